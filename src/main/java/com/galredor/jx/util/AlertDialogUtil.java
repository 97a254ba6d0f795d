/*
 * Builds a custom dialog from a fixed layout through chained calls. Construct it with a Context,
 * call builder() to inflate the views and create the Dialog, call the setters, then call show().
 * Setters only fill texts, record choices in four flags and attach listeners. show() runs
 * setLayout, which turns the flags into visibility and backgrounds before displaying. Every button
 * click runs the caller's listener and then dismisses the dialog. builder() must come before any
 * setter, since the views and mDialog are null until it runs.
 */
package com.galredor.jx.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galredor.jx.R;

public class AlertDialogUtil {
	private Context mContext;
	private Dialog mDialog;
	/**
	 * Used only for the screen width when builder() sizes the root.
	 */
	private Display mDisplay;
	private LinearLayout alertdialog_root;
	private TextView alertdialog_title;
	private TextView alertdialog_msg;
	private Button alertdialog_left;
	private Button alertdialog_right;
	private View alertdialog_line;
	
	/**
	 * Set by the setters and read only in setLayout. A new instance starts with all four false,
	 * and builder() does not reset them.
	 */
	private boolean isShowTitle = false;
	private boolean isShowMsg = false;
	private boolean isShowLeftBtn = false;
	private boolean isShowRightBtn = false;
	

	public AlertDialogUtil(Context context) {
		mContext = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mDisplay = windowManager.getDefaultDisplay();
	}

