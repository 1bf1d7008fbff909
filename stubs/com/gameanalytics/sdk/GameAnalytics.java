// Stand-in for GameAnalytics: ad events go to the Android log.
package com.gameanalytics.sdk;

import android.util.Log;

import org.json.JSONObject;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void addAdEvent(GAAdAction action, GAAdType type, String sdkName, String placement) {
        Log.i(TAG, "ad event " + action + " " + type + " " + sdkName + " " + placement);
    }

    /**
     * The impression data is only logged here and is never sent to GameAnalytics.
     */
    public static void addImpressionMaxEvent(String sdkVersion, JSONObject impressionData) {
        Log.i(TAG, "MAX impression (SDK " + sdkVersion + ") " + impressionData);
    }
}
