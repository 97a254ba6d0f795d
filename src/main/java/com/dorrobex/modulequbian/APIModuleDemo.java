/*
 * Bridges script calls from a UZWebView page to the QbManager ad SDK and places the ad views it
 * needs on the current window. Each jsmethod_ method reads its arguments from a UZModuleContext
 * and starts an ad load, and the listener events come back to the script as JSON with a numeric
 * "tag" and a "msg". Splash, banner, feed and draw-feed ads each get a MyContainer, stored under a
 * random id that is returned to the script first. Later calls to jsmethod_qb_moveView and
 * jsmethod_qb_removeView use that id. Feeds also get an overlay container under the same id in a
 * second map, and jsmethod_qb_setVisibility shows it for a short time.
 */
package com.dorrobex.modulequbian;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qubian.mob.QbManager;
import com.qubian.mob.bean.QbData;
import com.qubian.mob.utils.DialogUtils;
import com.qubian.mob.utils.RequestPermission;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class APIModuleDemo extends UZModule {
    /**
     * Maps each id handed back to the script to the container that holds a splash, banner, feed or
     * draw-feed ad. An entry is added before its view is inserted. It is removed when the listener
     * reports dismissal or failure, or by jsmethod_qb_removeView, and jsmethod_qb_destroyNativeAll
     * clears the whole map.
     */
    private ArrayMap<String, MyContainer> mMyContainers;
    /**
     * Holds feed overlays only, keyed by the same id as the feed's entry in mMyContainers. The two
     * maps are always written and removed together for a feed, so a key found here is also found
     * there until one of them is cleared.
     */
    private ArrayMap<String, MyContainer> mOverlayContainers;
    /**
     * 请根据自己的实际需求进行权限获取
     */
    private static String[] permissions_contact = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * The two maps are created only from API level 19 (KITKAT) upward, so below that level both
     * fields stay null. jsmethod_qb_removeView checks the level and null before it touches them.
     */
    public APIModuleDemo(UZWebView webView) {
        super(webView);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mMyContainers = new ArrayMap<>();
            mOverlayContainers = new ArrayMap<>();
        }
    }

    /**
     * Asks QbManager to destroy all four kinds of ad in turn. Unlike jsmethod_qb_destroyNativeAll,
     * this leaves both id maps as they are, and it sends nothing back to the script.
     */
    public void jsmethod_qb_destroyAll(final UZModuleContext moduleContext){
        QbManager.destroyBannerAll();
        QbManager.destroyInteractionAll();
        QbManager.destroyFeedAll();
        QbManager.destroyRewardVideoAll();
    }

    public void jsmethod_qb_destroyBannerAll(final UZModuleContext moduleContext){
        QbManager.destroyBannerAll();
    }

    public void jsmethod_qb_destroyInteractionAll(final UZModuleContext moduleContext){
        QbManager.destroyInteractionAll();
    }

    /**
     * Clearing the maps forgets every stored id, not only feed ids, so moveView and removeView
     * calls made later with those ids find nothing. The containers themselves are not taken off
     * the window here.
     */
    public void jsmethod_qb_destroyNativeAll(final UZModuleContext moduleContext){
        QbManager.destroyFeedAll();
        mMyContainers.clear();
        mOverlayContainers.clear();
    }

    public void jsmethod_qb_destroyRewardVideoAll(final UZModuleContext moduleContext){
        QbManager.destroyRewardVideoAll();
    }

    /**
     * The "dp" argument is read as an int and then widened to float, so the conversion always
     * starts from a whole number. The callback answers once with {"px": value} and is closed by
     * the true flag.
     */
    public void jsmethod_dp2px(final UZModuleContext moduleContext){
        float dp = moduleContext.optInt("dp");
        int p = DensityUtil.dp2px(context(), dp);
        JSONObject ret = new JSONObject();
        try {
            ret.put("px", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, true);
    }

    /**
     * The float returned by DensityUtil.px2dp is cast to int, which drops the fraction toward
     * zero. A result of 12.9, for example, is sent as 12.
     */
    public void jsmethod_px2dp(final UZModuleContext moduleContext){
        float px = moduleContext.optInt("px");
        int d = (int) DensityUtil.px2dp(context(), px);
        JSONObject ret = new JSONObject();
        try {
            ret.put("dp", d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, true);
    }

    /**
     * Makes every feed overlay visible and then hides each one again after "interval"
     * milliseconds. A missing or zero interval becomes 500 ms. Each overlay gets its own delayed
     * Runnable, so they all hide at about the same time.
     */
    public void jsmethod_qb_setVisibility(final UZModuleContext moduleContext) {
        int interval = moduleContext.optInt("interval");
        if(interval==0){
            interval = 500;
        }
        for(String key: mOverlayContainers.keySet()){
            final MyContainer container = mOverlayContainers.get(key);
            container.setVisibility(View.VISIBLE);
            // The copy is needed because interval may be reassigned above, and the anonymous
            // Runnable can only capture an effectively final local.
            int finalInterval = interval;
            // A Handler made with no arguments is bound to the Looper of the calling thread, so
            // the hide step runs on that thread after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.INVISIBLE);
                }
            }, finalInterval);
        }
    }

    /**
     * Detaches a stored ad container and forgets its id. With an id, only that entry and its
     * overlay are removed, and an unknown id gets null from both maps, so the remove calls change
     * nothing. With no id, one entry is picked by index, as the comment below explains. Nothing is
     * reported back to the script in either case.
     */
    public void jsmethod_qb_removeView(final UZModuleContext moduleContext) {
        String id = moduleContext.optString("id");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mMyContainers != null && mMyContainers.size() > 0) {
                if (TextUtils.isEmpty(id)) {
                    // With no id, the entry at the last index is removed. ArrayMap keeps its
                    // entries ordered by key hash, not by insertion, so this is not necessarily
                    // the most recently added view. A feed's overlay under the same id goes too.
                    removeViewFromCurWindow(mMyContainers.valueAt(mMyContainers.size() - 1));
                    // The key at the last index is read before removeAt runs. If the entry were
                    // removed first, the same index would name a different entry, or go out of
                    // range when only one entry was left.
                    removeViewFromCurWindow(mOverlayContainers.remove(mMyContainers.keyAt(mMyContainers.size() - 1)));
                    mMyContainers.removeAt(mMyContainers.size() - 1);
                } else {
                    // Both maps share the same id for a feed. Other ad types have no entry in
                    // mOverlayContainers, so overlay is null for them.
                    MyContainer container = mMyContainers.get(id);
                    MyContainer overlay = mOverlayContainers.get(id);
                    removeViewFromCurWindow(container);
                    removeViewFromCurWindow(overlay);
                    // The maps are cleaned only after the views are detached, so the id can no
                    // longer reach a view that is off the window.
                    mMyContainers.remove(id);
                    mOverlayContainers.remove(id);
                }
            }
        }
    }

    /**
     * Moves both the container and, for a feed, its overlay to the same position, so that the
     * overlay keeps covering the feed. Here x and y are in dp and are converted to pixels, while
     * the creation methods put x and y into the margins unchanged. An id with no entry in either
     * map does nothing.
     */
    public void jsmethod_qb_moveView(final UZModuleContext moduleContext) {
        String id = moduleContext.optString("id");
        MyContainer container = mMyContainers.get(id);
        MyContainer overlay = mOverlayContainers.get(id);
        if(container!=null){
            int xx = moduleContext.optInt("x");
            int yy = moduleContext.optInt("y");
            int x = DensityUtil.dp2px(context(), xx);
            int y = DensityUtil.dp2px(context(), yy);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // Only two kinds of layout params are handled: MarginLayoutParams, which includes the
            // RelativeLayout.LayoutParams built by the creation methods, and
            // AbsoluteLayout.LayoutParams. With any other kind, the view stays where it is.
            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = x;
                ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = y;
                // setLayoutParams is called again with the same object because changing its fields
                // alone does not ask for a new layout pass.
                container.setLayoutParams(layoutParams);
            }else if(layoutParams instanceof AbsoluteLayout.LayoutParams){
                ((AbsoluteLayout.LayoutParams)layoutParams).x = x;
                ((AbsoluteLayout.LayoutParams)layoutParams).y = y;
                container.setLayoutParams(layoutParams);
            }
        }
        // The overlay is given the same converted coordinates as the container, so the two stay
        // lined up after the move.
        if(overlay!=null){
            int xx = moduleContext.optInt("x");
            int yy = moduleContext.optInt("y");
            int x = DensityUtil.dp2px(context(), xx);
            int y = DensityUtil.dp2px(context(), yy);
            ViewGroup.LayoutParams layoutParams = overlay.getLayoutParams();
            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = x;
                ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = y;
                overlay.setLayoutParams(layoutParams);
            }else if(layoutParams instanceof AbsoluteLayout.LayoutParams){
                ((AbsoluteLayout.LayoutParams)layoutParams).x = x;
                ((AbsoluteLayout.LayoutParams)layoutParams).y = y;
                overlay.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置是否直接下载
     * 参数说明：
     * isDirectDownload：是否直接下载，默认true
     */
    public void jsmethod_qb_setDirectDownload(final UZModuleContext moduleContext){
        // When "isDirectDownload" is absent, true is used.
        boolean isDirectDownload = moduleContext.optBoolean("isDirectDownload", true);
        QbManager.setDirectDownload(context(), isDirectDownload);
    }

    /**
     * 初始化
     * 参数说明：
     * appId：申请到的appId
     */
    public void jsmethod_qb_init(final UZModuleContext moduleContext){
        String appId = moduleContext.optString("appId");
        // Both listener methods are empty, so the script gets no callback for a successful or a
        // failed init.
        QbManager.init(activity(), appId, new QbManager.IsInitListener(){
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String errorStr) {
            }
        });
    }

    /**
     * Keeps a reference to the most recent dialog opened by jsmethod_qb_init2Activity. Each call
     * replaces it.
     */
    private Dialog dialog;
    public void jsmethod_qb_init2Activity(final UZModuleContext moduleContext){
        String appId = moduleContext.optString("appId");
        String name = moduleContext.optString("name");
        // The field holds only the most recent dialog. The listener dismisses its own dialog.
        final Dialog[] shown = new Dialog[1];
        // The one-slot array lets the anonymous listener reach the Dialog that DialogUtils.show
        // returns, because that value does not exist yet when the listener object is built.
        dialog = shown[0] = DialogUtils.show(activity(), name, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                shown[0].dismiss();
                // Init runs only after the user taps inside the dialog, and it uses the appId
                // captured when the dialog was opened.
                QbManager.init(activity(), appId, new QbManager.IsInitListener(){
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(String errorStr) {
                    }
                });
            }
        });
    }

    public void jsmethod_qb_requestPermissions(final UZModuleContext moduleContext){
        // The permission list must be set before the request is made, because the request reads
        // that list. The result is not reported to the script.
        RequestPermission.setPermissionsContact(permissions_contact);
        RequestPermission.RequestPermissionIfNecessary(activity());
    }

    /**
     * 开屏js接口
     */
    public void jsmethod_qb_splash(final UZModuleContext moduleContext){
        // Creates a container, returns its id at once, then loads a splash ad into it. Size and
        // position come from w, h, x and y. A zero width or height fills the parent, and h may
        // also be given as a percentage of the screen height.
        String codeId = moduleContext.optString("codeId");
        String channelNum = moduleContext.optString("channelNum");
        String channelVersion = moduleContext.optString("channelVersion");
        String frameName = moduleContext.optString("frameName");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        int w = moduleContext.optInt("w");
        String heightText = moduleContext.optString("h").trim();
        int h = 0;
        // Any "%" in the text picks this branch. Text that Double.parseDouble cannot read, such as
        // "%" alone, which leaves an empty string, throws NumberFormatException out of this method
        // before any view is added.
        if (heightText.contains("%")) {
            // A height ending in "%" is taken as a share of the screen height. For example, "50%"
            // on a 1920 px tall display gives 960 px. Only the last character is stripped; what
            // comes before it may be a decimal, with spaces around it.
            double percent = Double.parseDouble(heightText.substring(0, heightText.length() - 1));
            // The metrics come from the default display of the window manager, so heightPixels is
            // the height of that display in pixels.
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            // The share of the height is rounded down to whole pixels: 1920 * 50.5 / 100 = 969.
            h = (int) (dm.heightPixels * percent / 100);
        } else {
           h  = moduleContext.optInt("h");
        }
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        // A zero, or missing, width or height becomes MATCH_PARENT (-1), so the splash fills its
        // parent along that side.
        if(w==0){
            w = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if(h==0){
            h = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // A random UUID with its four dashes removed gives a 32-character hex id. The script keeps
        // it to move or remove this container later.
        String id = UUID.randomUUID().toString().replace("-", "");
        final MyContainer mSplashContainer = new MyContainer(context());
        // The container is stored before it is inserted and before the id is sent, so
        // jsmethod_qb_removeView can find it as soon as the script knows the id.
        mMyContainers.put(id, mSplashContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        insertViewToCurWindow(mSplashContainer, params, frameName, fixed, true);

        JSONObject msg = new JSONObject();
        try {
            msg.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id is sent before the ad loads. The false flag keeps the callback open, so the
        // listener events below can reach the same callback.
        moduleContext.success(msg, false);
        // The SDK renders the splash into mSplashContainer. The listener turns each event into a
        // tagged message: 2 for a click, 1 for exposure, 0 for dismissal and -1 for failure.
        QbManager.loadSplash(codeId, channelNum, channelVersion, activity(), mSplashContainer, new QbManager.SplashLoadListener() {
            @Override
            public void onClicked() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 2);
                    msg.put("msg", "被点击");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onExposure() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 1);
                    msg.put("msg", "请求成功并展现");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onDismiss() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 0);
                    msg.put("msg", "被关闭");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismiss is the closing event for a splash, so the callback ends here and the
                // container is detached and its id forgotten.
                moduleContext.success(msg, true);
                removeViewFromCurWindow(mSplashContainer);
                mMyContainers.remove(id);
            }

            @Override
            public void onFail(String errorStr) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", -1);
                    msg.put("msg", "请求错误=" + errorStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike onDismiss, a failure leaves the callback open with false, but it still
                // detaches the container and drops its id.
                moduleContext.success(msg, false);
                removeViewFromCurWindow(mSplashContainer);
                mMyContainers.remove(id);
            }
        });
    }

    /**
     * banner的js接口
     */
    public void jsmethod_qb_banner(final UZModuleContext moduleContext){
        // A banner takes a width of 450 when w is zero, and it always wraps its content in height.
        // The same width is passed to loadBanner, so the layout and the SDK see the same value.
        String codeId = moduleContext.optString("codeId");
        String channelNum = moduleContext.optString("channelNum");
        String channelVersion = moduleContext.optString("channelVersion");
        String frameName = moduleContext.optString("frameName");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        int w = moduleContext.optInt("w");
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        if(w==0){
            w = 450;
        }

        String id = UUID.randomUUID().toString().replace("-", "");
        final MyContainer mBannerContainer = new MyContainer(context());
        mMyContainers.put(id, mBannerContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        insertViewToCurWindow(mBannerContainer, params, frameName, fixed, true);

        JSONObject msg = new JSONObject();
        try {
            msg.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(msg, false);
        // Events map to tags in the same way as for the splash. Here, though, both dismissal and
        // failure close the callback and remove the container.
        QbManager.loadBanner(codeId, channelNum, channelVersion, w, activity(), mBannerContainer, new QbManager.BannerLoadListener() {
            @Override
            public void onClicked() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 2);
                    msg.put("msg", "被点击");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onExposure() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 1);
                    msg.put("msg", "请求成功并展现");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onDismiss() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 0);
                    msg.put("msg", "被关闭");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
                removeViewFromCurWindow(mBannerContainer);
                mMyContainers.remove(id);
            }

            @Override
            public void onFail(String errorStr) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", -1);
                    msg.put("msg", "请求错误=" + errorStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
                removeViewFromCurWindow(mBannerContainer);
                mMyContainers.remove(id);
            }
        });
    }

    /**
     * feed的js接口
     */
    public void jsmethod_qb_native(final UZModuleContext moduleContext){
        // A feed gets two containers of the same size and position under one id: the ad container
        // and an overlay that starts out invisible. A zero width becomes 450, and a zero height
        // fills the parent in the layout. loadFeed still receives the raw h, which may be 0.
        String codeId = moduleContext.optString("codeId");
        String channelNum = moduleContext.optString("channelNum");
        String channelVersion = moduleContext.optString("channelVersion");
        String frameName = moduleContext.optString("frameName");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        if(w==0){
            w = 450;
        }

        String id = UUID.randomUUID().toString().replace("-", "");
        final MyContainer mNativeContainer = new MyContainer(context());
        mMyContainers.put(id, mNativeContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h==0?ViewGroup.LayoutParams.MATCH_PARENT:h);
        params.leftMargin = x;
        params.topMargin = y;
        insertViewToCurWindow(mNativeContainer, params, frameName, fixed, true);
        final MyContainer mNativeOverlay = new MyContainer(context());
        // Setting a click listener, even an empty one, makes the overlay clickable. While it is
        // visible, taps in its area are taken by the overlay and do not reach the feed beneath.
        mNativeOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mOverlayContainers.put(id, mNativeOverlay);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(w, h==0?ViewGroup.LayoutParams.MATCH_PARENT:h);
        overlayParams.leftMargin = x;
        overlayParams.topMargin = y;
        insertViewToCurWindow(mNativeOverlay, overlayParams, frameName, fixed, true);
        // The overlay is hidden right after insertion. Only jsmethod_qb_setVisibility shows it,
        // and only for its interval.
        mNativeOverlay.setVisibility(View.INVISIBLE);

        JSONObject msg = new JSONObject();
        try {
            msg.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(msg, false);
        QbManager.loadFeed(codeId, channelNum, channelVersion, w, h, activity(), mNativeContainer, new QbManager.FeedLoadListener() {
            @Override
            public void onClicked() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 2);
                    msg.put("msg", "被点击");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onExposure() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 1);
                    msg.put("msg", "请求成功并展现");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onDismiss() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 0);
                    msg.put("msg", "被关闭");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissal and failure both detach the ad container and the overlay, then remove
                // the id from both maps, so the maps stay paired.
                moduleContext.success(msg, true);
                removeViewFromCurWindow(mNativeContainer);
                removeViewFromCurWindow(mNativeOverlay);
                mMyContainers.remove(id);
                mOverlayContainers.remove(id);
            }

            @Override
            public void onFail(String errorStr) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", -1);
                    msg.put("msg", "请求错误=" + errorStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
                removeViewFromCurWindow(mNativeContainer);
                removeViewFromCurWindow(mNativeOverlay);
                mMyContainers.remove(id);
                mOverlayContainers.remove(id);
            }

            // The two video callbacks are empty, so video progress never reaches the script.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoReady() {

            }
        });
    }

    /**
     * interaction的js接口
     */
    public void jsmethod_qb_interaction(final UZModuleContext moduleContext){
        // No container or id is created here, so moveView and removeView cannot reach this ad.
        // Only the tagged events reach the script, and dismissal or failure closes the callback.
        String codeId = moduleContext.optString("codeId");
        String channelNum = moduleContext.optString("channelNum");
        String channelVersion = moduleContext.optString("channelVersion");
        QbManager.loadInteraction(codeId, channelNum, channelVersion, 600, activity(), new QbManager.InteractionLoadListener() {
            @Override
            public void onClicked() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 2);
                    msg.put("msg", "被点击");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onExposure() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 1);
                    msg.put("msg", "请求成功并展现");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onDismiss() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 0);
                    msg.put("msg", "被关闭");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
            }

            @Override
            public void onFail(String errorStr) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", -1);
                    msg.put("msg", "请求错误=" + errorStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoReady() {

            }
        });
    }

    /**
     * rewardvideo的js接口
     */
    public void jsmethod_qb_rewardvideo(final UZModuleContext moduleContext){
        // userId and callExtraData default to empty strings. Loading and playing are two steps:
        // the video plays only once the SDK reports it cached through onRewardVideoCached.
        String codeId = moduleContext.optString("codeId");
        String channelNum = moduleContext.optString("channelNum");
        String channelVersion = moduleContext.optString("channelVersion");
        String userId = moduleContext.optString("userId", "");
        String callExtraData = moduleContext.optString("callExtraData", "");
        QbManager.loadRewardVideo(codeId, channelNum, channelVersion, userId, callExtraData, QbManager.Orientation.VIDEO_VERTICAL, activity(), new QbManager.RewardVideoLoadListener() {

            @Override
            public void onFail(String errorStr) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", -1);
                    msg.put("msg", "请求错误=" + errorStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
            }

            @Override
            public void onRewardVideoCached(QbData qbData) {
                // The QbData handed to the cache callback is passed straight to playRewardVideo,
                // so the video plays as soon as it is ready.
                QbManager.playRewardVideo(activity(), qbData);
            }

            @Override
            public void onExposure(String orderNo) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 1);
                    msg.put("msg", "请求成功并展现");
                    // Of all the messages, only reward-video exposure messages carry the orderNo
                    // supplied by the SDK.
                    msg.put("orderNo", orderNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onClick() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 2);
                    msg.put("msg", "被点击");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onRewardVerify() {
                JSONObject msg = new JSONObject();
                try {
                    // Tag 3 appears only in the reward-video listeners and marks the point at
                    // which the SDK grants the reward.
                    msg.put("tag", 3);
                    msg.put("msg", "激励视频发送奖励");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onClose() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 0);
                    msg.put("msg", "被关闭");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closing the video is the final event, so the callback is closed with true.
                moduleContext.success(msg, true);
            }
        });
    }

    /**
     * rewardvideo_playNow的js接口--相较于rewardvideo接口，加载后直接播放，不经过缓存回调
     */
    public void jsmethod_qb_rewardvideo_playNow(final UZModuleContext moduleContext){
        // This uses loadPlayRewardVideo with the same arguments and listener shape as
        // jsmethod_qb_rewardvideo. Playback here does not depend on the cache callback, which is
        // left empty.
        String codeId = moduleContext.optString("codeId");
        String channelNum = moduleContext.optString("channelNum");
        String channelVersion = moduleContext.optString("channelVersion");
        String userId = moduleContext.optString("userId", "");
        String callExtraData = moduleContext.optString("callExtraData", "");
        QbManager.loadPlayRewardVideo(codeId, channelNum, channelVersion, userId, callExtraData, QbManager.Orientation.VIDEO_VERTICAL, activity(), new QbManager.RewardVideoLoadListener() {

            @Override
            public void onFail(String errorStr) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", -1);
                    msg.put("msg", "请求错误=" + errorStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
            }

            @Override
            public void onRewardVideoCached(QbData qbData) {

            }

            @Override
            public void onExposure(String orderNo) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 1);
                    msg.put("msg", "请求成功并展现");
                    msg.put("orderNo", orderNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onClick() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 2);
                    msg.put("msg", "被点击");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onRewardVerify() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 3);
                    msg.put("msg", "激励视频发送奖励");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onClose() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 0);
                    msg.put("msg", "被关闭");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
            }
        });
    }

    /**
     * expressdrawfeed的js接口
     */
    public void jsmethod_qb_expressdrawfeed(final UZModuleContext moduleContext){
        // A draw feed fills its parent in width when w is zero, and in height when h is zero. Only
        // the raw h is passed to loadDrawFeed; w is not passed at all.
        String codeId = moduleContext.optString("codeId");
        String channelNum = moduleContext.optString("channelNum");
        String channelVersion = moduleContext.optString("channelVersion");
        String frameName = moduleContext.optString("frameName");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        if(w==0){
            w = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        String id = UUID.randomUUID().toString().replace("-", "");
        final MyContainer mDrawfeedContainer = new MyContainer(context());
        mMyContainers.put(id, mDrawfeedContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h==0?ViewGroup.LayoutParams.MATCH_PARENT:h);
        params.leftMargin = x;
        params.topMargin = y;
        insertViewToCurWindow(mDrawfeedContainer, params, frameName, fixed, true);

        JSONObject msg = new JSONObject();
        try {
            msg.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(msg, false);
        // This listener has no dismiss event. Besides a failure, only jsmethod_qb_removeView takes
        // the container off the window.
        QbManager.loadDrawFeed(codeId, channelNum, channelVersion, h, activity(), mDrawfeedContainer, new QbManager.DrawFeedLoadListener() {
            @Override
            public void onRenderSuccess() {
                // A successful render is reported as exposure with tag 1, matching the other ad
                // types.
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 1);
                    msg.put("msg", "请求成功并展现");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onClicked() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", 2);
                    msg.put("msg", "被点击");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, false);
            }

            @Override
            public void onFail(String errorStr) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("tag", -1);
                    msg.put("msg", "请求错误=" + errorStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(msg, true);
                removeViewFromCurWindow(mDrawfeedContainer);
                mMyContainers.remove(id);
            }

            @Override
            public void getView(View drawView) {

            }

            // A render failure sends nothing to the script and leaves the container and its id in
            // place.
            @Override
            public void onRenderFail() {

            }
        });
    }

    /**
     * A FrameLayout subclass that adds no behavior of its own. It is the ViewGroup given to the
     * SDK loaders and stored in both maps. As a non-static inner class, each instance holds a
     * reference to its module.
     */
    class MyContainer extends FrameLayout{
        public MyContainer(Context context) {
            super(context);
        }
    }
}