	/**
	 * Every part starts hidden so setLayout alone decides what appears. The root is 85% of the
	 * display width, so a 1080 px display gives (int) 918.0 = 918 px, and the height wraps its
	 * content.
	 */
	public AlertDialogUtil builder() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_alertdialog, null);
		alertdialog_root = (LinearLayout) view.findViewById(R.id.alertdialog_root);
		alertdialog_title = (TextView) view.findViewById(R.id.alertdialog_title);
		alertdialog_title.setVisibility(View.GONE);
		alertdialog_msg = (TextView) view.findViewById(R.id.alertdialog_msg);
		alertdialog_msg.setVisibility(View.GONE);
		alertdialog_left = (Button) view.findViewById(R.id.alertdialog_left);
		alertdialog_left.setVisibility(View.GONE);
		alertdialog_right = (Button) view.findViewById(R.id.alertdialog_right);
		alertdialog_right.setVisibility(View.GONE);
		alertdialog_line = view.findViewById(R.id.alertdialog_line);
		alertdialog_line.setVisibility(View.GONE);

		mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
		mDialog.setContentView(view);

		alertdialog_root.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (mDisplay.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	/**
	 * A null or empty title still marks the title as shown, with "No Title" as its text.
	 */
	public AlertDialogUtil setTitle(String title) {
		isShowTitle = true;
		if (TextUtils.isEmpty(title)) {
			alertdialog_title.setText("No Title");
		} else {
			alertdialog_title.setText(title);
		}

		return this;
	}

	/**
	 * Whatever string is passed as gravity, the title is aligned left and vertically centered.
	 */
	public AlertDialogUtil setTitle(String title,String gravity) {
		isShowTitle = true;
		alertdialog_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		if (TextUtils.isEmpty(title)) {
			alertdialog_title.setText("No Title");
		} else {
			alertdialog_title.setText(title);
		}

		return this;
	}
	
	public AlertDialogUtil setMsg(String msg) {
		isShowMsg = true;
		if (TextUtils.isEmpty(msg)){
			alertdialog_msg.setText("No Message");
		}else{
			alertdialog_msg.setText(msg);
		}
		
		return this;
	}
	/**
	 * Passing the Spanned straight to setText keeps its styling. An empty span shows "No Message".
	 */
	public AlertDialogUtil setMsg(Spanned msg) {
		isShowMsg = true;
		if (TextUtils.isEmpty(msg)){
			alertdialog_msg.setText("No Message");
		}else{
			alertdialog_msg.setText(msg);
		}
		
		return this;
	}
	
	/**
	 * As with the title overload, the message is aligned left and vertically centered whatever
	 * gravity string is given.
	 */
	public AlertDialogUtil setMsg(Spanned msg,String gravity) {
		isShowMsg = true;
		alertdialog_msg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		if (TextUtils.isEmpty(msg)){
			alertdialog_msg.setText("No Message");
		}else{
			alertdialog_msg.setText(msg);
		}
		
		return this;
	}
	

	public AlertDialogUtil setCancelable(boolean cancel) {
		mDialog.setCancelable(cancel);
		return this;
	}
	
	/**
	 * The installed listener returns true for every key, so key events such as Back are consumed
	 * and do not close the dialog.
	 */
	public AlertDialogUtil setKeyListener(DialogInterface.OnKeyListener listener) {
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		return this;
	}

	/**
	 * Empty text becomes "OK". The listener must be non-null, or the click throws before dismiss
	 * is reached.
	 */
	public AlertDialogUtil setLeftButton(String text,
			final View.OnClickListener listener) {
		isShowLeftBtn = true;
		if (TextUtils.isEmpty(text)) {
			alertdialog_left.setText("OK");
		} else {
			alertdialog_left.setText(text);
		}

		alertdialog_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				listener.onClick(v);
				mDialog.dismiss();
				
			}
		});
		return this;
	}
	
	/**
	 * Color.parseColor runs at call time and throws IllegalArgumentException on an unknown string;
	 * "#FF0000" works.
	 */
	public AlertDialogUtil setLeftButton(String text,String color,
			final View.OnClickListener listener) {
		isShowLeftBtn = true;
		alertdialog_left.setTextColor(Color.parseColor(color));
		if (TextUtils.isEmpty(text)) {
			alertdialog_left.setText("OK");
		} else {
			alertdialog_left.setText(text);
		}

		alertdialog_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				listener.onClick(v);
				mDialog.dismiss();
				
			}
		});
		return this;
	}

	/**
	 * Empty text becomes "Cancel". Dismissal follows the caller's listener, as for the left
	 * button.
	 */
	public AlertDialogUtil setRightButton(String text,
			final View.OnClickListener listener) {
		isShowRightBtn = true;
		if (TextUtils.isEmpty(text)) {
			alertdialog_right.setText("Cancel");
		} else {
			alertdialog_right.setText(text);
		}

		alertdialog_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(v);
				mDialog.dismiss();
				
			}
		});
		return this;
	}
	
	public AlertDialogUtil setRightButton(String text,String color,
			final View.OnClickListener listener) {
		isShowRightBtn = true;
		alertdialog_right.setTextColor(Color.parseColor(color));
		if (TextUtils.isEmpty(text)) {
			alertdialog_right.setText("Cancel");
		} else {
			alertdialog_right.setText(text);
		}

		alertdialog_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(v);
				mDialog.dismiss();
				
			}
		});
		return this;
	}

	/**
	 * If neither a title nor a message was set, the title shows "Error" so the dialog is never
	 * blank.
	 */
	private void setLayout() {
		//默认显示
		if (!isShowTitle && !isShowMsg) {
			alertdialog_title.setText("Error");
			alertdialog_title.setVisibility(View.VISIBLE);
		}

		if (isShowTitle) {
			alertdialog_title.setVisibility(View.VISIBLE);
		}

		if (isShowMsg) {
			alertdialog_msg.setVisibility(View.VISIBLE);
		}

		// With no button set, the left button shows "Error" with the single-button background. Its
		// listener only dismisses the dialog.
		if (!isShowLeftBtn && !isShowRightBtn) {
			alertdialog_left.setText("Error");
			alertdialog_left.setVisibility(View.VISIBLE);
			alertdialog_left
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
			alertdialog_left.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
		}

		// With both buttons set, each gets its side's background and the divider line between them
		// appears.
		if (isShowLeftBtn && isShowRightBtn) {
			alertdialog_left.setVisibility(View.VISIBLE);
			alertdialog_left
					.setBackgroundResource(R.drawable.alertdialog_left_selector);
			alertdialog_right.setVisibility(View.VISIBLE);
			alertdialog_right
					.setBackgroundResource(R.drawable.alertdialog_right_selector);
			alertdialog_line.setVisibility(View.VISIBLE);
		}

		// With a single button set, it gets the single-button background and the divider stays
		// hidden.
		if (isShowLeftBtn && !isShowRightBtn) {
			alertdialog_left.setVisibility(View.VISIBLE);
			alertdialog_left
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		
		if (!isShowLeftBtn && isShowRightBtn) {
			alertdialog_right.setVisibility(View.VISIBLE);
			alertdialog_right
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

	}

	/**
	 * setLayout runs on every show. The flags are never cleared, so showing again gives the same
	 * layout.
	 */
	public void show() {
		setLayout();
		mDialog.show();
	}
	
	/**
	 * Closes the dialog without running any button listener.
	 */
	public void miss(){
		mDialog.dismiss();
	}
}
