// Stand-in for the Qubian ad SDK (com.qubian.mob.QbManager), a vendor zip that no registry serves.
package com.qubian.mob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qubian.mob.bean.QbData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * No network and no real ads: an ad is a plain view, put into the caller's container or shown in
 * a dialog. As the SDK does, it reports exposure when shown, a click when tapped and dismissal
 * from its close button (the "×" in its corner); loading fails before init or without a codeId.
 */
public class QbManager {

    public enum Orientation {
        VIDEO_VERTICAL
    }

    public interface IsInitListener {
        void onSuccess();

        void onFail(String errorStr);
    }

    /** The events that splash, banner, feed and interaction ads share. */
    public interface AdListener {
        void onClicked();

        void onDismiss();

        void onExposure();

        void onFail(String errorStr);
    }

    public interface SplashLoadListener extends AdListener {
    }

    public interface BannerLoadListener extends AdListener {
    }

    public interface FeedLoadListener extends AdListener {
        void onVideoComplete();

        void onVideoReady();
    }

    public interface InteractionLoadListener extends AdListener {
        void onVideoComplete();

        void onVideoReady();
    }

    public interface RewardVideoLoadListener {
        void onFail(String errorStr);

        void onRewardVideoCached(QbData qbData);

        void onExposure(String orderNo);

        void onClick();

        void onRewardVerify();

        void onClose();
    }

    public interface DrawFeedLoadListener {
        void onRenderSuccess();

        void onClicked();

        void onFail(String errorStr);

        void getView(View drawView);

        void onRenderFail();
    }

    private static String sAppId;
    private static boolean sDirectDownload = true;
    private static final List<View> sBanners = new ArrayList<>();
    private static final List<View> sFeeds = new ArrayList<>();
    private static final List<Dialog> sInteractions = new ArrayList<>();
    private static final List<Dialog> sRewardVideos = new ArrayList<>();

    public static void init(Context context, String appId, IsInitListener listener) {
        sAppId = appId;
        if (TextUtils.isEmpty(appId)) {
            listener.onFail("appId is empty");
        } else {
            listener.onSuccess();
        }
    }

    /** The appId of the last init, as the host sees it. */
    public static String getAppId() {
        return sAppId;
    }

    public static void setDirectDownload(Context context, boolean directDownload) {
        sDirectDownload = directDownload;
    }

    /** Whether a download ad downloads without asking first, as the host sees it. */
    public static boolean isDirectDownload() {
        return sDirectDownload;
    }

    public static void loadSplash(String codeId, String channelNum, String channelVersion, Activity activity, ViewGroup container, SplashLoadListener listener) {
        showIn(codeId, activity, container, new ArrayList<View>(), listener);
    }

    public static void loadBanner(String codeId, String channelNum, String channelVersion, int width, Activity activity, ViewGroup container, BannerLoadListener listener) {
        showIn(codeId, activity, container, sBanners, listener);
    }

    public static void loadFeed(String codeId, String channelNum, String channelVersion, int width, int height, Activity activity, ViewGroup container, FeedLoadListener listener) {
        showIn(codeId, activity, container, sFeeds, listener);
    }

    public static void loadDrawFeed(String codeId, String channelNum, String channelVersion, int height, Activity activity, ViewGroup container, final DrawFeedLoadListener listener) {
        String error = check(codeId);
        if (error != null) {
            listener.onFail(error);
            return;
        }
        View ad = adView(activity, v -> listener.onClicked(), null);
        container.addView(ad);
        sFeeds.add(ad);
        listener.getView(ad);
        listener.onRenderSuccess();
    }

    public static void loadInteraction(String codeId, String channelNum, String channelVersion, int width, Activity activity, final InteractionLoadListener listener) {
        String error = check(codeId);
        if (error != null) {
            listener.onFail(error);
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView(activity, v -> listener.onClicked(), v -> {
            dialog.dismiss();
            sInteractions.remove(dialog);
            listener.onDismiss();
        }));
        dialog.show();
        sInteractions.add(dialog);
        listener.onExposure();
    }

    /** Loads a reward video and hands it over, cached, for playRewardVideo. */
    public static void loadRewardVideo(String codeId, String channelNum, String channelVersion, String userId, String callExtraData, Orientation orientation, Activity activity, RewardVideoLoadListener listener) {
        String error = check(codeId);
        if (error != null) {
            listener.onFail(error);
            return;
        }
        listener.onRewardVideoCached(new QbData(listener));
    }

    /** Loads a reward video and plays it at once. */
    public static void loadPlayRewardVideo(String codeId, String channelNum, String channelVersion, String userId, String callExtraData, Orientation orientation, Activity activity, RewardVideoLoadListener listener) {
        String error = check(codeId);
        if (error != null) {
            listener.onFail(error);
            return;
        }
        playRewardVideo(activity, new QbData(listener));
    }

    /**
     * Shows the video in a dialog. There is no real video: closing it counts as watched to the
     * end, so the reward is verified before the close.
     */
    public static void playRewardVideo(Activity activity, QbData qbData) {
        final RewardVideoLoadListener listener = qbData.listener;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView(activity, v -> listener.onClick(), v -> {
            dialog.dismiss();
            sRewardVideos.remove(dialog);
            listener.onRewardVerify();
            listener.onClose();
        }));
        dialog.show();
        sRewardVideos.add(dialog);
        listener.onExposure(UUID.randomUUID().toString().replace("-", ""));
    }

    public static void destroyBannerAll() {
        removeAll(sBanners);
    }

    public static void destroyFeedAll() {
        removeAll(sFeeds);
    }

    public static void destroyInteractionAll() {
        dismissAll(sInteractions);
    }

    public static void destroyRewardVideoAll() {
        dismissAll(sRewardVideos);
    }

    private static String check(String codeId) {
        if (TextUtils.isEmpty(sAppId)) {
            return "not initialised";
        }
        if (TextUtils.isEmpty(codeId)) {
            return "codeId is empty";
        }
        return null;
    }

    private static void showIn(String codeId, Activity activity, final ViewGroup container, final List<View> shown, final AdListener listener) {
        String error = check(codeId);
        if (error != null) {
            listener.onFail(error);
            return;
        }
        View ad = adView(activity, v -> listener.onClicked(), v -> {
            View adView = (View) v.getParent();
            container.removeView(adView);
            shown.remove(adView);
            listener.onDismiss();
        });
        container.addView(ad);
        shown.add(ad);
        listener.onExposure();
    }

    /** The ad: tapping it is a click; the "×" in its corner, when onClose is given, closes it. */
    private static View adView(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setContentDescription("ad");
        ad.setOnClickListener(onClick);
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setOnClickListener(onClose);
            ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        return ad;
    }

    private static void removeAll(List<View> ads) {
        for (View ad : ads) {
            if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
        }
        ads.clear();
    }

    private static void dismissAll(List<Dialog> ads) {
        for (Dialog ad : ads) {
            ad.dismiss();
        }
        ads.clear();
    }
}
