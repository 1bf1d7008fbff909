/*
 * Common lifecycle for ad units; the shown implementations build their SDK objects in initAd, and
 * loads do nothing before it.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.widget.RelativeLayout;

public interface BaseAdEntity {
    void initAd(ApplovinAd parentAd, Activity activity, String adUnitId, int localIndex, RelativeLayout parentView, int maxShowCount);
    void preLoadAd();
    void loadAd();
    void showAd();
    void showAd(int width, int height);
    void hideAd();
}
