/*
 * Tests the password reset screen against ApiServer. The first test requests an SMS code, reads it
 * back from the server with smsCode, and resets the password. It then logs in with the new
 * password through HttpRequest directly, which proves the server stored it. The second test shows
 * that a mismatched confirmation is caught on the screen before any request is sent.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivityTest extends ServerTest {

    private static final String PHONE = "13800138000";

    private ForgetPwdActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newPasswordIsAcceptedByLogin() {
        activity = Robolectric.setupActivity(ForgetPwdActivity.class);
        type(R.id.forgetpwd_et_phone, PHONE);
        // The code must be requested before server.smsCode can return it; the toast shows the
        // server has issued it.
        activity.findViewById(R.id.forgetpwd_tv_code).performClick();
        awaitToast("验证码已发送,请注意查看");

        type(R.id.forgetpwd_et_code, server.smsCode(PHONE));
        type(R.id.forgetpwd_et_pwd, "newpw1");
        type(R.id.forgetpwd_et_comfirmPwd, "newpw1");
        activity.findViewById(R.id.forgetpwd_tv_comfirm).performClick();
        awaitToast("修改成功");
        // On success the screen sets result code 12306 for whoever started it for a result.
        assertEquals(12306, shadowOf(activity).getResultCode());

        Map<String, String> params = new HashMap<>();
        params.put("username", PHONE);
        params.put("password", "newpw1");
        // A one-element array lets the callback, which runs later on the main looper, hand its
        // result back to the test.
        final HttpResult<?>[] login = new HttpResult<?>[1];
        HttpRequest.getSingle().post("api/login/login", params, User.class, new HttpCallBackListener<User>() {
            @Override
            public void onBack(HttpResult<User> httpResult) {
                login[0] = httpResult;
            }
        });
        idleUntil(() -> login[0] != null);
        assertEquals(200, login[0].errcode);
        assertEquals(PHONE, ((User) login[0].data).getUsername());
    }

    @Test
    public void mismatchedConfirmationIsClearedAndNothingSent() {
        activity = Robolectric.setupActivity(ForgetPwdActivity.class);
        type(R.id.forgetpwd_et_phone, PHONE);
        type(R.id.forgetpwd_et_code, "123456");
        type(R.id.forgetpwd_et_pwd, "newpw1");
        type(R.id.forgetpwd_et_comfirmPwd, "newpw2");
        activity.findViewById(R.id.forgetpwd_tv_comfirm).performClick();
        // The toast is checked at once, with no wait, because the mismatch is caught locally.
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.forgetpwd_et_comfirmPwd)).getText().toString());
        // The stored password is still the seeded one, so no reset reached the server.
        assertEquals("123456", server.user(PHONE).getString("password"));
    }
}
