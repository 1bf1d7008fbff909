// Stand-in for the AppLovin SDK entry point: its version and the user's country.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static final String VERSION = "stand-in";
    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkConfiguration getConfiguration() { return new AppLovinSdkConfiguration(); }
}
