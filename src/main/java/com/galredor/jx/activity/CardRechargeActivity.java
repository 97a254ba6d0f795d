/*
 * Redeems a recharge card for 淘淘币 (the in-app coin). The confirm handler validates the two fields,
 * then posts the card number and password together with the user id and a stored "mid". On success
 * it clears the fields and asks the static OwnFragment and DriverFragment instances to reload the
 * user, so their coin balances update.
 */
package com.galredor.jx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ContextUtils;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.fragment.DriverFragment;
import com.galredor.jx.activity.fragment.OwnFragment;
import com.galredor.jx.data.bean.OwnBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 淘淘币充值
 */
public class CardRechargeActivity extends BaseActivity {


    private String mid;
    private EditText et_cardNumber, et_cardPwd;
    private Button btn_comfirm;
    private OwnBean ownBean;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_card_recharge;
    }

    @Override
    protected void initView() {
        setMidTitle("淘淘币充值");
        et_cardNumber = (EditText) findView(R.id.card_recharge_et_cardNumber);
        et_cardPwd = (EditText) findView(R.id.card_recharge_et_cardPwd);
        btn_comfirm = (Button) findView(R.id.card_recharge_btn_comfirm);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        addBackListener();
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String card_num = et_cardNumber.getText().toString();
                String cart_pwd = et_cardPwd.getText().toString();
                // The number is checked before the password, so only the first empty field gets
                // focus and a toast.
                if (StringUtil.isEmpty(card_num)) {
                    et_cardNumber.requestFocus();
                    ToastUtil.show("卡号不能为空");
                } else if (StringUtil.isEmpty(cart_pwd)) {
                    et_cardPwd.requestFocus();
                    ToastUtil.show("密码不能为空");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", App.user.getId());
                    // mid is read from the shared ContextUtils store, not from this screen.
                    params.put("mid", ContextUtils.getSingle().getObj("mid"));
                    params.put("cardnum", card_num);
                    params.put("cardpwd", cart_pwd);
                    // The button stays unclickable while the request is pending, so double taps
                    // cannot send the same card twice.
                    btn_comfirm.setClickable(false);
                    HttpRequest.getSingle().post("api/user/czDb", params, null, new HttpCallBackListener<String>() {
                        @Override
                        public void onBack(HttpResult<String> httpResult) {
                            // It is re-enabled before the result is checked, so the user can retry
                            // after either a success or a failure.
                            btn_comfirm.setClickable(true);
                            if (200 == httpResult.errcode) {
                                ToastUtil.show("充值成功");
                                et_cardNumber.setText("");
                                et_cardPwd.setText("");
                                // 更新淘淘币金额
                                try {
                                    OwnFragment.ownFragment.getUser();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    DriverFragment.driverFragment.getUser();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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
