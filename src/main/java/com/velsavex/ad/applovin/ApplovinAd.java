/*
 * Reads two slot lists from the local config and builds one banner or interstitial object per
 * entry, in config order, all parented to one layer added over the activity. initAd must run
 * first: it loads the config, stores the listener that reportAdImpressionRevenue calls, and fills
 * both lists. Before it, the show and hide calls find empty lists and do nothing. Show calls act
 * only on index 0, and the rotation methods change which slot sits there.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad manager: builds one banner slot per entry of applovin_banners and one interstitial slot
 * per entry of applovin_intersitials in the local config. The first slot of each list is the one
 * shown; rotation makes the next one first, the last being followed by the first.
 */
public class ApplovinAd {
    public FirebaseAnalytics mFirebaseAnalytics;
    public IAdListeners _iAdListeners;
    public boolean intersitialAdIsShow = false;//插屏是否正在显示
    /**
     * At xhdpi, 2 px per dp, these make a 640 x 100 px banner, as BannerTest checks.
     */
    public int location_st_banner_width = 320;//原生Banner宽 dp
    public int location_banner_height = 50;//原生Banner高 dp

    /**
     * initAd fills this in config order and never clears it, so a second initAd appends a second
     * set.
     */
    private final List<BannerAdEntity> bannerAdEntities = new ArrayList<>();
    private final List<IntersitialAdEntity> intersitialAdEntities = new ArrayList<>();
    private int intersititialAdShowCount = 0;

    public void initAd(Activity activity, IAdListeners iAdListeners){
        // This comes first because it loads the config that getSlotConfigs and the log tag read.
        AdParamUtil.initAdConfig(activity);
        _iAdListeners = iAdListeners;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // One full-size layer over the activity's content holds every banner slot.
        RelativeLayout bannerRootView = new RelativeLayout(activity);
        activity.addContentView(bannerRootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Each entry: {"id", "type": "default"|"native", "max_show_count"}
        JSONArray banners = getSlotConfigs("applovin_banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject item = banners.optJSONObject(i);
            BannerAdEntity entity = new BannerAdEntity(this);
            // Any type but "native", including an absent one, builds a default slot.
            entity.type = item.optString("type", "default");
            // The assignment inside the conditional stores the ad on the entity and also yields it
            // for the shared initAd call.
            BaseAdEntity ad = "native".equals(entity.type)
                    ? (entity.nativeBannerAd = new NativeBannerAd())
                    : (entity.defaultBannerAd = new DefaultBannerAd());
            // An absent max_show_count is passed as -1, and an absent id as the empty string.
            ad.initAd(this, activity, item.optString("id"), i, bannerRootView, item.optInt("max_show_count", -1));
            bannerAdEntities.add(entity);
        }
        JSONArray intersitials = getSlotConfigs("applovin_intersitials");
        for (int i = 0; i < intersitials.length(); i++) {
            JSONObject item = intersitials.optJSONObject(i);
            IntersitialAdEntity entity = new IntersitialAdEntity(this);
            entity.type = item.optString("type", "default");
            entity.maxShowCount = item.optInt("max_show_count", -1);
            BaseAdEntity ad = "native".equals(entity.type)
                    ? (entity.nativeIntersititialAd = new NativeIntersititialAd())
                    : (entity.defaultIntersitialAd = new DefaultIntersititialAd());
            // Interstitial slots also get the banner layer as parent, but the native one adds its
            // own view to the activity's content view when shown.
            ad.initAd(this, activity, item.optString("id"), i, bannerRootView, entity.maxShowCount);
            intersitialAdEntities.add(entity);
        }
        // -1 selects index 0, so the first interstitial starts loading before any show request.
        preLoadIntersitialAdByConfigs(-1);
    }

    private JSONArray getSlotConfigs(String key){
        try {
            // An absent key reads as "", which JSONArray rejects, so the method returns an empty
            // list instead of letting initAd fail.
            return new JSONArray(JNIHelper.getLocalConfigStr(key));
        } catch (JSONException e) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "ApplovinAd no slots in " + key + ": " + e.getMessage());
            return new JSONArray();
        }
    }

    public void showBanner(String placement){
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "ApplovinAd showBanner placement=" + placement);
        // placement is only logged, and with no slots nothing happens.
        if (!bannerAdEntities.isEmpty()) {
            bannerAdEntities.get(0).showAd();
        }
    }

    public void hideBanner(String placement){
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "ApplovinAd hideBanner placement=" + placement);
        // Every slot is hidden, not just index 0, so a slot shown before a rotation goes too.
        for (BannerAdEntity entity : bannerAdEntities) {
            entity.hideAd();
        }
    }

    public void showIntersitialAd(String placement){
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "ApplovinAd showIntersitialAd placement=" + placement);
        if (!intersitialAdEntities.isEmpty()) {
            intersitialAdEntities.get(0).showAd();
        }
    }

    /** Preloads the interstitial slot at that index; -1 is the first. */
    public void preLoadIntersitialAdByConfigs(int index){
        int i = index == -1 ? 0 : index;
        // Indexes outside the list are ignored: with two slots, 5 does nothing and -1 loads slot
        // 0.
        if (i >= 0 && i < intersitialAdEntities.size()) {
            intersitialAdEntities.get(i).preLoadAd();
        }
    }

    public void updateBannerAdFirst(){
        // Rotating by -1 moves the head to the end, so [A, B, C] becomes [B, C, A].
        Collections.rotate(bannerAdEntities, -1);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "ApplovinAd updateBannerAdFirst");
    }

    public void updateIntersitialAdFirst(){
        Collections.rotate(intersitialAdEntities, -1);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "ApplovinAd updateIntersitialAdFirst");
    }

    public void countIntersititialAdShow(){
        intersititialAdShowCount++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "ApplovinAd intersititialAdShowCount=" + intersititialAdShowCount);
    }

    //上报广告收入
    public void reportAdImpressionRevenue(double revenue){
        // The revenue is sent as its decimal text, so 0.25 becomes "0.25".
        _iAdListeners.sendEvent("ad_impression_revenue", String.valueOf(revenue));
    }
}
