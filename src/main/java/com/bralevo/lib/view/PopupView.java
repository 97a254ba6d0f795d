/*
 * Inflates the caller's layout resource into a full-width, focusable popup with a transparent
 * background and the take_photo_anim animation style. The take and choose entries share the
 * caller's click listener. Cancel dismisses the popup, and so does a touch released above the
 * pop_layout view.
 */
package com.bralevo.lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.lib.R;

public class PopupView extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;

	public PopupView(final Activity context, int res, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must contain popup_header_tv_take, popup_header_tv_choose,
		// popup_header_tv_cancle and pop_layout, because each lookup result is used without a null
		// check.
		mMenuView = inflater.inflate(res, null);
        TextView tv_take= (TextView) mMenuView.findViewById(R.id.popup_header_tv_take);
        TextView tv_choose= (TextView) mMenuView.findViewById(R.id.popup_header_tv_choose);
        TextView tv_cancle= (TextView) mMenuView.findViewById(R.id.popup_header_tv_cancle);
		// 取消按钮
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
		// 设置按钮监听
        tv_choose.setOnClickListener(itemsOnClick);
        // Both entries share one listener, so the caller tells them apart by the clicked view's
        // id.
        tv_take.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.take_photo_anim);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getTop is relative to pop_layout's parent while getY is relative to the root, so
				// the two compare directly only when the root is that parent.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true marks each touch that reaches the root view as handled.
				return true;
			}
		});

	}

}
