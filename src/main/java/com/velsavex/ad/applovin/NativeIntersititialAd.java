package com.velsavex.ad.applovin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velsavex.ad.topon.R;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

/**
 * One native interstitial slot. Ads load through MaxNativeAdLoader into a native_banner_new view,
 * which shows full size over the activity until its close button is clicked. Display, close,
 * rotation, events and revenue go through DefaultIntersititialAd, as for a MAX interstitial.
 */
public class NativeIntersititialAd extends DefaultIntersititialAd {
    private Activity mActivity;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxNativeAdView nativeAdView = null;
    private MaxAd nativeAd;//已加载、未关闭的广告

    @Override
    public void initAd(ApplovinAd parentAd, Activity activity, String adUnitId, int localIndex, RelativeLayout parentView, int maxShowCount) {
        // The MAX interstitial that this creates is never loaded: this slot loads native ads.
        super.initAd(parentAd, activity, adUnitId, localIndex, parentView, maxShowCount);
        mActivity = activity;
        nativeAdView = NativeBannerAd.newNativeAdView(mActivity);
        nativeAdView.findViewById(R.id.native_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAd();
            }
        });

        nativeAdLoader = new MaxNativeAdLoader(adUnitId, mActivity);
        nativeAdLoader.setRevenueListener(revenueListener);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView view, final MaxAd ad) {
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                onAdLoaded(ad);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                onAdLoadFailed(adUnitId, error);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                onAdClicked(ad);
            }
        });
    }

    @Override
    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd loadAd");
        if (nativeAdLoader != null) {
            nativeAdLoader.loadAd(nativeAdView);
        }
    }

    @Override
    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd showAd");
        // Without a loaded ad, a show request turns into a preload, as for a MAX interstitial.
        if (nativeAd != null && nativeAdView.getParent() == null) {
            mActivity.addContentView(nativeAdView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onAdDisplayed(nativeAd);
        } else {
            preLoadAd();
        }
    }

    @Override
    public void hideAd() {
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
            nativeAd = null;
        }
        super.hideAd();
    }
}
