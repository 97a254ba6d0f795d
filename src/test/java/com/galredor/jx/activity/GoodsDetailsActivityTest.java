/*
 * Tests the goods screens against ApiServer, with user "1" set before each test as both App.user
 * and the "uid" preference. open waits until the goods name is filled, which means the details
 * request has answered. The tests cover the details view and favourite toggle, the favourites
 * list, the coupon link, and the share screen's clipboard, permission and share-dialog steps.
 * Results are checked on screen, in toasts, and through ShopApi's view of the server's favourites.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.custom.CustomDialog;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.ShopApi;
import com.galredor.jx.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class GoodsDetailsActivityTest extends ServerTest {

    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
        // ServerTest drops the preferences helper after each test, so the preference is written
        // again before each one.
        PreferenceUtils.setPrefString(App.appContext, "uid", "1");
    }

    private GoodsDetailsActivity open(String gid) {
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(App.appContext, GoodsDetailsActivity.class).putExtra("gid", gid)).setup().get();
        // An empty name means the details request has not answered yet.
        idleUntil(() -> text(a, R.id.goods_details_goods_name).length() > 0);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(GoodsDetailsActivity a) {
        // The icon is identified by the resource its background drawable was created from, so the
        // checks compare resource ids.
        return shadowOf(((ImageView) a.findViewById(R.id.goods_details_collection_image)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void detailsFavouriteToggleAndFavouritesList() {
        GoodsDetailsActivity a = open("3");
        assertEquals("百搭牛仔裤", text(a, R.id.goods_details_goods_name));
        // The shown price is the shop price less the voucher: 150.00 - 44 = 106.00.
        assertEquals("106.00", text(a, R.id.goods_details_goods_price));
        assertEquals("天猫价：￥150.00", text(a, R.id.goods_details_tianmao_price));
        assertEquals("券￥44", text(a, R.id.goods_details_voucher_price));
        assertEquals("领券省44元", text(a, R.id.goods_details_get_text));
        assertEquals("销量：3013", text(a, R.id.goods_details_goods_sales));
        // related goods: two pages of three
        ViewPager related = a.findViewById(R.id.goods_details_view_pager);
        assertEquals(2, related.getAdapter().getCount());
        // The ViewPager's first child is page 0; clicking its first grid item starts another
        // details screen, for gid 22.
        GridView grid = (GridView) related.getChildAt(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("22", shadowOf(a).getNextStartedActivity().getStringExtra("gid"));
        // not a favourite; the toggle adds it on the server, then removes it
        assertEquals(R.mipmap.icon_collection_normal, icon(a));
        a.findViewById(R.id.goods_details_collection_layout).performClick();
        awaitToast("收藏成功");
        assertEquals(R.mipmap.icon_collection_checked, icon(a));
        // User 1 already has 2 and 25 as favourites, and the new gid 3 is appended after them.
        assertEquals(Arrays.asList("2", "25", "3"), ShopApi.of(server).collectionsOf("1"));
        a.findViewById(R.id.goods_details_collection_layout).performClick();
        awaitToast("取消收藏成功");
        assertEquals(R.mipmap.icon_collection_normal, icon(a));
        assertEquals(Arrays.asList("2", "25"), ShopApi.of(server).collectionsOf("1"));
        // a favourite shows as one
        assertEquals(R.mipmap.icon_collection_checked, icon(open("25")));

        // the favourites list, newest first; a row opens its goods; deleting one removes it
        MyCollectionActivity c = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(App.appContext, MyCollectionActivity.class).putExtra("title", "我的收藏")).setup().get();
        assertEquals("我的收藏", text(c, R.id.center_text));
        RecyclerView list = c.findViewById(R.id.my_collection_recycler);
        // Newest first puts gid 25 in row 0 and gid 2 in row 1, which is why row 1 opens "2" and
        // deleting row 0 leaves only "2".
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("便携数据线", text(list.getChildAt(0), R.id.my_collection_goods_name));
        assertEquals("券后价：￥82.00", text(list.getChildAt(1), R.id.my_collection_voucher_price));
        list.getChildAt(1).performClick();
        assertEquals("2", shadowOf(c).getNextStartedActivity().getStringExtra("gid"));
        list.getChildAt(0).findViewById(R.id.my_collection_goods_del).performClick();
        awaitToast("取消收藏成功");
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("2"), ShopApi.of(server).collectionsOf("1"));
    }

    /**
     * An overload that takes a View, so rows of the RecyclerView can be read the same way as
     * activity fields.
     */
    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void couponLinkOpensInTheWebPageWithoutTheShopApp() {
        GoodsDetailsActivity a = open("5");
        a.findViewById(R.id.goods_details_get_layout).performClick();
        // The coupon link starts after a request answers, so the started activity is awaited. With
        // no shop app to take the link, it opens in WebActivity with the coupon URL.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://uland.taobao.com/coupon/edetail?itemId=5", web.getStringExtra("url"));
        // an unknown goods: the server's msg
        open("3");
        GoodsDetailsActivity missing = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(App.appContext, GoodsDetailsActivity.class).putExtra("gid", "99")).setup().get();
        awaitToast("商品不存在");
        // After the server's error toast for gid 99, the screen starts nothing.
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void goodsShareCopiesTheTextAndNeedsWeChat() {
        GoodsDetailsActivity d = open("5");
        d.findViewById(R.id.goods_details_share_layout).performClick();
        Intent started = shadowOf(d).getNextStartedActivity();
        assertEquals("创建分享", started.getStringExtra("title"));
        CreateShareActivity a = Robolectric.buildActivity(CreateShareActivity.class, started).setup().get();
        assertEquals("创建分享", text(a, R.id.center_text));
        RecyclerView images = a.findViewById(R.id.create_share_recycler_view);
        // Waits for the adapter's 3 images and for more than one laid-out row, since the test taps
        // row 1.
        idleUntil(() -> images.getAdapter().getItemCount() == 3 && images.getChildCount() > 1);
        String msg = text(a, R.id.create_share_share_msg);
        assertTrue(msg, msg.startsWith("纯棉针织开衫\n原价：￥224.00"));
        // an image is checked and unchecked by a tap
        images.getChildAt(1).performClick();
        // A tap toggles the image's check mark, so the wait looks for the checked resource.
        idleUntil(() -> shadowOf(((ImageView) images.getChildAt(1).findViewById(R.id.create_share_check_image))
                .getBackground()).getCreatedFromResId() == R.mipmap.icon_image_checked);
        // the text goes to the clipboard
        a.findViewById(R.id.create_share_copy_layout).performClick();
        awaitToast("复制成功");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly the message text shown on the screen.
        assertEquals(msg, cm.getText().toString());
        // sharing needs the storage permissions, then WeChat
        a.findViewById(R.id.create_share_share_layout).performClick();
        // Without the storage permissions, the share tap only shows the permission toast. Granting
        // them on the application lets the second tap open the share dialog.
        awaitToast("权限被禁止，请手动开启存储权限");
        shadowOf((Application) App.appContext).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.create_share_share_layout).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wechat_layout).performClick();
        // With no messaging app installed, that dialog option shows the not-installed toast and
        // closes the dialog.
        awaitToast("您还没有安装微信!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the share rule page
        a.findViewById(R.id.create_share_rule_layout).performClick();
        // The rule link opens a page whose url ends with the share-rule path.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("index/wap/sharerule"));
    }
}
