/*
 * Makes FlowLayout's row alignment settable at runtime through the shared mGravity field.
 */
package com.galredor.jx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 流式布局（标签自动换行），可设置子 View 在行内的竖直对齐方式。
 */
public class FluidLayout extends FlowLayout {

    public FluidLayout(Context context) {
        super(context);
    }

    public FluidLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 行内竖直对齐：Gravity.TOP、CENTER_VERTICAL 或 BOTTOM。
     */
    public void setGravity(int gravity) {
        // Only the vertical bits are read when rows are placed; requestLayout makes the new value
        // take effect on the next pass.
        mGravity = gravity;
        requestLayout();
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
