/*
 * Callback that receives a MyScrollView with its new x, y and previous oldx, oldy offsets.
 */
package com.galredor.jx.view;

public interface ScrollViewListener {
	void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
						 int oldy);
}
