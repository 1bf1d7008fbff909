/*
 * Robolectric tests that drive the splash and MainActivity through button and ad-view clicks. The
 * stub ad SDKs post every callback to the main looper, so each check that depends on an ad
 * callback comes after TestApp.idle() or TestApp.step(). Results are read from view visibility and
 * layout rules, and from ShadowLog messages written by MainActivity and the FirebaseAnalytics and
 * GameAnalytics stubs.
 */
package com.zenbevio.wb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.velsavex.ad.topon.R;
import com.velsavex.jni.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Fails unless exactly one MaxAdView is in the window's view tree. It returns that view's
     * parent, because the container, not the ad view, carries the visibility and layout rules the
     * tests check.
     */
    static View defaultBannerContainer(Activity main) {
        List<MaxAdView> banners = TestApp.views(main.getWindow().getDecorView(), MaxAdView.class);
        assertEquals(1, banners.size());
        return (View) banners.get(0).getParent();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps the messages in the order they were logged; a tag with no entries gives an empty
        // list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void splashLeadsToMainActivityWhichShowsTheBannerAtTheBottomAndItsButtonsWork() {
        Activity splash = TestApp.launcher().setup().get();
        splash.findViewById(R.id.splash_ad_skip).performClick();
        // The splash is skipped by a click, and the MainActivity is taken from what the splash
        // started, rather than built directly.
        MainActivity main = (MainActivity) TestApp.started(splash).setup().get();

        View banner = defaultBannerContainer(main);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // RelativeLayout stores a set verb rule as a non-zero value in getRules(), so 0 here would
        // mean the banner is not pinned to the bottom.
        assertNotEquals(0, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals("Show banner", ((Button) main.findViewById(R.id.btn_show_banner)).getText().toString());

        main.findViewById(R.id.btn_hide_banner).performClick();
        // Hiding is checked with no idle in between, so it must take effect within the click
        // itself.
        assertEquals(View.GONE, banner.getVisibility());
        main.findViewById(R.id.btn_show_banner).performClick();
        TestApp.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void intersitialHidesBannersWhileOnScreenThenClearsTheFlagAndPreloadsTheFirstSlot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = defaultBannerContainer(main);
        main.findViewById(R.id.btn_show_intersitial).performClick();
        // One step is meant to deliver only onAdDisplayed, because the interstitial stub posts
        // each callback only after the one before it has run. The ad therefore counts as on screen
        // here.
        TestApp.step();// displayed
        assertTrue(main.applovinAd.intersitialAdIsShow);
        assertEquals(View.GONE, banner.getVisibility());

        main.findViewById(R.id.btn_show_banner).performClick();// it loads before the interstitial closes
        TestApp.idle();
        // By now the revenue and hidden callbacks have run and the flag is cleared, yet the banner
        // that loaded while the interstitial showed stays GONE.
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(main.applovinAd.intersitialAdIsShow);
        int requests = 0;
        for (String event : logs("MainActivity")) {
            if (event.startsWith("ad_intersititial_request_success")) requests++;
        }
        // Each request_success line marks one interstitial load: one from the preload at start and
        // one after onAdHidden, giving 2.
        assertEquals("preloaded at start and again after closing", 2, requests);
    }

    @Test
    public void reportsPaidImpressionsAndEveryAdEvent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.views(main.getWindow().getDecorView(), MaxAdView.class).get(0).performClick();
        TestApp.idle();

        // The first FirebaseAnalytics line must be the paid impression. The value 0.001 is the
        // stub MaxAd's fixed revenue, and USD is expected as the currency.
        String impression = logs("FirebaseAnalytics").get(0);
        assertTrue(impression, impression.startsWith("ad_impression "));
        assertTrue(impression, impression.contains("value=0.001") && impression.contains("currency=USD"));
        List<String> events = logs("MainActivity");
        assertTrue(events.toString(), events.contains("ad_banner_request_success: Banner请求成功")
                && events.contains("ad_banner_show_success: Banner展示成功")
                && events.contains("ad_impression_revenue: 0.001")
                && events.contains("ad_banner_click: Banner点击"));
        // The expected text joins GAAdAction.Clicked, GAAdType.Banner, the SDK name max and the ad
        // unit id as the placement.
        assertTrue(logs("GameAnalytics").toString(), logs("GameAnalytics").contains("ad event Clicked Banner max banner-unit-1"));
    }
}
