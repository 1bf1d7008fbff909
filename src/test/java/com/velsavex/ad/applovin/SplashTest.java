/*
 * Checks that bringing the app back to the foreground after leaving the main activity shows a
 * splash ad again, and that this is gated by the static Splash.isShowingAd flag and the splash
 * activity's needJump field.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velsavex.ad.topon.R;
import com.velsavex.jni.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private SplashAdShowActivity splash;
    private ActivityController<? extends Activity> main;

    /** Launch, skip to the main activity, then the app goes to the background. */
    @Before
    public void launchThenLeave() {
        ActivityController<? extends Activity> splashController = TestApp.launcher().setup();
        splash = (SplashAdShowActivity) splashController.get();
        splash.findViewById(R.id.splash_ad_skip).performClick();
        // The splash is paused before main is set up, in the same order a real switch of
        // activities follows.
        splashController.pause();
        main = TestApp.started(splash).setup();
        splashController.stop().destroy();
        main.pause().stop();
        // Setup ends with needJump false, so each test can see whether a later dismiss sets it.
        assertFalse(splash.needJump);
    }

    @After
    public void clearShowingFlag() {
        // The flag is static, so it is reset here to keep one test's ad from blocking the next.
        Splash.isShowingAd = false;
    }

    @Test
    public void backInForegroundShowsTheAdAndItsDismissGoesThroughTheJumpGate() {
        main.start();
        TestApp.idle();
        assertTrue("dismissed through jumpToMainActivity", splash.needJump);
        assertFalse(Splash.isShowingAd);
        assertNull("the gate already jumped once", TestApp.started(splash));
    }

    @Test
    public void noSecondAdWhileOneIsShowing() {
        // With an ad marked as already showing, main.start() must not show a second one.
        Splash.isShowingAd = true;
        main.start();
        TestApp.idle();
        assertFalse(splash.needJump);
    }
}
