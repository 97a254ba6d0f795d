/*
 * Registration screen that takes a phone number, an SMS code, a password typed twice and agreement
 * to a platform protocol. The code button posts the phone number to the SMS endpoint and, on
 * success, turns itself into a one-minute countdown. The register button checks the fields in a
 * fixed order and posts phone, password and code. On errcode 200 it hands the phone and password
 * back to the launching activity as a result and closes. The field isYes is written by the
 * checkbox listener and read by the register handler.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.CountDownTimerUtils;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegActivity extends BaseActivity {

	private EditText et_phone;// 手机号
	private EditText et_code;// 验证码
	private EditText et_pwd;// 密码
	private EditText et_comfPwd;// 确认密码
	private Button tv_code;//获取验证码
	private Button tv_reg;//注册
	private CheckBox cbox_protocol;// 协议
	private TextView tv_protocol;// 协议

	/**
	 * Starts true and changes only when the checkbox listener fires, so registration is allowed
	 * until the user actually unchecks the box.
	 */
	private Boolean isYes=true;

	@Override
	protected int setResouceLayoutId() {
		return R.layout.activity_reg;
	}

	@Override
	protected void initView() {
		setMidTitle("注册");

		et_phone = (EditText) findView(R.id.reg_et_phone);
		et_code = (EditText) findView(R.id.reg_et_code);
		et_pwd = (EditText) findView(R.id.reg_et_pwd);
		et_comfPwd= (EditText) findView(R.id.reg_et_comfirmPwd);
		tv_code= (Button) findView(R.id.reg_tv_code);
		tv_reg= (Button) findView(R.id.reg_tv_reg);
		cbox_protocol = (CheckBox) findView(R.id.reg_checkbox_protocol);
		tv_protocol=(TextView)findView(R.id.reg_tv_protocol);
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
				// Returns on a rapid second tap so one burst of taps sends a single SMS request.
				if (CommonUtils.isFastDoubleClick()){
					return;
				}
				String phone=et_phone.getText().toString();
				if(StringUtil.isEmpty(phone)){
					ToastUtil.show("请输入手机号码");
					et_phone.requestFocus();
					return;
				}
				// The dialog is dismissed at the top of onBack, so it closes on both success and
				// error replies.
				showProgressDialogs("请求中...");
				Map<String, String> params = new HashMap<>();
				params.put("username", phone);// 手机号
				HttpRequest.getSingle().post("api/login/sendRegSms", params, null, new HttpCallBackListener<String>() {

					public void onBack(HttpResult<String> httpResult) {
						cancelProgressDialogs();
						if (200 == httpResult.errcode) {
							// 60000 ms in 1000 ms ticks gives sixty one-second steps on the tapped
							// button. The countdown starts only on errcode 200, so after a failed
							// send the button can be pressed again at once.
							new CountDownTimerUtils(((Button) v), 60000, 1000).start();
							ToastUtil.show("验证码已发送,请注意查看");
							Log.e("info", httpResult.text);
						} else {
							ToastUtil.show(httpResult.msg);
						}
					}
				});
			}
		});

		// Keeps isYes and the checkbox image in step with the checked state.
		cbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isYes = true;
					cbox_protocol.setButtonDrawable(R.mipmap.img_yes);
				} else {
					isYes = false;
					cbox_protocol.setButtonDrawable(R.mipmap.img_no);
				}
			}
		});
		tv_protocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle=new Bundle();
				// The page address is the home_url string resource with the protocol path
				// appended.
				String url = getString(R.string.home_url) + "index/index/deal";
				bundle.putString("url",url);
				bundle.putString("title","平台协议");
				App.skip(mContext,WebActivity.class,bundle);
			}
		});

		tv_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Phone and password are final because the reply callback captures them to return
				// them to the caller.
				final String phone=et_phone.getText().toString();
				if(StringUtil.isEmpty(phone)){
					ToastUtil.show("请输入手机号码");
					et_phone.requestFocus();
					return;
				}
				String code=et_code.getText().toString();
				if(StringUtil.isEmpty(code)){
					ToastUtil.show("请输入验证码");
					et_code.requestFocus();
					return;
				}
				final String pwd=et_pwd.getText().toString();
				if(StringUtil.isEmpty(pwd)){
					ToastUtil.show("请输入密码");
					et_pwd.requestFocus();
					return;
				}
				// The password is already known to be non-empty here, so an empty confirmation
				// always fails this check.
				String comfPwd=et_comfPwd.getText().toString();
				if(!pwd.equals(comfPwd)){
					ToastUtil.show("两次密码不一样");
					et_comfPwd.requestFocus();
					return;
				}
				// The protocol is checked last, so field errors are reported before the agreement
				// message.
				if(!isYes){
					ToastUtil.show("请勾选平台协议");
					return;
				}
				Map<String, String> params = new HashMap<>();
				params.put("username", phone);// 手机号
				params.put("password", pwd);// 密码
				params.put("code", code);//验证码
				HttpRequest.getSingle().post("api/login/reg", params, null, new HttpCallBackListener<String>() {

					public void onBack(HttpResult<String> httpResult) {
						if (200 == httpResult.errcode) {
							ToastUtil.show("注册成功");
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("username", phone);
							bundle.putString("pwd", pwd);
							intent.putExtras(bundle);
							// The caller must match result code 12306 to read the username and pwd
							// extras. Finishing right after delivers the result.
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
