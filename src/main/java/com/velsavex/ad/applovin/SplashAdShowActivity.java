/*
 * Shows a launch screen with the app's name and icon, loads a splash ad into a container, and then
 * opens the main activity whose class path is read from local config. onCreate starts two ad
 * paths: a Splash instance that preloads an app open ad and calls back into jumpToMainActivity,
 * and the splash ad, whose listener callbacks here decide when to show it and when to leave.
 * Leaving is gated by needJump, which onResume sets and onPause clears, so a jump asked for while
 * the activity is not resumed waits for the next onResume; hasHandleJump lets the navigation run
 * once.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.velsavex.ad.topon.R;
import com.velsavex.common.LogUtil;
import com.velsavex.common.NavbarUtil;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;

import java.util.HashMap;
import java.util.Map;

public class SplashAdShowActivity extends Activity implements ATSplashAdListener {
    public String name = "ApplovinAd";
    private Activity _app;
    private boolean show_splash = false;
    /**
     * Set when navigation to the main activity starts, so later calls from dismiss, the countdown,
     * the skip button or the app open ad do nothing.
     */
    boolean hasHandleJump = false;
    boolean isShow = false;
    FrameLayout container;
    ATSplashAd splashAd;
    /**
     * True only while the activity is resumed; while false, a jump request just sets it and waits
     * for onResume.
     */
    boolean needJump;
    boolean inForeground;
    /**
     * Records a load that finished while paused, so onResume can show the ad then.
     */
    boolean needShowSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _app = this;
        setContentView(R.layout.splash_ad_show);
        container = findViewById(R.id.splash_ad_container);
        TextView title = findViewById(R.id.topon_title);
        title.setText(getAppName(this));
        ImageView icon = findViewById(R.id.topon_icon);
        icon.setImageDrawable(getAppIcon(this));

        AdParamUtil.initAdConfig(this);
        // The Splash registers itself for lifecycle callbacks, drops any earlier instance and
        // preloads an app open ad; its dismiss or show-failure callbacks call jumpToMainActivity
        // here.
        new Splash(getApplication(), JNIHelper.getSdkConfig(), this);//开屏广告
        NavbarUtil.hideNavbar(_app);
        fetchSplashAd();

        // Display cutout modes exist from Android P, so older versions keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Before the first onResume, or while paused, the first call only sets needJump and returns;
     * onResume then sees it and calls again, and this time the jump goes through.
     */
    public void jumpToMainActivity(){
        if(!needJump){
            needJump = true;
            return;
        }

       if(!hasHandleJump){
           hasHandleJump = true;
           JNIHelper.curActivityToActivity(this, JNIHelper.getLocalConfigStr("main_activity_class_path"));
       }


    }
    private void fetchSplashAd(){
        // Splash 默认设置
        String defaultStr = JNIHelper.getLocalConfigStr("topon_splash_default_config");
        splashAd = new ATSplashAd(this, JNIHelper.getLocalConfigStr("topon_splash_pos_id"), this, 5000, defaultStr);

        //Set the splash area size based on the screen orientation
        Map<String, Object> localMap = new HashMap<String, Object>();
        // The container's own layout params are resized and the same sizes go to the ad as local
        // extras, e.g. a 1080x2400 portrait screen gives 1080x1920 and a 2400x1080 landscape one
        // gives 2160x1080.
        ViewGroup.LayoutParams layoutParms = container.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int orientation = getResources().getConfiguration().orientation;
        // 横竖屏显示逻辑
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParms.width = (int) (dm.widthPixels * 0.9);
            layoutParms.height = dm.heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParms.width = dm.widthPixels;
            layoutParms.height = (int) (dm.heightPixels * 0.8);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParms.width = dm.widthPixels;
            layoutParms.height = (int) (dm.heightPixels * 0.8);
        }
        localMap.put("key_width", layoutParms.width);
        localMap.put("key_height", layoutParms.height);
        localMap.put("ad_click_confirm_status", true);//开屏mintegral是否开启点击确认弹窗，true为开启

        splashAd.setLocalExtra(localMap);

        // A cached ad is shown at once; otherwise loadAd is started and onAdLoaded shows the
        // result.
        if (splashAd.isAdReady()) {
            Log.w(JNIHelper.getSdkConfig().adName,"SplashAd is ready to show.");
            splashAd.show(this, container);
        } else {
            Log.w(JNIHelper.getSdkConfig().adName, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }


    }


    @Override
    public void onAdLoaded(boolean isTimeout) {
        Log.w(JNIHelper.getSdkConfig().adName,"onAdLoaded---------isTimeout=" + isTimeout);
        // A load that completes in the background is not shown now but flagged for onResume.
        if(!inForeground){
            needShowSplashAd = true;
            return;
        }
        // A load callback with nothing ready ends the splash instead of leaving the screen empty.
        if(!splashAd.isAdReady()) {
            Log.e(JNIHelper.getSdkConfig().adName, "onAdLoaded: no cache");
            jumpToMainActivity();
            return;
        }else{
            // isShow keeps a second onAdLoaded from showing the same ad again.
            if(!isShow) {
                isShow = true;
                splashAd.show(this, container);
            }
        }
    }


    @Override
    public void onAdLoadTimeout() {
        Log.e(JNIHelper.getSdkConfig().adName, "onAdLoadTimeout");
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.w(JNIHelper.getSdkConfig().adName,"onNoAdError---------:" + adError.printStackTrace());
        Log.e(JNIHelper.getSdkConfig().adName, "FullErrorInfo:" + adError.getFullErrorInfo());
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.w(JNIHelper.getSdkConfig().adName, "onAdShow:\n" + atAdInfo.toString());
        skipViewSetting();
    }

    private void skipViewSetting() {
        //skip view
        final TextView skipView = findViewById(R.id.splash_ad_skip);

        // The countdown runs for 5000 ms with 1000 ms ticks and then leaves the splash, even if
        // the ad has not been dismissed.
        new CountDownTimer(5000 /**倒数计时时间为5秒 **/, 1000) {

            /**
             * 计时过程显示
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 4999 ms left shows "4 | skip".
                skipView.setText(millisUntilFinished / 1000 + " | " + "skip");
            }

            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        }.start();


        skipView.setVisibility(View.VISIBLE);

        // Tapping skip leaves through the same gated path, so it cannot navigate twice.
        skipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jumpToMainActivity();
            }
        });
    }

    //Called when the splash ad is clicked
    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.i(JNIHelper.getSdkConfig().adName, "onAdClick:\n" + atAdInfo.toString());
    }

    //Called when the splash ad is dismissed
    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"onAdDismiss：");
        jumpToMainActivity();
    }


    /**
     * get app name
     */
    public static synchronized String getAppName(Context context) {
        // An app whose label is a literal string has labelRes 0, so getString throws, the
        // exception is caught and null is returned.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * get app icon
     */
    public static synchronized Drawable getAppIcon(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any lookup failure is caught and null is returned, leaving the icon view with no
            // image.
            return context.getResources().getDrawable(packageInfo.applicationInfo.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
        // Completes a jump that was requested while the activity was not resumed.
        if(needJump){
            jumpToMainActivity();
        }
        // From here on, jump requests navigate at once until onPause clears this flag.
        needJump = true;
        if(needShowSplashAd){
            needShowSplashAd = false;
            // The ad may have become unavailable meanwhile, so it is shown only if still ready.
            if(splashAd.isAdReady()){
                Log.i(JNIHelper.getSdkConfig().adName, "onResume show ad");
                splashAd.show(this, container);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both flags are cleared so loads and jumps arriving in the background are deferred to
        // onResume.
        inForeground = false;
        needJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(splashAd != null){
            splashAd.onDestory();
        }
    }
}
