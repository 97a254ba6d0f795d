/*
 * Receives WeChat Open SDK callbacks. onCreate builds the API from the app id resource and passes
 * it the launching intent, and the SDK then calls onReq or onResp here. onResp shows toasts for
 * denied, cancelled and successful share and pay responses. After a successful share it also
 * closes the static ShareActivity instance, then finishes this activity.
 */
package com.tk.qfsc.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.activity.ShareActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tk.qfsc.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The third argument, true, asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), true);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("share", "req:" + baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("share", "resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr);
        // Error codes outside these three cases show no toast but still reach finish below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (resp instanceof SendMessageToWX.Resp)
                    ToastUtil.show("分享拒绝");
                else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
                    ToastUtil.show("支付失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp instanceof SendMessageToWX.Resp)
                    ToastUtil.show("分享取消");
                else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
                    ToastUtil.show("支付取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Successful login-authorisation responses are skipped, so they produce no toast
                // here.
                if (!(resp instanceof SendAuth.Resp)) {
                    if (resp instanceof SendMessageToWX.Resp) {
                        // ShareActivity.activity is a static reference; closing is skipped when it
                        // is unset.
                        if (ShareActivity.activity != null) {
                            ShareActivity.activity.finish();
                        }
                        ToastUtil.show("分享成功");
                    } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
                        ToastUtil.show("支付成功");
                }
                break;
        }
        // This runs for every response, so the activity closes once the result is handled; onReq
        // does not finish it.
        finish();
    }
}
