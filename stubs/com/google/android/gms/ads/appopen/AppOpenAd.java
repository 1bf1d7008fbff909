// Stand-in for the Google Mobile Ads app-open ad: show answers as if the ad were closed at once.
// Every callback is posted to the main looper; an empty ad unit id fails to load.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback = new FullScreenContentCallback();

    private AppOpenAd() { }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            handler.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError("No fill: empty ad unit id")));
            return;
        }
        handler.post(() -> loadCallback.onAdLoaded(new AppOpenAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    /** A null activity is allowed: the ad then shows over the context it was loaded with. */
    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        handler.post(() -> {
            shown.onAdShowedFullScreenContent();
            handler.post(shown::onAdDismissedFullScreenContent);
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) { }

        public void onAdFailedToLoad(LoadAdError loadAdError) { }
    }
}
