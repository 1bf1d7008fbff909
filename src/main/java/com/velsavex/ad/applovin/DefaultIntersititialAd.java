/*
 * Wraps one AppLovin MAX interstitial unit and ties its lifecycle to the parent manager and the
 * banner. showAd plays the ad if one is ready and otherwise starts a load, so the caller must ask
 * again once loading ends. On display it counts the show with the parent, marks an interstitial as
 * on screen and, if the config flag was on at init, hides the banner. On close it clears that mark
 * and asks the parent to preload by its configs. Revenue goes to Firebase and the parent; other
 * events go to the parent's listeners.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultIntersititialAd implements BaseAdEntity,MaxAdListener {

    private MaxInterstitialAd interstitialAd = null;
    private ApplovinAd appLovinAd;
    private Activity mActivity;
    private String id = "";
    private int _index = -1;

    /**
     * Set when a load starts from preLoadAd and cleared when an ad is shown.
     */
    private boolean isPreLoad = false;
    /**
     * Read once in initAd, so later changes to the config flag do not reach this unit.
     */
    private boolean isInterstitalHideBanner= false;

    //全屏广告行为控制
    private int showCount = 0, maxShowCount = -1;

    @Override
    public void initAd(ApplovinAd parentAd, Activity activity, String adUnitId, int localIndex, RelativeLayout parentView, int maxShowCount) {
        id = adUnitId;
        _index = localIndex;
        appLovinAd = parentAd;
        mActivity = activity;
        this.maxShowCount = maxShowCount;

        //Decide hide the banner when Interstitial is showing:
        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner")){
            // Stays false when the config key is absent.
            isInterstitalHideBanner = JNIHelper.getLocalConfigBool("is_interstital_hide_banner");
        }

        //创建插屏广告
        interstitialAd = new MaxInterstitialAd(adUnitId,mActivity);
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(revenueListener);
    }

    /**
     * A field initializer runs at construction, so this listener exists before initAd registers
     * it. Each paid impression becomes a Firebase ad_impression event in USD and goes to the
     * parent's revenue reporting.
     */
    final MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultInterstitialAd >>>> onAdRevenuePaid:");
            double revenue = ad.getRevenue();
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            // lowest level breakdown
            bundle.putString("ad_source", ad.getNetworkName());
            bundle.putString("ad_format",ad.getFormat().getDisplayName());
            bundle.putString("ad_unit_name", ad.getAdUnitId());
            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");
            appLovinAd.mFirebaseAnalytics.logEvent("ad_impression", bundle);

            //上报广告收入
            appLovinAd.reportAdImpressionRevenue(revenue);
        }
    };

    @Override
    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd preLoadAd id=" + id+" index="+ _index);
        isPreLoad = true;
        loadAd();
    }

    @Override
    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd loadAd id=" + id+" index="+ _index);
        if (interstitialAd!= null) {interstitialAd.loadAd();}
    }

    @Override
    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd showAd id=" + id+" index="+ _index);
        // Only a ready ad is shown; otherwise this request becomes a preload, and nothing appears
        // until showAd is called again after onAdLoaded.
        if (interstitialAd!= null && interstitialAd.isReady()){
            isPreLoad = false;
            interstitialAd.showAd();
        } else {
            preLoadAd();
        }
    }

    @Override
    public void showAd(int width, int height) {

    }

    @Override
    public void hideAd() {
        // Clearing this flag lets DefaultBannerAd.onAdLoaded make the banner visible again.
        appLovinAd.intersitialAdIsShow = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd hideAd id=" + id+" index="+ _index);
        // After a close, the parent is asked to preload the next interstitial by its configs.
        appLovinAd.preLoadIntersitialAdByConfigs(-1);
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd){
        //埋点代码段
        appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_success", "插屏请求成功");
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd onAdLoaded id=" + id+" index="+ _index);
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd){
        //和Banner 联动
        appLovinAd.countIntersititialAdShow();
        // The parent's show count and this unit's own counter both advance before the on-screen
        // flag is set.
        updateIntersitialAdFirst();

        // Set before the banner is hidden, so a banner that finishes loading while the
        // interstitial is up stays hidden when the banner config flag is on.
        appLovinAd.intersitialAdIsShow = true;
        //隐藏Banner
        if (isInterstitalHideBanner){
            appLovinAd.hideBanner("");
        }


        //Analytics
        JSONObject adData = new JSONObject();
        // A JSONException while building the impression data drops only the GameAnalytics event;
        // the listener event below is still sent.
        try {
            adData.put("country", AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode());
            adData.put("network_name", maxAd.getNetworkName());
            adData.put("adunit_id", maxAd.getAdUnitId());
            adData.put("adunit_format", maxAd.getFormat().getLabel());
            adData.put("placement", maxAd.getPlacement());
            adData.put("creative_id", maxAd.getCreativeId());
            adData.put("revenue", maxAd.getRevenue());


            GameAnalytics.addImpressionMaxEvent(AppLovinSdk.VERSION, adData);
        } catch (JSONException ignored) {
        }

        appLovinAd._iAdListeners.sendEvent("ad_intersititial_show_success", "插屏展示成功");
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd onAdDisplayed id=" + id+" index="+ _index);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError){
        //埋点代码段
        appLovinAd._iAdListeners.sendEvent("ad_intersititial_show_fail", "插屏展示失败");
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd onAdDisplayFailed id=" + id+" index="+ _index);
    }

    @Override
    public void onAdHidden(final MaxAd maxAd){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd onAdHidden id=" + id+" index="+ _index);
        // The close callback runs through hideAd, so a user dismissal also clears the on-screen
        // flag and starts the preload.
        hideAd();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd){
        GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.Interstitial, "max", maxAd.getAdUnitId());
        appLovinAd._iAdListeners.sendEvent("ad_intersititial_click", "插屏点击");
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"DefaultIntersititialAd onAdClicked id=" + id+" index="+ _index);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError maxError){
        //埋点代码段
        appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_fail", "插屏请求失败");
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultInterstitialAd >>>> onAdLoadFailed:" +
                "id=" + id+" index="+ _index + " #code="+maxError.getCode() + " #msg="+maxError.getMessage());
    }


    //全屏计数
    public void updateIntersitialAdFirst(){
        // Same cycle as the banner counter: with maxShowCount 2, every second display resets
        // showCount to 0 and calls the parent's updateIntersitialAdFirst. With zero or below, the
        // parent is never called.
        showCount++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultInterstitialAd >>>> updateIntersitialAdFirst:" +
                "id=" + id+" index="+ _index + " #showCount="+showCount + " #maxShowCount=" + maxShowCount);
        if (maxShowCount > 0 && showCount >= maxShowCount){
            showCount = 0;
            appLovinAd.updateIntersitialAdFirst();
        }
    }
}
