/*
 * Robolectric tests of the banners and the native interstitial in MainActivity, driven through its
 * buttons and the ApplovinAd rotation. They check pixel sizes, rotation to the next slot after
 * max_show_count, and the close and call-to-action buttons. They also check that the native banner
 * follows its config keys and falls back to defaults when those keys are absent. Key changes go
 * through TestApp.setConfig before the activity is created, and restoreConfig reverts them after
 * each test.
 */
package com.zenbevio.wb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velsavex.ad.topon.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.jni.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @After
    public void restoreConfig() throws Exception {
        TestApp.restoreConfig();
    }

    /**
     * setup runs onCreate, which builds the ads and already shows the first banner once.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The whole decor view is searched, so both native banners and the native interstitial are
     * counted.
     */
    private static List<MaxNativeAdView> nativeViews(MainActivity main) {
        return TestApp.views(main.getWindow().getDecorView(), MaxNativeAdView.class);
    }

    /** The main activity with its native banner slot made first and shown. */
    private static MaxNativeAdView showNativeBanner(MainActivity main) {
        // With the shipped slot order, one rotation puts the native banner first.
        main.applovinAd.updateBannerAdFirst();
        main.findViewById(R.id.btn_show_banner).performClick();
        TestApp.idle();
        assertEquals(1, nativeViews(main).size());
        return nativeViews(main).get(0);
    }

    /**
     * This clicks the call-to-action and reports whether the view ended up under a different
     * parent or none, which the tests treat as a reload.
     */
    private static boolean reloadsOnClick(MaxNativeAdView nativeView) {
        Object container = nativeView.getParent();
        nativeView.findViewById(R.id.ad_call_to_action).performClick();
        TestApp.idle();
        return container != nativeView.getParent();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void nativeBannerHasTheLocationSizeAndItsCloseButtonRemovesIt() {
        MainActivity main = start();
        MaxNativeAdView nativeView = showNativeBanner(main);
        ViewGroup.LayoutParams size = ((View) nativeView.getParent()).getLayoutParams();
        // These come from the 320 x 50 dp location fields: at xhdpi, 320 x 2 = 640 and 50 x 2 =
        // 100.
        assertEquals("320 x 50 dp at 2 px a dp", 640, size.width);
        assertEquals(100, size.height);

        nativeView.findViewById(R.id.native_close_btn).performClick();
        assertTrue(nativeViews(main).isEmpty());
    }

    @Test
    public void afterMaxShowCountTheNextSlotIsShown() {
        // The first banner slot may be displayed twice; the third show request moves on to the
        // native slot, and the default MaxAdView goes away.
        MainActivity main = start();// the default banner's first display
        main.findViewById(R.id.btn_show_banner).performClick();
        TestApp.idle();// its second display: max_show_count
        main.findViewById(R.id.btn_show_banner).performClick();
        TestApp.idle();
        assertEquals(1, nativeViews(main).size());
        assertTrue(TestApp.views(main.getWindow().getDecorView(), MaxAdView.class).isEmpty());

        // The test expects two interstitial requests to pass before the third puts the native
        // interstitial on screen.
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.btn_show_intersitial).performClick();
            TestApp.idle();
        }
        main.findViewById(R.id.btn_show_intersitial).performClick();
        List<MaxNativeAdView> shown = nativeViews(main);
        assertEquals("banners hidden, the native interstitial on screen", 1, shown.size());
        MaxNativeAdView intersitial = shown.get(0);
        // NativeIntersititialAd.showAd adds its view with addContentView, so the parent is
        // android.R.id.content.
        assertSame(main.findViewById(android.R.id.content), intersitial.getParent());
        assertTrue(main.applovinAd.intersitialAdIsShow);
        intersitial.findViewById(R.id.ad_call_to_action).performClick();
        TestApp.idle();
        assertTrue(MainActivityTest.logs("GameAnalytics").contains("ad event Clicked Interstitial max native-interstitial-unit-1"));
        // The close button runs hideAd, which removes the view and clears the showing flag.
        intersitial.findViewById(R.id.native_close_btn).performClick();
        assertNull(intersitial.getParent());
        assertFalse(main.applovinAd.intersitialAdIsShow);
    }

    @Test
    public void nativeBannerFollowsItsConfigKeys() throws Exception {
        TestApp.setConfig("banner_close_but_size", 30);
        // The test expects the text "5" to give an alpha of 0.5.
        TestApp.setConfig("banner_close_but_alpha", "5");
        TestApp.setConfig("native_adview_is_full_click", true);
        TestApp.setConfig("banner_click_refresh", false);
        MainActivity main = start();
        MaxNativeAdView nativeView = showNativeBanner(main);
        assertEquals(DensityUtil.dip2px(main, 30), nativeView.findViewById(R.id.native_close_btn).getLayoutParams().width);
        assertEquals(0.5f, nativeView.findViewById(R.id.closeBtnView).getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, nativeView.findViewById(R.id.body_text_view).getVisibility());
        // With banner_click_refresh false, a click must leave the view where it is.
        assertFalse(reloadsOnClick(nativeView));

        // The earlier keys stay set until the test ends; this adds one more and needs a new
        // activity to read it.
        TestApp.setConfig("show_native_ad_close_btn", false);
        nativeView = showNativeBanner(start());
        assertEquals(View.GONE, nativeView.findViewById(R.id.closeBtnView).getVisibility());
    }

    @Test
    public void nativeBannerDefaultsWhenItsConfigKeysAreAbsent() throws Exception {
        // Setting null removes each key, so the native banner must use its built-in defaults.
        for (String key : new String[]{"show_native_ad_close_btn", "banner_close_but_size",
                "banner_close_but_alpha", "native_adview_is_full_click", "banner_click_refresh"}) {
            TestApp.setConfig(key, null);
        }
        MaxNativeAdView nativeView = showNativeBanner(start());
        View close = nativeView.findViewById(R.id.native_close_btn);
        assertEquals(View.VISIBLE, nativeView.findViewById(R.id.closeBtnView).getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, close.getLayoutParams().width);
        assertEquals(1f, nativeView.findViewById(R.id.closeBtnView).getAlpha(), 0.001f);
        assertEquals(View.GONE, nativeView.findViewById(R.id.body_text_view).getVisibility());
        // With banner_click_refresh absent, a click reloads the ad.
        assertTrue(reloadsOnClick(nativeView));
    }
}
