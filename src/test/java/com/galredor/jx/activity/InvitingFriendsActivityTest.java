/*
 * Tests the invite-friends screen, which loads share pictures for the logged-in user from the test
 * server into a pager with a current/total counter and arrow buttons, and which offers a share
 * dialog. App.user is set before each screen is built because the loaded data depends on its id:
 * id 1 gets three pictures, id 99 an error toast. Picture downloads are checked through
 * server.pictures(), the image URLs the server recorded. A separate test adds one picture page to
 * a bare FragmentActivity and recreates it, to check that the page restores its image.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.custom.CustomDialog;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.fragment.InvitingFriendsFragment;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.data.bean.WxShareImagesBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class InvitingFriendsActivityTest extends ServerTest {

    /**
     * Set by each test before counter or click is used, since both read views from it.
     */
    private InvitingFriendsActivity activity;

    /**
     * Joins the current and total labels, so "1/3" means page one of three and "/" means both
     * labels are empty.
     */
    private String counter() {
        return ((TextView) activity.findViewById(R.id.inviting_friends_current_number)).getText() + "/"
                + ((TextView) activity.findViewById(R.id.inviting_friends_all_number)).getText();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void sharePicturesFillThePagerAndShareSaysWeChatIsMissing() {
        App.user = new User();
        App.user.setId("1");
        activity = Robolectric.buildActivity(InvitingFriendsActivity.class,
                new Intent(App.appContext, InvitingFriendsActivity.class).putExtra("title", "邀请好友")).setup().get();
        assertEquals("邀请好友", ((TextView) activity.findViewById(R.id.center_text)).getText().toString());
        // The counter fills in once the picture list has loaded; the image download itself is
        // checked separately below because it completes on its own.
        idleUntil(() -> "1/3".equals(counter()));
        idleUntil(() -> server.pictures().stream().anyMatch(u -> u.endsWith("/images/share1.png")));

        click(R.id.inviting_friends_right_view);
        assertEquals("2/3", counter());
        click(R.id.inviting_friends_right_view);
        // The right arrow wraps around: after 3/3 it returns to 1/3.
        click(R.id.inviting_friends_right_view);
        assertEquals("1/3", counter());
        // The left arrow wraps the other way, from 1/3 to 3/3.
        click(R.id.inviting_friends_left_view);
        assertEquals("3/3", counter());
        // The third picture is requested when its page is shown, so the test waits for that
        // request.
        idleUntil(() -> server.pictures().stream().anyMatch(u -> u.endsWith("/images/share3.png")));

        click(R.id.inviting_friends_share_button);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The WeChat client is not installed under Robolectric, so choosing WeChat ends in the
        // missing-client toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wechat_layout).performClick();
        awaitToast("您还未安装微信客户端");
        // the share picture of the third image was fetched for WeChat
        assertTrue(server.pictures().stream().filter(u -> u.endsWith("/images/share3.png")).count() >= 2);
    }

    /** A share picture page is made again with its picture when its screen is, as on a rotation. */
    @Test
    public void aSharePicturePageComesBackWithItsPicture() {
        WxShareImagesBean picture = new WxShareImagesBean();
        // The image URL points at the local test server, so that server handles the fragment's
        // download.
        picture.setImg("http://127.0.0.1:" + server.port() + "/images/share2.png");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, InvitingFriendsFragment.newInstance(picture)).commitNow();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragment from saved state; the image must then load again from what the fragment kept.
        controller.recreate();
        idleUntil(() -> ((ImageView) controller.get().findViewById(R.id.inviting_friends_fragment_image)).getDrawable() != null);
    }

    @Test
    public void aFailedLoadSaysWhyAndLeavesArrowsAndShareIdle() {
        App.user = new User();
        App.user.setId("99");
        // setupActivity passes no extras, so this screen gets no title extra.
        activity = Robolectric.setupActivity(InvitingFriendsActivity.class);
        awaitToast("用户不存在");
        click(R.id.inviting_friends_right_view);
        click(R.id.inviting_friends_left_view);
        click(R.id.inviting_friends_share_button);
        // Runs any pending main-thread work, so whatever the taps would trigger has happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The counter stays empty, so the arrows do nothing when no pictures loaded.
        assertEquals("/", counter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
