/*
 * Checks that WXEntryActivity handles each WeChat share result: answer sends a SendMessageToWX
 * response with a chosen error code through the SDK's MMessageActV2 channel and runs the activity
 * that this starts. The test opens ShareActivity, replays four results, and checks the toast, that
 * the entry activity closes, and that ShareActivity closes only on success.
 */
package com.tk.qfsc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galredor.jx.App;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.ShareActivity;
import com.galredor.jx.data.bean.User;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends ServerTest {

    /** WeChat's answer to a share, sent over the SDK's own channel to <applicationId>.wxapi.WXEntryActivity. */
    private WXEntryActivity answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.tk.qfsc";
        args.content = "weixin://sendresp?appid=" + App.appContext.getString(com.tk.qfsc.R.string.wx_appid);
        args.bundle = bundle;
        MMessageActV2.send(App.appContext, args);
        // Robolectric records the start rather than launching anything, so the recorded intent is
        // taken here and the activity is built from it below.
        Intent intent = shadowOf((Application) App.appContext).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the response has already been handled when the
        // activity is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void eachShareAnswerToastsAndCloses() {
        App.user = new User();
        App.user.setId("1");
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        // The test checks the finishing state of this instance below, so the static field has to
        // point at it.
        assertEquals(share, ShareActivity.activity);

        int[] codes = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED,
                BaseResp.ErrCode.ERR_OK};
        // Null for ERR_SENT_FAILED means no toast at all, since getTextOfLatestToast gives null
        // when none was shown after the reset.
        String[] toasts = {"分享拒绝", "分享取消", null, "分享成功"};
        for (int i = 0; i < codes.length; i++) {
            // Clears the previous round's toast so it cannot be read as this round's.
            ShadowToast.reset();
            WXEntryActivity entry = answer(codes[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            // Only ERR_OK, at i == 3, may close ShareActivity. Success has to stay last, because
            // the earlier rounds expect it still open and a finished activity stays finished.
            assertEquals(i == 3, share.isFinishing());
        }
    }
}
