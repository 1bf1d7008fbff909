// Stand-in for AppLovin MAX's MaxNativeAdListener: a class whose methods do nothing.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdListener {
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) { }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) { }

    public void onNativeAdClicked(MaxAd ad) { }
}
