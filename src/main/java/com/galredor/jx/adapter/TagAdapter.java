/*
 * Abstract source of tag views for a FlowLayout: subclasses build one View per item, and this base
 * class holds the list.
 */
package com.galredor.jx.adapter;

import android.view.View;

import com.galredor.jx.view.FlowLayout;

import java.util.List;

/**
 * TagFlowLayout 的数据适配器，每条数据生成一个标签 View。
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty here, but getItem would still throw on it.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
