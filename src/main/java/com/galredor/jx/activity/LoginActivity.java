/*
 * Login screen. initData sets the stored is_first flag to false and starts the chained permission
 * requests through Permissions4M, whose results return through onRequestPermissionsResult. The
 * login button posts the entered phone and password to the server; on errcode 200 it stores the
 * user id, the user object and its shop and fx URLs, opens MainActivity and finishes. A username
 * can arrive as an intent extra, and a result with request code 10086 and result code 12306 fills
 * in both fields.
 */
package com.galredor.jx.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ContextUtils;
import com.bralevo.lib.util.PrefersUtil;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsRequestSync;
import com.joker.api.Permissions4M;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

@PermissionsRequestSync(
        permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE},
        value = {LoginActivity.READ_EXTERNAL_STORAGE, LoginActivity.WRITE_EXTERNAL_STORAGE,LoginActivity.CAMERA,LoginActivity.READ_PHONE_STATE})
public class LoginActivity extends BaseActivity {
    // Request codes for the four permissions, shared by the class annotation, the proxy's switch
    // statements and the syncGranted and syncDenied handlers; they must stay distinct so each
    // callback can tell the steps apart.
    public static final int READ_EXTERNAL_STORAGE = 1;
    public static final int WRITE_EXTERNAL_STORAGE = 2;
    public static final int CAMERA = 3;
    public static final int READ_PHONE_STATE = 4;

    private EditText et_username;
    private EditText et_password;
    private TextView tv_reg;
    private TextView tv_forget;
    private TextView tv_login;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setMidTitle("登录");
        et_username = (EditText) findView(R.id.login_et_phone);
        et_password = (EditText) findView(R.id.login_et_pwd);
        tv_reg = (TextView) findView(R.id.login_tv_register);
        tv_forget = (TextView) findView(R.id.login_tv_forgetpwd);
        tv_login = (TextView) findView(R.id.login_tv_login);

        // getExtras() returns null when the intent has no extras, and the resulting
        // NullPointerException is caught, so opening the screen without a username leaves the
        // field empty.
        try {
            String username = getIntent().getExtras().getString("username");
            et_username.setText(username);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        PrefersUtil.getSingle().setValue("is_first", false);

        //请求（同步方式）
        Permissions4M.get(this)
                .requestSync();
    }

    @Override
    protected void setListener() {

        tv_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.skipForResult(mContext, RegActivity.class);
            }
        });
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.skipForResult(mContext, ForgetPwdActivity.class);
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = et_username.getText().toString();
                String password = et_password.getText().toString();
                // If either field is empty, a toast is shown and no request is sent.
                if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {
                    ToastUtil.show("手机号或者密码为空");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                HttpRequest.getSingle().post("api/login/login", params, User.class, new HttpCallBackListener<User>() {
                    @Override
                    public void onBack(HttpResult<User> httpResult) {
                        if (200 == httpResult.errcode) {
                            User user = httpResult.data;
                            ToastUtil.show("登录成功");
                            // The uid preference and the saved objects are written before
                            // MainActivity is started and this screen finishes.
                            PreferenceUtils.setPrefString(mContext, "uid", user.getId());
                            ContextUtils.getSingle().saveObj("user", httpResult.data);
                            ContextUtils.getSingle().saveObj("shop_url", user.getShop_url());
                            ContextUtils.getSingle().saveObj("fx_url",user.getFx_url());
                            App.skip(mContext, MainActivity.class);
                            mContext.finish();

                        } else {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 10086 and 12306 is handled; the returning screen must supply username and
        // pwd extras, because data.getExtras() is read without a null check.
        if (10086 == requestCode && 12306 == resultCode) {
            Bundle bundle = data.getExtras();
            String username = bundle.getString("username");
            String pwd = bundle.getString("pwd");
            et_username.setText(username);
            et_password.setText(pwd);
        }
    }

    // Request 权限申请使用
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to Permissions4M triggers the proxy's granted and denied callbacks, which
        // request the next permission in the chain.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 同步请求成功
    @PermissionsGranted({LoginActivity.READ_EXTERNAL_STORAGE, LoginActivity.WRITE_EXTERNAL_STORAGE,LoginActivity.CAMERA,LoginActivity.READ_PHONE_STATE})
    public void syncGranted(int requestCode) {
        // Called by the proxy once for each granted code; all four cases fall through to the end
        // of the switch, so a grant causes no action here.
        switch (requestCode) {
            case LoginActivity.READ_EXTERNAL_STORAGE:
            case LoginActivity.WRITE_EXTERNAL_STORAGE:
            case LoginActivity.CAMERA:
            case LoginActivity.READ_PHONE_STATE:
        }
    }

    // 同步请求失败（拒绝了权限申请）
    @PermissionsDenied({LoginActivity.READ_EXTERNAL_STORAGE, LoginActivity.WRITE_EXTERNAL_STORAGE,LoginActivity.CAMERA,LoginActivity.READ_PHONE_STATE})
    public void syncDenied(int requestCode) {
        // A denial also causes no action here, and the proxy still goes on to request the next
        // permission.
        switch (requestCode) {
            case LoginActivity.READ_EXTERNAL_STORAGE:
            case LoginActivity.WRITE_EXTERNAL_STORAGE:
            case LoginActivity.CAMERA:
            case LoginActivity.READ_PHONE_STATE:
        }
    }


}
