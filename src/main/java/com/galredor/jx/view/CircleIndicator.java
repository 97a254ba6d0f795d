/*
 * Only passes its two constructors through to View, so it draws and measures exactly like a plain
 * View.
 */
package com.galredor.jx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页的圆点指示器（引导页未启用，仅显示或隐藏）
 */
public class CircleIndicator extends View {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
