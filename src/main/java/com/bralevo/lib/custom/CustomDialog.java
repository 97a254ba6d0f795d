package com.bralevo.lib.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * A title-less dialog showing the given layout. The layout is inflated here, in the constructor,
 * so its views can be looked up by id at any time, before or after show().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutResId) {
        super(context);
        // The no-title feature must be requested before setContentView, or Dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        // The layout draws its own background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Window gravity, e.g. Gravity.CENTER, or Gravity.BOTTOM for a full-width bottom sheet.
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        // Only the vertical bits are compared, so BOTTOM combined with a horizontal gravity still
        // gets full width; other gravities keep the window's size.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each id must exist in the layout; a missing one throws NullPointerException.
     */
    public void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    /**
     * The text of a TextView or EditText of the layout.
     */
    public String getText(int viewId) {
        return ((TextView) findViewById(viewId)).getText().toString();
    }

    public void setOnItemClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    public void setVisible(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
    }
}
