// Stand-in for AppLovin MAX's MaxNativeAdLoader: fills the given view, and a click on its
// call-to-action answers onNativeAdClicked. Every callback is posted to the main looper;
// an empty ad unit id gets onNativeAdLoadFailed.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxNativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxNativeAdListener listener = new MaxNativeAdListener();
    private MaxAdRevenueListener revenueListener;
    private final Map<MaxAd, MaxNativeAdView> views = new HashMap<>();

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void loadAd(final MaxNativeAdView view) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            handler.post(() -> listener.onNativeAdLoadFailed(adUnitId, MaxError.noFill()));
            return;
        }
        final MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE);
        handler.post(() -> {
            views.put(ad, view);
            view.render(ad);
            view.findViewById(view.binder.callToActionButtonId).setOnClickListener(v -> {
                final MaxAd shown = view.ad;
                if (shown != null) handler.post(() -> listener.onNativeAdClicked(shown));
            });
            listener.onNativeAdLoaded(view, ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    /** Releases an ad: a view still showing it no longer answers clicks. */
    public void destroy(MaxAd ad) {
        MaxNativeAdView view = views.remove(ad);
        if (view != null && view.ad == ad) view.ad = null;
    }
}
