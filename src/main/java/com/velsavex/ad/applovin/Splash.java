package com.velsavex.ad.applovin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velsavex.configs.AdConfig;
import com.velsavex.jni.JNIHelper;

import java.util.Date;

/**
 * Preloads one app open ad and shows it over the tracked activity when the process returns to the
 * foreground. Visible activities are tracked through the activity lifecycle callbacks.
 */
public class Splash  implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so each new instance overwrites it with its own adConfig.splash_pos_id before
     * loading.
     */
    private static String AD_UNIT_ID = "";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    private long loadTime = 0;

    private Activity currentActivity;

    public static boolean isShowingAd = false;
    /** The newest instance; a new splash screen's instance replaces it. */
    private static Splash current = null;

    AdConfig adConfig = null;
    public Splash(Application mApplication, AdConfig adConfig, SplashAdShowActivity splashAdShowActivity){
        this.myApplication = mApplication;
        this.adConfig = adConfig;
        this.splashAdShowActivity = splashAdShowActivity;
        AD_UNIT_ID = adConfig.splash_pos_id;
        if (current != null) {
            current.myApplication.unregisterActivityLifecycleCallbacks(current);
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(current);
        }
        current = this;
        // Activity callbacks are registered before the process observer so that currentActivity
        // can be set before onStart reads it.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        fetchAd();//预加载广告
    }


    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Any destroyed activity clears the reference, even if it is not the one last started.
     */
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }


    /**
     * Runs on the process-wide start. The ad is attempted only over a tracked activity; otherwise
     * the event is just logged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        if(currentActivity != null){
            showAdIfAvailable();
            Log.w(JNIHelper.getSdkConfig().adName,  "onStart" + currentActivity.getLocalClassName());
        }else{
            Log.w(JNIHelper.getSdkConfig().adName, "onStart");
        }

    }

    /** Create AdRequest. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Skips loading while an unexpired ad is held. Each call replaces loadCallback.
     */
    public void fetchAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }
        Log.w(JNIHelper.getSdkConfig().adName, "fetchAd >>>>>>");

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        appOpenAd = ad;
                        // This timestamp drives the four-hour expiry check in isAdAvailable.
                        loadTime = (new Date()).getTime();
                        Log.w(JNIHelper.getSdkConfig().adName, "openScreenAd is load");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.w(JNIHelper.getSdkConfig().adName, "开屏加载失败--" + loadAdError.getMessage());

                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // Four hours is 14,400,000 ms. While appOpenAd is null, this returns false whatever
        // loadTime holds.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }



    SplashAdShowActivity splashAdShowActivity = null;
    public void showAdIfAvailable() {
        Log.w(JNIHelper.getSdkConfig().adName, "#isAdAvailable=" + isAdAvailable() + " #isShowingAd=" + isShowingAd);
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            Log.w(JNIHelper.getSdkConfig().adName, "Can not show ad.");
            return;
        }

        // If the app open ad is not available yet, do not show it.
        if (!isAdAvailable()) {
            Log.w(JNIHelper.getSdkConfig().adName, "Can not show ad.");
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;

                        Log.w(JNIHelper.getSdkConfig().adName, "onAdDismissedFullScreenContent");
                        // Nothing reloads the ad here. A new fetchAd call is needed before the
                        // next show.
                        splashAdShowActivity.jumpToMainActivity();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.w(JNIHelper.getSdkConfig().adName, "onAdFailedToShowFullScreenContent " + adError.getMessage());
                        appOpenAd = null;
                        splashAdShowActivity.jumpToMainActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Set only once the ad is on screen, not when show() is called.
                        isShowingAd = true;
                    }
                };
        Log.w(JNIHelper.getSdkConfig().adName, "Will show ad.");
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);

    }

    /** Check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // An ad loaded 3 hours ago gives 10,800,000 < 14,400,000, so it is still usable.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Resets both fields, so the next fetchAd call loads a fresh ad.
     */
    public void closeAd(){
        this.appOpenAd = null;
        isShowingAd = false;
    }
}
