/*
 * Base list adapter for subclasses that supply getView. It keeps the rows in list, whose size and
 * positions drive getCount, getItem and getItemId, and each mutator calls notifyDataSetChanged so
 * the attached view redraws. OnNumberChangeListener is told only when remove leaves the list
 * empty. ViewHolder caches a row's child views in a SparseArray stored as the row's tag.
 */
package com.bralevo.lib;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> list = new ArrayList<>();
    private OnNumberChangeListener onNumberChangeListener;

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    public BaseAdapter(Context context, List<T> list) {
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged;
        // null keeps the empty list.
        this(context);
        if (list != null) {
            this.list = list;
        }
    }

    public void setList(List<T> list) {
        // Copies into a new ArrayList, so from here on the adapter no longer shares the caller's
        // list; null simply clears it.
        this.list = new ArrayList<>();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    public void remove(T t) {
        // Uses equals and removes only the first match. The empty callback fires only from here,
        // not from removeAll or setList.
        list.remove(t);
        notifyDataSetChanged();
        if (list.isEmpty() && onNumberChangeListener != null) {
            onNumberChangeListener.isEmpty();
        }
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    /**
     * 列表为空时回调
     */
    public interface OnNumberChangeListener {
        void isEmpty();
    }

    /**
     * 缓存 convertView 中的子 View
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T getViewID(View convertView, int id) {
            // The row's tag must be absent or a SparseArray, or this cast fails. An id the row
            // lacks is cached as null and searched again on the next call.
            SparseArray<View> views = (SparseArray<View>) convertView.getTag();
            if (views == null) {
                views = new SparseArray<>();
                convertView.setTag(views);
            }
            View child = views.get(id);
            if (child == null) {
                child = convertView.findViewById(id);
                views.put(id, child);
            }
            return (T) child;
        }
    }
}
