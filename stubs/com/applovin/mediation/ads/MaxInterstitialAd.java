// Stand-in for AppLovin MAX's interstitial: showAd answers as if the ad were closed at once.
// Every callback is posted to the main looper, each after the one before it has run;
// an empty ad unit id gets onAdLoadFailed.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            handler.post(() -> listener.onAdLoadFailed(adUnitId, MaxError.noFill()));
            return;
        }
        final MaxAd loaded = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
        handler.post(() -> {
            ad = loaded;
            listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() { return ad != null; }

    /** Shows the loaded ad once: displayed, revenue paid, then hidden. */
    public void showAd() {
        final MaxAd shown = ad;
        if (shown == null) {
            handler.post(() -> listener.onAdDisplayFailed(null, new MaxError(-23, "No ad is ready")));
            return;
        }
        ad = null;
        handler.post(() -> {
            listener.onAdDisplayed(shown);
            handler.post(() -> {
                if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
                handler.post(() -> listener.onAdHidden(shown));
            });
        });
    }
}
