/*
 * Shows an AppLovin MAX banner pinned to the bottom of a supplied root layout and reports its
 * events. initAd builds the ad view inside its own container and registers this object as the ad
 * listener, plus a revenue listener that logs to Firebase and to the parent. Each show or load
 * request fetches a new banner with auto-refresh stopped. onAdLoaded then rebuilds the layout and
 * shows the banner unless the config flag is on and the parent reports an interstitial on screen.
 * Displays are counted, and the parent is told after every maxShowCount of them.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;
import com.velsavex.ad.topon.R;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultBannerAd implements BaseAdEntity,MaxAdViewAdListener {
    private ApplovinAd appLovinAd;
    private Activity mActivity;
    private MaxAdView defaultBannerAdView = null;//默认横幅广告
    private String id = "";
    private int _index = -1;
    /**
     * showCount counts displays since the last reset; maxShowCount is the limit, and a value of
     * zero or less turns off the hand-off to the parent.
     */
    private int showCount = 0, maxShowCount = -1;

    // Banner has to be in a container app so we define it here:
    private RelativeLayout bannerContainer, rootContainer;

    /**
     * Bottom-aligned wrap-content params, reused whenever onAdLoaded adds the container back to
     * the root.
     */
    private RelativeLayout.LayoutParams params;
    @Override
    public void initAd(ApplovinAd parentAd, Activity activity, String adUnitId, int localIndex, RelativeLayout parentView, int maxShowCount) {
        id = adUnitId;
        _index = localIndex;
        this.maxShowCount = maxShowCount;
        defaultBannerAdView = new MaxAdView(adUnitId,activity);
        rootContainer = parentView;//根布局
        bannerContainer = new RelativeLayout(activity);//广告内容展示布局
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The container joins the root at once and gets the ad view only at the end of this
        // method.
        parentView.addView(bannerContainer, params);

        appLovinAd = parentAd;
        mActivity = activity;

        defaultBannerAdView.setListener(this);
        // Each paid impression becomes a Firebase ad_impression event with its revenue in USD, and
        // the same revenue goes to the parent's own reporting.
        defaultBannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad)
            {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdRevenuePaid");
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
        });

        // Logged before any layout pass, so the width here is normally zero.
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView width="+defaultBannerAdView.getWidth());
        // Full parent width, with a fixed height read from the banner_height dimension resource.
        int heightPixels = mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        defaultBannerAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPixels));
        bannerContainer .addView(defaultBannerAdView);

    }

    @Override
    public void preLoadAd() {

    }

    @Override
    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView loadAd id=" + id+" index="+ _index);
        if (defaultBannerAdView != null){
            // Auto-refresh is paused right after each request, and the extra parameter makes that
            // pause take effect at once, so a new banner arrives only on the next loadAd.
            defaultBannerAdView.loadAd();
            defaultBannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            defaultBannerAdView.stopAutoRefresh();
        }
    }

    @Override
    public void showAd() {

        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView showAd id=" + id+" index="+ _index);
        // Showing means requesting a fresh banner; it becomes visible later in onAdLoaded, not
        // here.
        loadAd();

    }

    @Override
    public void showAd(int width, int height) {

    }

    @Override
    public void hideAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView hideAd id=" + id+" index="+ _index);
        // onAdLoaded shows it again, unless an interstitial is on screen.
        if (bannerContainer != null) {
            // Only the inner container is hidden; the root layout keeps its visibility.
            bannerContainer.setVisibility(View.GONE);
        }

    }


    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Recorded as a GameAnalytics show as soon as a banner loads, before it is displayed.
        GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.Banner, "max", ad.getAdUnitId());
        if (rootContainer != null){
            rootContainer.setVisibility(View.VISIBLE);
        }
        // Clears the root. If the container still holds the ad view, that view is re-added to the
        // container and the container to the root, so the banner ends up as the root's
        // bottom-aligned child.
        if (rootContainer.getChildCount() > 0){
            rootContainer.removeAllViews();
        }
        if (bannerContainer != null && bannerContainer.getChildCount() > 0){
            bannerContainer.removeAllViews();
            bannerContainer.addView(defaultBannerAdView);
            rootContainer.addView(bannerContainer,params);
        }
        //默认调用Banner
        boolean isStatus = true;
        //插屏是否显示过
        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner") &&
                JNIHelper.getLocalConfigBool("is_interstital_hide_banner") &&
                appLovinAd.intersitialAdIsShow){
            isStatus = false;
            LogUtil.debug(JNIHelper.getSdkConfig().adName," 插屏正在显示中，当前不调用Banner");
        }

        // isStatus stays true unless the config key exists, is true and the parent's interstitial
        // flag is set; DefaultIntersititialAd sets that flag on display and clears it on close.
        if (isStatus) {
            bannerContainer.setVisibility(View.VISIBLE);
        }

        // Sent for every successful load, whether or not the banner was made visible.
        appLovinAd._iAdListeners.sendEvent("ad_banner_request_success", "Banner请求成功");
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdLoaded id=" + id+" index="+ _index);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // A load failure is recorded in GameAnalytics as a failed show.
        GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Banner, "max", adUnitId);
        appLovinAd._iAdListeners.sendEvent("ad_banner_request_fail", "Banner请求失败");
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdLoadFailed #id="+id +" #index="+_index+"  #code="+error.getCode()+" #msg="+error.getMessage());

        //插屏是否显示过
        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner") &&
                JNIHelper.getLocalConfigBool("is_interstital_hide_banner") &&
                appLovinAd.intersitialAdIsShow){
            LogUtil.debug(JNIHelper.getSdkConfig().adName," 插屏正在显示中，当前不调用轮训");
        }
    }


    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // Impression details for GameAnalytics; a JSONException while building them drops only
        // that event, and the counter and listener event below still run.
        JSONObject adData = new JSONObject();
        try {
            adData.put("country", AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode());
            adData.put("network_name", ad.getNetworkName());
            adData.put("adunit_id", ad.getAdUnitId());
            adData.put("adunit_format", ad.getFormat().getLabel());
            adData.put("placement", ad.getPlacement());
            adData.put("creative_id", ad.getCreativeId());
            adData.put("revenue", ad.getRevenue());
            GameAnalytics.addImpressionMaxEvent(AppLovinSdk.VERSION, adData);
        } catch (JSONException ignored) {
        }

        //行为统计
        updateBannerAdFirst();
        //外发展示
        appLovinAd._iAdListeners.sendEvent("ad_banner_show_success", "Banner展示成功");

        Log.d(JNIHelper.getSdkConfig().adName,"defaultBannerAdView adData="+adData.toString());
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdDisplayed");
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // A display failure is reported like a load failure, as a failed show.
        GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Banner, "max", ad.getAdUnitId());

        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdDisplayFailed");
        appLovinAd._iAdListeners.sendEvent("ad_banner_show_fail", "Banner展示失败");


        //插屏是否显示过
        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner") &&
                JNIHelper.getLocalConfigBool("is_interstital_hide_banner") &&
                appLovinAd.intersitialAdIsShow){
            LogUtil.debug(JNIHelper.getSdkConfig().adName," 插屏正在显示中，当前不调用轮训");
        }

    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.Banner, "max", ad.getAdUnitId());
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdClicked");
        //外发点击
        appLovinAd._iAdListeners.sendEvent("ad_banner_click", "Banner点击");
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdExpanded");
    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdCollapsed");
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView onAdHidden");
    }


    /**
     * Called once per display. With maxShowCount 3, the first two displays only count; the third
     * resets showCount to 0 and calls the parent's updateBannerAdFirst, and the cycle repeats.
     * With maxShowCount zero or below, the parent is never called.
     */
    public void updateBannerAdFirst(){
        showCount++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"defaultBannerAdView >>>> updateBannerAdFirst:" +
                "id=" + id +" index="+ _index +
                " #showCount="+showCount + " #maxShowCount=" + maxShowCount);
        if (maxShowCount > 0 && showCount >= maxShowCount){
            showCount = 0;
            appLovinAd.updateBannerAdFirst();
        }
    }
}
