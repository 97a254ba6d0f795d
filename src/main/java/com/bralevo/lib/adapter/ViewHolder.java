/*
 * Row holder used by CommonAdapter.getView. For a new row it inflates the layout and stores itself
 * in the row's tag; for a recycled convertView it returns that stored holder, so the child lookups
 * cached in mViews survive recycling. The setters return this so calls can be chained.
 */
package com.bralevo.lib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.util.ImageLoader;

/**
 * Row holder of CommonAdapter: inflates the row once, stores itself as the row's tag and caches
 * the child views it has looked up.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get depends on this tag; a convertView not made here would fail the cast in get.
        mConvertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // layoutId is ignored for recycled rows, so every row of an adapter must use the same
        // layout.
        return (ViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id the row lacks is stored as null and searched again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setNetImage(int viewId, String url) {
        ImageView view = getView(viewId);
        // Loading is handed to the shared ImageLoader instance.
        ImageLoader.getSingle().loadImg(url, view);
        return this;
    }
}
