/*
 * Turns Alibaba Baichuan trade results into TaoBaoInterface calls. A cart result triggers
 * onCartSucess, and a pay result reports status 1 with the success-order list as text. On failure
 * code 1001, when an activity is present, it opens the Baichuan login. A successful login is
 * forwarded to loginSucess, and a failed one shows a toast.
 */
package com.galredor.jx.view;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.ResultType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.bralevo.lib.refreshview.utils.LogUtils;

public class TaoBaoTradeCallback implements AlibcTradeCallback {
    private Activity activity;
    private TaoBaoInterface taoBaoInterface;
    public  TaoBaoTradeCallback(Activity activity,TaoBaoInterface taoBaoInterface){
        this.activity = activity;
        this.taoBaoInterface = taoBaoInterface;
    }
    @Override
    public void onTradeSuccess(TradeResult tradeResult) {
        LogUtils.i("哈哈--"+tradeResult.payResult);
        // Results of any type other than cart or pay match neither branch, so the listener is not
        // called for them.
        if (tradeResult.resultType.equals(ResultType.TYPECART)) {
            if(taoBaoInterface!=null)taoBaoInterface.onCartSucess();
        } else if (tradeResult.resultType.equals(ResultType.TYPEPAY) && taoBaoInterface!=null) {
            // Status 1 is the only value this class passes. The listener receives paySuccessOrders
            // in its toString form, not as separate order values.
            taoBaoInterface.payStatus(1, tradeResult.payResult.paySuccessOrders.toString());
            LogUtils.i("订单数据"+tradeResult+"->"+tradeResult.payResult.paySuccessOrders);
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Only error code 1001 leads to a login prompt. Other failures, or a null activity, are
        // ignored without any message.
        if (errCode == 1001 && activity != null) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.showLogin(activity, new AlibcLoginCallback() {
                @Override
                public void onSuccess() {
                    //登录成功之后可进行其他操作
                    // 获取Session
                    LogUtils.i("获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
                    // The null check lets the login still complete when no listener was supplied
                    // at construction.
                    if(taoBaoInterface!=null)taoBaoInterface.loginSucess();
                }

                // No listener method reports login failure, so the activity captured at
                // construction hosts the toast instead.
                @Override
                public void onFailure(int code, String msg) {
                    // 登录失败时调用

                    Toast.makeText(activity,"登录失败 ",Toast.LENGTH_LONG).show();
                }
            });


        }
    }
}
