/*
 * Opens CallUsActivity, waits for the contact details to arrive from ApiServer, and checks the
 * phone, two other contact fields and the title. It then taps the number and confirms the dialog.
 * Confirming starts an ACTION_DIAL intent whose tel: URI is the number shown, which opens the
 * dialler without placing a call.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galredor.jx.R;
import com.galredor.jx.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CallUsActivityTest extends ServerTest {

    @Test
    public void showsContactsAndDialsAfterConfirm() {
        CallUsActivity activity = Robolectric.setupActivity(CallUsActivity.class);
        TextView phone = activity.findViewById(R.id.call_us_tv_phone);
        // The texts fill in only after the server answers, so the wait keys on the phone field
        // becoming non-empty.
        idleUntil(() -> phone.getText().length() > 0);
        assertEquals("400-820-3366", phone.getText().toString());
        assertEquals("jx_kefu01", ((TextView) activity.findViewById(R.id.call_us_tv_weichat)).getText().toString());
        assertEquals("2850013672", ((TextView) activity.findViewById(R.id.call_us_qq)).getText().toString());
        assertEquals("客服中心", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());

        phone.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否打电话？", ((TextView) dialog.findViewById(R.id.alertdialog_msg)).getText().toString());
        // alertdialog_left is the confirming button; the dial intent follows from it.
        dialog.findViewById(R.id.alertdialog_left).performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-3366", dial.getDataString());
    }
}
