/*
 * Shows customer-service contact details and lets the user dial the phone number. initData either
 * fills callUsBean from "phone" and "weichat" extras, or calls getContact to load it from the
 * server. The phone tap handler reads callUsBean later, so the dialer is offered only after one of
 * those paths has filled it in. Only the server path sets the QQ field.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.CallUsBean;
import com.galredor.jx.util.AlertDialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows customer-service phone, WeChat and QQ fetched from the server, or the phone and WeChat it
 * is opened with. Tapping the phone number offers to open the dialer.
 */
public class CallUsActivity extends BaseActivity {
    TextView tv_phone, tv_weichat;
    /**
     * Filled by initData or by the getContact callback; it stays null until the server answers, so
     * phone taps before then do nothing.
     */
    private CallUsBean callUsBean;
    // 客服qq
    TextView call_us_qq;
    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_call_us;
    }

    @Override
    protected void initView() {
        setMidTitle("客服中心");
        tv_phone = (TextView) findView(R.id.call_us_tv_phone);
        tv_weichat = (TextView) findView(R.id.call_us_tv_weichat);
        call_us_qq = (TextView) findView(R.id.call_us_qq);
    }

    @Override
    protected void initData() {
        // The driving school's page hands on its own phone and WeChat; otherwise the platform's are loaded.
        if (getIntent().getStringExtra("phone") != null) {
            callUsBean = new CallUsBean();
            callUsBean.setCustomer_ph(getIntent().getStringExtra("phone"));
            callUsBean.setCustomer_wx(getIntent().getStringExtra("weichat"));
            tv_phone.setText(callUsBean.getCustomer_ph());
            tv_weichat.setText(callUsBean.getCustomer_wx());
        } else {
            getContact();
        }
    }

    @Override
    protected void setListener() {
        addBackListener();
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog appears only when a phone number is known.
                if (callUsBean != null && callUsBean.getCustomer_ph() != null) {
                    new AlertDialogUtil(CallUsActivity.this).builder().setTitle("提示")
                            .setMsg("是否打电话？").setLeftButton("是", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call.
                            Intent dialIntent = new Intent(
                                    "android.intent.action.DIAL",
                                    Uri.parse("tel:" + callUsBean.getCustomer_ph()));
                            startActivity(dialIntent);
                        }
                    }).setRightButton("否", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
                }
            }
        });
    }

    // 获取联系方式
    private void getContact() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map. On errcode 200 the returned bean replaces callUsBean and
        // fills all three fields, otherwise the server message is toasted.
        HttpRequest.getSingle().post("api/returncash/customer", params, CallUsBean.class, new HttpCallBackListener<CallUsBean>() {
            @Override
            public void onBack(HttpResult<CallUsBean> httpResult) {
                if (200 == httpResult.errcode) {
                    callUsBean = httpResult.data;
                    tv_phone.setText(callUsBean.getCustomer_ph());
                    tv_weichat.setText(callUsBean.getCustomer_wx());
                    call_us_qq.setText(callUsBean.getCustomer_qq()); // 设置QQ
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }
}
