/*
 * Parses the bundled JSON file into JNIHelper's store on the first successful call, then copies
 * two of its keys into the shared AdConfig.
 */
package com.velsavex.jni;

import android.content.Context;
import android.util.Log;

import com.velsavex.configs.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads assets/local_config.json into JNIHelper once, and fills the AdConfig from it.
 */
public class AdParamUtil {
    private static final String CONFIG_FILE = "local_config.json";
    private static boolean isLoaded = false;

    public static synchronized void initAdConfig(Context context){
        // After one success, later calls return here and skip the AdConfig refresh below as well.
        if (isLoaded) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies chunks until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            JNIHelper.localConfig = new JSONObject(out.toString("UTF-8"));
            // This is set only after parsing succeeds, so a missing or malformed file is read
            // again on the next call.
            isLoaded = true;
        } catch (IOException | JSONException e) {
            Log.e("AdParamUtil", "initAdConfig: cannot read " + CONFIG_FILE, e);
        }
        // This runs even when reading failed; the keys then read as empty strings from the
        // still-empty store.
        AdConfig adConfig = JNIHelper.getSdkConfig();
        adConfig.adName = JNIHelper.getLocalConfigStr("ad_name");
        adConfig.splash_pos_id = JNIHelper.getLocalConfigStr("splash_pos_id");
    }
}
