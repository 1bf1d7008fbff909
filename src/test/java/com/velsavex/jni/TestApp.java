package com.velsavex.jni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives the app in tests: its launcher, the activities it starts, its views and its config. */
public final class TestApp {
    private static String shippedConfig;

    /** The activity that the manifest's MAIN/LAUNCHER intent names, not yet created. */
    public static ActivityController<? extends Activity> launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return controller(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The activity that this one started last, or null. */
    public static ActivityController<? extends Activity> started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : controller(intent);
    }

    private static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the next callback waiting on the main looper. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** Every view of that class under root, in drawing order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Sets a key of the shipped local config (null removes it) until restoreConfig. */
    public static void setConfig(String key, Object value) throws JSONException {
        AdParamUtil.initAdConfig(RuntimeEnvironment.getApplication());
        if (shippedConfig == null) shippedConfig = JNIHelper.localConfig.toString();
        JNIHelper.localConfig.put(key, value);
    }

    public static void restoreConfig() throws JSONException {
        if (shippedConfig != null) JNIHelper.localConfig = new JSONObject(shippedConfig);
        shippedConfig = null;
    }
}
