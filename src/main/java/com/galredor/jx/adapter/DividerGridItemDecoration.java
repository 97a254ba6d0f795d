/*
 * getItemOffsets reserves space around each grid cell, and onDraw paints the theme's list divider
 * into it. onDraw draws a bottom strip and a right strip for every visible child. The offsets
 * reserve right space only outside the last column. size() sets the thickness of both.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子的右边和下边画系统的 listDivider。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int size = size();
            // bottom line
            int left = child.getLeft() - params.leftMargin;
            // The bottom strip runs size pixels past the right margin, so it also covers the
            // corner below the right strip.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + size);
            mDivider.draw(c);
            // right line
            left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, child.getTop() - params.topMargin, left + size, child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a GridLayoutManager the span count is 1, so every item is in the last column and
        // gets only bottom space.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // With 3 spans, positions 2, 5 and 8 get no right space because (2+1) % 3 is 0. A view
        // without an adapter position returns -1, which likewise gives 0.
        int position = parent.getChildAdapterPosition(view);
        // the last column draws no right line
        outRect.set(0, 0, (position + 1) % spanCount == 0 ? 0 : size(), size());
    }

    private int size() {
        // The thickness is the drawable's intrinsic height but at least 1, since a drawable with
        // no intrinsic height reports -1. Without a divider, every offset is 0.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
    }
}
