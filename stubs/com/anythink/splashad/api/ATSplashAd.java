// Stand-in for TopOn's splash ad: a plain coloured placeholder, sized by the local extra
// key_width and key_height, that a click dismisses. Every callback is posted to the main looper;
// an empty placement id gets onNoAdError.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean ready;

    /**
     * The context, fetchAdTimeout and defaultAdSourceConfig are ignored. As a result, this stub
     * never calls onAdLoadTimeout and always passes false to onAdLoaded, whereas TopOn's SDK uses
     * fetchAdTimeout as the splash load timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public boolean isAdReady() { return ready; }

    public void loadAd() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onNoAdError(new AdError("4001", "placement id is empty"));
                return;
            }
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0xFF, 0xB7, 0x4D));
        placeholder.setOnClickListener(v -> handler.post(() -> {
            listener.onAdClick(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }));
        container.removeAllViews();
        container.addView(placeholder, new ViewGroup.LayoutParams(size("key_width"), size("key_height")));
        handler.post(() -> listener.onAdShow(info));
    }

    private int size(String key) {
        Object value = localExtra.get(key);
        return value instanceof Integer ? (Integer) value : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /** Drops the callbacks not yet delivered. */
    public void onDestory() { handler.removeCallbacksAndMessages(null); }
}
