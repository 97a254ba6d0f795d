/*
 * Drives RegActivity through its phone, code, password and protocol fields, and checks both the
 * screen and the test server's user table. A full sign-up requests an SMS code, reads that code
 * back from the server and submits it. The other tests show the order of the local checks, and
 * that the server turns down a wrong code. Results are read from the latest toast, the activity's
 * result code and intent, and server.user(PHONE).
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galredor.jx.R;
import com.galredor.jx.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegActivityTest extends ServerTest {

    /**
     * One number for every test, so server.user(PHONE) and server.smsCode(PHONE) refer to the
     * number typed into the form.
     */
    private static final String PHONE = "13912345678";

    private RegActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void registersWithSmsCodeAndReturnsCredentials() {
        activity = Robolectric.setupActivity(RegActivity.class);
        type(R.id.reg_et_phone, PHONE);
        click(R.id.reg_tv_code);
        awaitToast("验证码已发送,请注意查看");
        // Right after a code is sent, the code button is disabled while its countdown runs.
        assertFalse("countdown runs", activity.findViewById(R.id.reg_tv_code).isEnabled());

        type(R.id.reg_et_code, server.smsCode(PHONE));
        type(R.id.reg_et_pwd, "pw1234");
        type(R.id.reg_et_comfirmPwd, "pw1234");
        click(R.id.reg_tv_reg);
        awaitToast("注册成功");

        assertEquals("pw1234", server.user(PHONE).getString("password"));
        // Success finishes the screen with result code 12306 and puts the typed username and
        // password in the result intent for whichever screen started it for a result.
        assertEquals(12306, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(PHONE, result.getStringExtra("username"));
        assertEquals("pw1234", result.getStringExtra("pwd"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMissingOrWrongInputIsRefusedBeforeSending() {
        activity = Robolectric.setupActivity(RegActivity.class);
        // Each click fills in one more field, so the toasts show the order of the checks: phone,
        // code, password, a matching confirmation, then the protocol box, which is unchecked here
        // once the rest pass.
        click(R.id.reg_tv_reg);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.reg_et_phone, PHONE);
        click(R.id.reg_tv_reg);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.reg_et_code, "123456");
        click(R.id.reg_tv_reg);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(R.id.reg_et_pwd, "pw1234");
        type(R.id.reg_et_comfirmPwd, "pw12345");
        click(R.id.reg_tv_reg);
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        type(R.id.reg_et_comfirmPwd, "pw1234");
        ((CheckBox) activity.findViewById(R.id.reg_checkbox_protocol)).setChecked(false);
        click(R.id.reg_tv_reg);
        assertEquals("请勾选平台协议", ShadowToast.getTextOfLatestToast());

        // The looper is drained so any request the screen might have queued would have run before
        // the server is checked for a new user.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(server.user(PHONE));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        activity = Robolectric.setupActivity(RegActivity.class);
        type(R.id.reg_et_phone, PHONE);
        click(R.id.reg_tv_code);
        awaitToast("验证码已发送,请注意查看");
        // This picks a code that surely differs from the one the server sent: "111111" if the
        // server's is "000000", otherwise "000000".
        String wrong = server.smsCode(PHONE).equals("000000") ? "111111" : "000000";
        type(R.id.reg_et_code, wrong);
        type(R.id.reg_et_pwd, "pw1234");
        type(R.id.reg_et_comfirmPwd, "pw1234");
        click(R.id.reg_tv_reg);
        awaitToast("验证码错误");
        assertNull(server.user(PHONE));
    }
}
