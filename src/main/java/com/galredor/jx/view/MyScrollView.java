/*
 * Adds nothing to ScrollView; having only the attribute constructor, it is created through layout
 * inflation.
 */
package com.galredor.jx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollViewListener 所用的 ScrollView。
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
