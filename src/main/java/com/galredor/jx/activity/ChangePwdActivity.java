/*
 * Lets the signed-in user change their password. A click on the button checks the three fields in
 * order and posts the user id with the old and new passwords. On success it resets the main screen
 * to its first tab and opens the login screen with the current username, then closes itself. The
 * class fills BaseActivity's layout, view, data and listener hooks, and leaves initData empty.
 */
package com.galredor.jx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdActivity extends BaseActivity {

    /**
     * These hold the old password, new password and confirmation, and are read only when the
     * button is clicked.
     */
    private EditText et_oldpwd, et_newpwd, et_compwd;
    private Button btnpwd;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        setMidTitle("修改密码");

        et_oldpwd = (EditText) findView(R.id.changePwd_et_oldPwd);
        et_newpwd = (EditText) findView(R.id.changePwd_et_newPwd);
        et_compwd = (EditText) findView(R.id.changePwd_et_comfirmPwd);
        btnpwd = (Button) findView(R.id.changePwd_btn_changePwd);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        addBackListener();
        btnpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldpwd = et_oldpwd.getText().toString();
                String newpwd = et_newpwd.getText().toString();
                String compwd = et_compwd.getText().toString();
                // The checks stop at the first failure and focus that field. For example, a blank
                // old password reports only that, even when the other two fields also differ.
                if (StringUtil.isEmpty(oldpwd)) {
                    ToastUtil.show("请输入原密码");
                    et_oldpwd.requestFocus();
                } else if (StringUtil.isEmpty(newpwd)) {
                    ToastUtil.show("请输入新密码");
                    et_newpwd.requestFocus();
                } else if (StringUtil.isEmpty(compwd) || !newpwd.equals(compwd)) {
                    ToastUtil.show("两次输入的密码不一样");
                    et_compwd.requestFocus();
                    et_compwd.setText("");
                } else {

                    Map<String, String> params = new HashMap<>();
                    // App.user must already be set, because its id is read without a check.
                    params.put("uid", App.user.getId());
                    params.put("oldpwd", oldpwd);
                    params.put("newpwd", newpwd);

                    HttpRequest.getSingle().post("api/user/editpwd", params, String.class, new HttpCallBackListener<String>() {
                        @Override
                        public void onBack(HttpResult<String> httpResult) {
                            // Only errcode 200 counts as success; any other code shows the
                            // server's msg.
                            if (200 == httpResult.errcode) {
                                ToastUtil.show("修改成功");
                                // The main screen is found by class name in the app's activity
                                // manager. If it is not there or is not a MainActivity, the tab
                                // switch is skipped.
                                Object object = App.mAppManager.getActivity(MainActivity.class.getName()); // 将首页切换到第一个标签
                                if (null != object && object instanceof MainActivity) {
                                    MainActivity am = (MainActivity) object;
                                    am.navigationBar.selectTab(0);
                                }

                                Bundle bundle = new Bundle();
                                // The username comes from App.user and travels to the login screen
                                // under the key "username".
                                bundle.putString("username", App.user.getUsername());
                                App.skip(mContext, LoginActivity.class, bundle); // 跳转登陆界面
                                // Finishing here keeps this screen off the back stack behind the
                                // login screen.
                                mContext.finish();
                            } else {
                                ToastUtil.show(httpResult.msg);
                            }
                        }
                    });
                }
            }
        });

    }
}
