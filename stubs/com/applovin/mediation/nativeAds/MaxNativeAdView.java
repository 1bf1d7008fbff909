// Stand-in for AppLovin MAX's MaxNativeAdView: inflates the binder's layout into itself.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {
    final MaxNativeAdViewBinder binder;
    /** The ad the view shows, null once that ad is destroyed. */
    MaxAd ad;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    /** Puts the ad's content in the bound views: here its format and ad unit id as the title. */
    void render(MaxAd ad) {
        this.ad = ad;
        TextView title = findViewById(binder.titleTextViewId);
        if (title != null) title.setText(ad.getFormat().getDisplayName() + " " + ad.getAdUnitId());
    }
}
