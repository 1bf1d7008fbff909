package com.zenbevio.wb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.velsavex.ad.topon.R;
import com.velsavex.jni.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's start under Robolectric, the Android host here (the README's start command): the
 * activity of the manifest's MAIN/LAUNCHER intent, on through the splash screen to the main
 * activity, whose buttons are then pressed. The app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Activity splash = TestApp.launcher().setup().get();
        System.out.println("== Launched " + splash.getClass().getName() + ": "
                + ((TextView) splash.findViewById(R.id.topon_title)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));// the skip countdown
        Activity main = TestApp.started(splash).setup().get();
        System.out.println("== Then " + main.getClass().getName());
        for (int id : new int[]{R.id.btn_hide_banner, R.id.btn_show_banner, R.id.btn_show_intersitial}) {
            Button button = main.findViewById(id);
            System.out.println("== Press \"" + button.getText() + "\"");
            button.performClick();
            TestApp.idle();
        }
    }
}
