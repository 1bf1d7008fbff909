package com.zenbevio.wb;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velsavex.ad.applovin.ApplovinAd;
import com.velsavex.ad.applovin.IAdListeners;
import com.velsavex.ad.topon.R;

/**
 * The app's main activity, started by the splash screen: it creates the ad manager, shows the
 * banner, and has buttons to show and hide the banner and to show an interstitial. Every ad event
 * it is sent is logged.
 */
public class MainActivity extends Activity implements IAdListeners {
    private static final String TAG = "MainActivity";
    private static final String PLACEMENT = "main";
    ApplovinAd applovinAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WbUtil.setup(this);
        setContentView(R.layout.activity_main);

        applovinAd = new ApplovinAd();
        applovinAd.initAd(this, this);
        applovinAd.showBanner(PLACEMENT);

        findViewById(R.id.btn_show_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applovinAd.showBanner(PLACEMENT);
            }
        });
        findViewById(R.id.btn_hide_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applovinAd.hideBanner(PLACEMENT);
            }
        });
        findViewById(R.id.btn_show_intersitial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applovinAd.showIntersitialAd(PLACEMENT);
            }
        });
    }

    @Override
    public void sendEvent(String eventName, String eventDesc) {
        Log.i(TAG, eventName + ": " + eventDesc);
    }
}
