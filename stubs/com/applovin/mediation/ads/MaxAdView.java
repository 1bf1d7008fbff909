// Stand-in for AppLovin MAX's banner view: a plain coloured bar once an ad fills.
// Every callback is posted to the main looper; an empty ad unit id gets onAdLoadFailed.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            if (ad != null) handler.post(() -> listener.onAdClicked(ad));
        });
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    /** No extra parameter changes what this stand-in does. */
    public void setExtraParameter(String key, String value) { }

    /** This stand-in never refreshes on its own, so there is nothing to stop. */
    public void stopAutoRefresh() { }

    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            handler.post(() -> listener.onAdLoadFailed(adUnitId, MaxError.noFill()));
            return;
        }
        final MaxAd loaded = new MaxAd(adUnitId, MaxAdFormat.BANNER);
        handler.post(() -> {
            ad = loaded;
            setBackgroundColor(Color.rgb(0x90, 0xA4, 0xAE));
            listener.onAdLoaded(loaded);
            listener.onAdDisplayed(loaded);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(loaded);
        });
    }
}
