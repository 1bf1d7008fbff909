package com.velsavex.jni;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velsavex.configs.AdConfig;

import org.json.JSONObject;

/**
 * The local config store: the keys of assets/local_config.json, as AdParamUtil reads them, and the
 * AdConfig filled from them.
 */
public class JNIHelper {
    private static final String TAG = "JNIHelper";
    static JSONObject localConfig = new JSONObject();
    private static final AdConfig sdkConfig = new AdConfig();

    public static boolean isLocalConfigKey(String key){
        return localConfig.has(key);
    }

    /** The value as text, "" when the key is absent. */
    public static String getLocalConfigStr(String key){
        return localConfig.optString(key, "");
    }

    public static boolean getLocalConfigBool(String key){
        return localConfig.optBoolean(key);
    }

    public static int getLocalConfigInt(String key){
        return localConfig.optInt(key);
    }

    public static AdConfig getSdkConfig(){
        return sdkConfig;
    }

    /**
     * Starts the activity of that class and finishes the current one. An unknown class is only
     * logged.
     */
    public static void curActivityToActivity(Activity activity, String className){
        try {
            activity.startActivity(new Intent(activity, Class.forName(className)));
            activity.finish();
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "curActivityToActivity: no activity class " + className);
        }
    }
}
