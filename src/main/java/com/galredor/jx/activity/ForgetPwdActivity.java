/*
 * Resets a password by phone in two steps: request an SMS code, then submit the phone, code and
 * new password entered twice. The code button ignores rapid repeat taps, posts the phone to
 * sendPwdSms, and on errcode 200 starts a countdown on the button. The confirm button validates
 * its fields in order and posts to forgetPwd. On success it returns the phone and new password to
 * the caller with result code 12306 and finishes.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.CountDownTimerUtils;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.R;
import com.galredor.jx.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {

    private EditText et_phone, et_code, et_pwd, et_comfPwd;
    private Button tv_code, tv_comfirm;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        setMidTitle("忘记密码");

        et_phone = (EditText) findView(R.id.forgetpwd_et_phone);
        et_code = (EditText) findView(R.id.forgetpwd_et_code);
        et_pwd = (EditText) findView(R.id.forgetpwd_et_pwd);
        et_comfPwd = (EditText) findView(R.id.forgetpwd_et_comfirmPwd);
        tv_code = (Button) findView(R.id.forgetpwd_tv_code);
        tv_comfirm = (Button) findView(R.id.forgetpwd_tv_comfirm);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setListener() {
        addBackListener();
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // isFastDoubleClick returns true for quick repeated taps, and those taps are
                // ignored, so a double tap does not send two SMS requests.
                if (!CommonUtils.isFastDoubleClick()) {
                    String phone = et_phone.getText().toString();
                    if (StringUtil.isEmpty(phone)) {
                        ToastUtil.show("请输入手机号码");
                        et_phone.requestFocus();
                        return;
                    }
                    showProgressDialogs("请求中...");

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", phone);
                    // No result class is given; the callback reads only errcode, msg and text.
                    HttpRequest.getSingle().post("api/user/sendPwdSms", params, null, new HttpCallBackListener<String>() {
                        @Override
                        public void onBack(HttpResult<String> httpResult) {
                            cancelProgressDialogs();

                            if (200 == httpResult.errcode) {
                                // Counts down 60 × 1000 ms = 60 s in 1000 ms ticks on the tapped
                                // button; v is final for this reason. It starts only on success,
                                // so after a failure the button can be tapped again at once.
                                new CountDownTimerUtils((Button) v, 60 * 1000, 1000).start();
                                ToastUtil.show("验证码已发送,请注意查看");
                                Log.e("info", httpResult.text);
                            } else {
                                ToastUtil.show(httpResult.msg);
                            }
                        }
                    });


                }
            }
        });
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order phone, code, password and confirmation; the
                // first failure toasts, takes focus and returns before any request is made.
                final String phone = et_phone.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号码");
                    et_phone.requestFocus();
                    return;
                }
                String code = et_code.getText().toString();
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    et_code.requestFocus();
                    return;
                }
                String pwd = et_pwd.getText().toString();
                if (StringUtil.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    et_pwd.requestFocus();
                    return;
                }
                String comfPwd = et_comfPwd.getText().toString();
                // An empty confirmation and a mismatch are handled the same way. For example,
                // "abc123" against "abc124" shows the toast and clears the confirmation field.
                if (StringUtil.isEmpty(comfPwd) || !pwd.equals(comfPwd)) {
                    ToastUtil.show("两次密码不一样");
                    et_comfPwd.requestFocus();
                    et_comfPwd.setText("");
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", phone);
                params.put("newpwd", pwd);
                params.put("code", code);
                // phone and finalPwd are final so the callback can read them after this method
                // returns.
                final String finalPwd = pwd;
                // Unlike the code request, no progress dialog is shown while this request runs.
                HttpRequest.getSingle().post("api/user/forgetPwd", params, null, new HttpCallBackListener<String>() {
                    @Override
                    public void onBack(HttpResult<String> httpResult) {
                        if (200 == httpResult.errcode) {
                            ToastUtil.show("修改成功");
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("username", phone);
                            bundle.putString("pwd", finalPwd);
                            intent.putExtras(bundle);
                            // Result code 12306 carries "username" and "pwd" in the extras, so the
                            // caller can read the new credentials before this screen finishes.
                            mContext.setResult(12306, intent);
                            mContext.finish();
                        } else {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });
            }
        });

    }
}
