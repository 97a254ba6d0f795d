/*
 * Fills the flow layout from a TagAdapter. setAdapter builds a view per item, attaches a click
 * handler that carries the item's position, and adds the view. The listener field is looked up
 * only when a tag is tapped.
 */
package com.galredor.jx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galredor.jx.adapter.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 由 TagAdapter 填充标签的 FlowLayout，点击标签时回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Drops earlier tags, so each setAdapter call replaces the set rather than appending to
        // it.
        removeAllViews();
        // 先生成全部标签再添加：getView 里可能调用 parent.setSelected(true)，
        // 若此时已有子 View，会把它们一起设为选中
        List<View> tagViews = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tagViews.add(adapter.getView(this, i, adapter.getItem(i)));
        }
        for (int i = 0; i < tagViews.size(); i++) {
            // Copied to a final local so each handler keeps its own index.
            final int position = i;
            View tagView = tagViews.get(i);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after setAdapter still receives
                    // clicks; with none set, taps do nothing.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
