/*
 * Robolectric tests of the splash screen that the launcher intent opens: its header, ad container,
 * hidden navigation bar, skip countdown and the single jump to MainActivity. They also cover what
 * happens when the activity is paused, when the ad loads before resume, and when config keys or
 * the orientation change. Each test builds the activity through TestApp, and restoreConfig undoes
 * any TestApp.setConfig change after every test.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavex.ad.topon.R;
import com.velsavex.jni.TestApp;
import com.zenbevio.wb.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdShowActivityTest {
    @After
    public void restoreConfig() throws Exception {
        TestApp.restoreConfig();
    }

    /**
     * TestApp.started takes the recorded start intent off Robolectric's queue, so a later call
     * sees only a newer start.
     */
    private static void assertStartedMain(Activity splash) {
        ActivityController<? extends Activity> next = TestApp.started(splash);
        assertNotNull("main activity started", next);
        assertEquals(MainActivity.class, next.get().getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchShowsNameAdAndSkipThenJumpsOnce() {
        Activity splash = TestApp.launcher().setup().get();
        assertEquals(SplashAdShowActivity.class, splash.getClass());
        assertEquals("Velsavex Ads", ((TextView) splash.findViewById(R.id.topon_title)).getText().toString());
        assertNotNull(((ImageView) splash.findViewById(R.id.topon_icon)).getDrawable());
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        // The splash is expected to hide the navigation bar, as NavbarUtil.hideNavbar does.
        assertTrue((splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        TextView skip = splash.findViewById(R.id.splash_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The countdown starts at 5, the same span that idleFor runs out in the other tests.
        assertEquals("5 | skip", skip.getText().toString());
        skip.performClick();
        assertStartedMain(splash);
        // A second skip click must start nothing, because the jump happens at most once.
        skip.performClick();
        assertNull(TestApp.started(splash));
    }

    @Test
    public void jumpAskedForWhilePausedWaitsForResume() {
        ActivityController<? extends Activity> controller = TestApp.launcher().setup();
        controller.pause();
        // The countdown expires while the activity is paused, so the jump must wait until resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));// the skip countdown runs out
        assertNull(TestApp.started(controller.get()));
        controller.resume();
        assertStartedMain(controller.get());
    }

    @Test
    public void adLoadedWhilePausedShowsOnResumeAndItsDismissJumps() {
        // The activity is created and started but not resumed, so the ad can finish loading before
        // the activity is visible.
        ActivityController<? extends Activity> controller = TestApp.launcher().create().start();
        TestApp.idle();
        FrameLayout container = controller.get().findViewById(R.id.splash_ad_container);
        // The loaded ad stays out of the container until resume.
        assertEquals(0, container.getChildCount());
        controller.resume();
        assertEquals(1, container.getChildCount());
        // Clicking the shown ad ends it, and the test expects that to lead to the jump.
        container.getChildAt(0).performClick();
        TestApp.idle();
        assertStartedMain(controller.get());
    }

    @Test
    public void noSplashAdGoesStraightOn() throws Exception {
        // With an empty position id, no ad is added and the jump follows setup directly.
        TestApp.setConfig("topon_splash_pos_id", "");
        Activity splash = TestApp.launcher().setup().get();
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        assertStartedMain(splash);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAdTakesNineTenthsOfTheWidthAndTheFullHeight() {
        Activity splash = TestApp.launcher().setup().get();
        DisplayMetrics dm = splash.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = splash.findViewById(R.id.splash_ad_container).getLayoutParams();
        // The width is truncated: a 1001 px wide screen gives 900.9, which becomes 900.
        assertEquals((int) (dm.widthPixels * 0.9), params.width);
        assertEquals(dm.heightPixels, params.height);
    }

    @Test
    public void unknownMainActivityClassStartsNothing() throws Exception {
        // A class name that cannot be loaded must neither start an activity nor finish the splash.
        TestApp.setConfig("main_activity_class_path", "com.zenbevio.wb.NoSuchActivity");
        Activity splash = TestApp.launcher().setup().get();
        splash.findViewById(R.id.splash_ad_skip).performClick();
        assertNull(TestApp.started(splash));
        assertFalse(splash.isFinishing());
    }
}
