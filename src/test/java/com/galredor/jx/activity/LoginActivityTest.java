/*
 * Tests the launch splash, the intro pages, login with its permission prompts, and the register
 * and forgot-password screens that hand their phone and password back to the login form. Time on
 * the splash is advanced with idleFor on the main looper instead of real waiting. Login and
 * registration talk to the test server, and results are checked through toasts, the stored user
 * and preferences, and the next intent queued on each activity. Register and reset are started for
 * result, and their results are delivered back to the login screen with receiveResult.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.util.ContextUtils;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The launcher's splash and the login screen, with register and reset password started from it. */
public class LoginActivityTest extends ServerTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static String next(Activity activity) {
        // Consumes the next queued start; if nothing was started the call fails, and so does the
        // test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashLeadsToLoginWithoutAStoredUserAndToTheTabsWithOne() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // 1900 ms is too early and 100 ms more is enough, so the splash opens the next screen at
        // the two-second mark.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), next(splash));
        // The splash finishes itself after starting the next screen.
        assertTrue(splash.isFinishing());

        User user = new User();
        user.setId("1");
        // A user saved under "user" makes the splash open the tabs instead of login.
        ContextUtils.getSingle().saveObj("user", user);
        splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // back within the two seconds: the user has left, nothing opens afterwards
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // The screen was backed out of and destroyed after one second; idling past the two-second
        // mark shows the pending start was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void introPagesShowTheirPicturesAndTheLastLeadsToLogin() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        for (BaseFragment page : new BaseFragment[]{new SplashActivity.LoadAFragment(), new SplashActivity.LoadBFragment(),
                new SplashActivity.LoadCFragment()}) {
            // Each intro page is added to the splash's content view in turn, and its image must
            // already have a drawable once commitNow returns.
            splash.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertNotNull(((ImageView) page.getView().findViewById(R.id.img)).getDrawable());
        }
        // Tapping ll_img leaves the intro for login and finishes the splash.
        splash.findViewById(R.id.ll_img).performClick();
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logInChecksTheFieldsThenTheServerAndStoresTheUser() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_tv_login).performClick();
        // An empty phone or password is refused without a request, so the toast can be read at
        // once.
        assertEquals("手机号或者密码为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_et_phone, "13800138000");
        type(login, R.id.login_et_pwd, "654321");
        login.findViewById(R.id.login_tv_login).performClick();
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        // A wrong password keeps the screen open and stores nothing under "user".
        assertNull(ContextUtils.getSingle().getObj("user", User.class));

        type(login, R.id.login_et_pwd, "123456");
        login.findViewById(R.id.login_tv_login).performClick();
        awaitToast("登录成功");
        // A successful login stores the user, the uid preference and two page URLs that the server
        // builds from its own port.
        assertEquals("13800138000", ContextUtils.getSingle().getObj("user", User.class).getUsername());
        assertEquals("1", PreferenceUtils.getPrefString(login, "uid", ""));
        assertEquals("http://127.0.0.1:" + server.port() + "/index/wap/discover", ContextUtils.getSingle().getObj("fx_url"));
        assertEquals("http://127.0.0.1:" + server.port() + "/index/wap/shop", ContextUtils.getSingle().getObj("shop_url"));
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void permissionsAreAskedOneAfterAnotherWhateverTheAnswer() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Permissions are requested one at a time, in the order read storage, write storage,
        // camera.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        answer(login, PackageManager.PERMISSION_GRANTED);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        // A denial does not stop the chain: the camera permission is still requested.
        answer(login, PackageManager.PERMISSION_DENIED);
        assertEquals(Manifest.permission.CAMERA, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The user's answer to the pending request, delivered as the platform does (the request is then over). */
    private static void answer(LoginActivity login, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // Clears the activity's pending-request flag as the platform does when a request ends;
        // without this, the next request made from the result handler would be treated as still
        // overlapping the old one.
        ReflectionHelpers.setField(login, "mHasCurrentPermissionsRequest", false);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    @Test
    public void registerAndResetPasswordReturnTheirPhoneAndPasswordIntoTheFields() throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_tv_register).performClick();
        // Register is started for result, so the intent comes from the for-result queue, which
        // also keeps the request code.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegActivity.class.getName(), started.intent.getComponent().getClassName());
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, started.intent).setup().get();
        type(reg, R.id.reg_et_phone, "13912345678");
        reg.findViewById(R.id.reg_tv_code).performClick();
        awaitToast("验证码已发送,请注意查看");
        // server.smsCode returns the code the test server issued for this phone.
        type(reg, R.id.reg_et_code, server.smsCode("13912345678"));
        type(reg, R.id.reg_et_pwd, "pw1234");
        type(reg, R.id.reg_et_comfirmPwd, "pw1234");
        reg.findViewById(R.id.reg_tv_reg).performClick();
        awaitToast("注册成功");
        // Hands the register screen's result code and intent to the login screen's result handler,
        // matched by the original intent; the login screen then fills phone and password from that
        // result.
        shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals("13912345678", field(login, R.id.login_et_phone));
        assertEquals("pw1234", field(login, R.id.login_et_pwd));

        Thread.sleep(800); // the send-code buttons ignore a second tap within 800 ms
        login.findViewById(R.id.login_tv_forgetpwd).performClick();
        started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ForgetPwdActivity.class.getName(), started.intent.getComponent().getClassName());
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, started.intent).setup().get();
        type(forget, R.id.forgetpwd_et_phone, "13700137000");
        forget.findViewById(R.id.forgetpwd_tv_code).performClick();
        awaitToast("验证码已发送,请注意查看");
        type(forget, R.id.forgetpwd_et_code, server.smsCode("13700137000"));
        type(forget, R.id.forgetpwd_et_pwd, "new888");
        type(forget, R.id.forgetpwd_et_comfirmPwd, "new888");
        forget.findViewById(R.id.forgetpwd_tv_comfirm).performClick();
        awaitToast("修改成功");
        // The reset screen returns its phone and new password through the same route.
        shadowOf(login).receiveResult(started.intent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("13700137000", field(login, R.id.login_et_phone));
        assertEquals("new888", field(login, R.id.login_et_pwd));

        login.findViewById(R.id.login_tv_login).performClick();
        // Logging in with the reset password succeeds, so the reset changed the password on the
        // server.
        awaitToast("登录成功");
    }
}
