/*
 * Shows an AppLovin MAX native ad as a banner pinned to the bottom centre of a caller-supplied
 * RelativeLayout. initAd reads optional local config switches through JNIHelper, builds an inner
 * container and one reusable native ad view, and wires a loader with a revenue listener and a
 * native ad listener. showAd and loadAd only ask the loader to fill that view. On each successful
 * load the previous ad is destroyed, the containers are rebuilt at the current size, the close
 * button is styled, and the show counter may hand control back to ApplovinAd. hideAd empties the
 * root container and destroys the current ad.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velsavex.ad.topon.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

public class NativeBannerAd extends MaxNativeAdListener implements BaseAdEntity {
    private String TAG = "NativeBannerAd";
    private Activity mActivity;
    private boolean isPreLoad = false;
    private ApplovinAd applovinAd = null;

    Configuration cf = null;
    int ori = 0;
    /**
     * Default sizes for the first container until showAd(int,int) replaces them; both go through
     * DensityUtil.dip2px before being used as layout sizes.
     */
    private int adHeight = -2;
    private int adWidth = -1;
    private boolean showCloseBtn = true;
    /**
     * The close button size, delay and alpha use -1 to mean "not configured"; the load callback
     * only applies size and alpha when they are above -1.
     */
    private int closeBtn_size = -1;
    private int closeBtn_delay_time = -1;
    private float closeBtn_alpha = -1;
    /**
     * When true, every ad click starts a new load into the same view.
     */
    private boolean ad_click_refresh = true;
    private String id = "";
    private int _index = -1;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private MaxNativeAdView nativeAdView = null;
    private ViewGroup nativeAdContainerView;
    private RelativeLayout bannerContainer;
    /**
     * When true, the body text view is forced visible after each load.
     */
    private boolean adViewIsFullClick=false;
    private int showCount = 0;//当前展示此时
    /**
     * A value of zero or less turns off the hand-off in updateBannerAdFirst.
     */
    private int maxShowCount = -1;//广告轮播最大次数
    /**
     * Owned by the caller; this class removes all of its children on every successful load and on
     * hide.
     */
    private RelativeLayout rootBannerContainer;

    @Override
    public void initAd(ApplovinAd _applovinAd, Activity activity, String id, int index, RelativeLayout rootContainer, int _maxShowCount) {
        maxShowCount = _maxShowCount;
        _index = index;
        applovinAd = _applovinAd;
        mActivity = activity;
        this.id = id;
        rootBannerContainer = rootContainer;

        // Each setting overrides its field default only when the key exists in local config.
        if(JNIHelper.isLocalConfigKey("show_native_ad_close_btn")){
            showCloseBtn = JNIHelper.getLocalConfigBool("show_native_ad_close_btn");
        }
        if(JNIHelper.isLocalConfigKey("banner_close_but_size")){
            closeBtn_size = JNIHelper.getLocalConfigInt("banner_close_but_size");
        }
        if(JNIHelper.isLocalConfigKey("banner_close_but_alpha")){
            // The config string is parsed and scaled by 0.1, so "7" gives roughly 0.7; a
            // non-numeric string makes Float.valueOf throw NumberFormatException here.
            closeBtn_alpha = (float) (Float.valueOf(JNIHelper.getLocalConfigStr("banner_close_but_alpha")) * 0.1);
        }
        if(JNIHelper.isLocalConfigKey("banner_click_refresh")){
            ad_click_refresh = JNIHelper.getLocalConfigBool("banner_click_refresh");
        }
        if(JNIHelper.isLocalConfigKey("native_adview_is_full_click")){
            adViewIsFullClick = JNIHelper.getLocalConfigBool("native_adview_is_full_click");
        }

        cf = mActivity.getResources().getConfiguration(); //获取设置的配置信息
        ori = cf.orientation; //获取屏幕方向
        // An empty container is added right away so showAd(int,int) has a view to resize before
        // any ad has loaded.
        bannerContainer = new RelativeLayout(mActivity);
        containerParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(mActivity,adWidth),
                DensityUtil.dip2px(mActivity,adHeight));
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer.setLayoutParams(containerParams);
        rootBannerContainer.addView(bannerContainer);

        // Created once and passed to every loader.loadAd call, so each new ad is rendered into the
        // same view.
        nativeAdView = newNativeAdView(mActivity);

        nativeAdLoader = new MaxNativeAdLoader(id, mActivity);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd onAdRevenuePaid");
                double revenue = ad.getRevenue();

                //代码上报
                Bundle params = new Bundle();
                // Revenue is logged as a Firebase ad_impression event with the currency fixed to
                // USD, then passed on to ApplovinAd as well.
                params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin");
                params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
                params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getDisplayName());
                params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
                params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                applovinAd.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params);
                applovinAd.reportAdImpressionRevenue(revenue);

            }
        });

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd onNativeAdLoaded id="+id+" index="+_index);
                // The previous ad is destroyed before the new one is stored, so this object holds
                // at most one loaded ad.
                if ( nativeAd != null )
                {
                    nativeAdLoader.destroy( nativeAd );
                }

                nativeAd = ad;

                //Add the loaded native ad view
                if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                    bannerContainer.removeAllViews();
                }
                // Clearing the root drops the old container along with anything else in it; the
                // container is then rebuilt from the current adWidth and adHeight, so a size set
                // by showAd(int,int) takes effect on the next load.
                if (rootBannerContainer.getChildCount() > 0 || bannerContainer==null) {
                    rootBannerContainer.removeAllViews();
                }
                bannerContainer = new RelativeLayout(mActivity);
                containerParams = new RelativeLayout.LayoutParams(
                        DensityUtil.dip2px(mActivity,adWidth),
                        DensityUtil.dip2px(mActivity,adHeight));
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rootBannerContainer.addView(bannerContainer, containerParams);
                // This is the view the loader hands to the callback; the parameter shadows the
                // field of the same name.
                bannerContainer.addView(nativeAdView);

                // Every successful load counts as one show toward maxShowCount.
                updateBannerAdFirst();

                if(adViewIsFullClick){
                    View bodyView =  bannerContainer.findViewById(R.id.body_text_view);
                    bodyView.setVisibility(View.VISIBLE);
                }


                //添加关闭按钮
                if (showCloseBtn) {
                    Button closeBtn =  bannerContainer.findViewById(R.id.native_close_btn);
                    // One configured value sets both width and height in dp, so the button stays
                    // square.
                    if(closeBtn_size>-1){
                        closeBtn.getLayoutParams().width = DensityUtil.dip2px(mActivity,closeBtn_size);
                        closeBtn.getLayoutParams().height = DensityUtil.dip2px(mActivity,closeBtn_size);
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生Banner关闭按钮改变尺寸  >>>>  ：" + closeBtn_size);
                    }
                    // Alpha is set on the closeBtnView wrapper, not on the button itself.
                    if(closeBtn_alpha>-1){
                        View closeBtnView =  bannerContainer.findViewById(R.id.closeBtnView);
                        closeBtnView.setAlpha(closeBtn_alpha);
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生Banner关闭按钮改变透明度  >>>>  ：" + closeBtn_alpha);
                    }
                    // Tapping close runs hideAd, which removes the banner and destroys the loaded
                    // ad.
                    bannerContainer.findViewById(R.id.native_close_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideAd();
                        }
                    });
                }else{
                    // With the button disabled, the whole wrapper is hidden, not just the button.
                    bannerContainer.findViewById(R.id.closeBtnView).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd onNativeAdLoadFailed #id="+id+" #index="+_index
                        +" #code="+error.getCode()+" #msg="+error.getMessage());
                // A failed load only logs; the extra line appears only when the config key is true
                // and ApplovinAd reports an interstitial showing.
                if(JNIHelper.isLocalConfigKey("is_interstital_hide_banner") && JNIHelper.getLocalConfigBool("is_interstital_hide_banner")
                        && applovinAd.intersitialAdIsShow){
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, " 插屏正在显示中，当前不调用轮训");
                }
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd onNativeAdClicked #id="+id+" #index="+_index);
                // The refresh reuses loadAd, so the new ad replaces the clicked one through the
                // same load callback.
                if(ad_click_refresh){
                    loadAd();
                }
            }
        });
    }


    /** A native ad view in the native_banner_new layout; NativeIntersititialAd uses it too. */
    static MaxNativeAdView newNativeAdView(Activity activity) {
        // Maps the native_banner_new layout ids onto the MAX slots; the mediation SDK fills these
        // views when an ad is rendered.
        MaxNativeAdViewBinder binder =  new MaxNativeAdViewBinder.Builder(R.layout.native_banner_new)
                .setTitleTextViewId(R.id.ad_title)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.ad_call_to_action)

                .setOptionsContentViewGroupId(R.id.options_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)

                .build();
        return new MaxNativeAdView(binder, activity);
    }

    @Override
    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd preLoadAd #id="+id+" #index="+_index);
    }

    /**
     * Reassigned in initAd and again in every load callback; showAd(int,int) builds its own params
     * instead.
     */
    RelativeLayout.LayoutParams containerParams;
    @Override
    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd loadAd #id="+id+" #index="+_index);
        // nativeAdView is set only in initAd, so this skips loading before initialization.
        if(nativeAdView != null ){
            nativeAdLoader.loadAd(nativeAdView);
        }
    }

    @Override
    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd showAd #id="+id+" #index="+_index);
        // Reloads at the current size; use showAd(int,int) to change the size first.
        loadAd();

    }

    @Override
    public void hideAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd hideAd #id="+id+" #index="+_index);

        //移除原生View
        if (rootBannerContainer != null && rootBannerContainer.getChildCount() > 0) {
            rootBannerContainer.removeAllViews();
        }

        if(nativeAd!=null)nativeAdLoader.destroy(nativeAd);
    }

    @Override
    public void showAd(int width, int height) {
        adWidth = width;
        adHeight = height;
        isPreLoad = false;
        // The root is made visible again here, and an immediate reload follows.
        if(rootBannerContainer!=null)rootBannerContainer.setVisibility(View.VISIBLE);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd showAd #id="+id+" #index="+_index+" #width="+width+" #height="+height);

        // For example, showAd(320, 50) converts both values with dip2px and applies them to the
        // current container at once; later loads rebuild the container with the same stored
        // values.
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(mActivity,adWidth),
                DensityUtil.dip2px(mActivity,adHeight));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer.setLayoutParams(params);
        loadAd();
    }

    public void updateBannerAdFirst(){
        // With maxShowCount 3, the first and second loads only count up, the third resets the
        // count to 0 and calls ApplovinAd.updateBannerAdFirst, and the cycle repeats.
        showCount++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "nativeBannerAd >>>> updateBannerAdFirst:id="+id+" index="+_index+" #showCount="+showCount+" #maxShowCount="+maxShowCount);
        if(maxShowCount>0){
            if(showCount>=maxShowCount){
                showCount=0;
                applovinAd.updateBannerAdFirst();
            }
        }
    }
}
