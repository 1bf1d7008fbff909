package com.velsavex.common;

import android.app.Activity;
import android.view.View;

/**
 * Window helpers.
 */
public class NavbarUtil {
    /** Hides the navigation bar; a swipe brings it back for a moment (immersive sticky). */
    public static void hideNavbar(Activity activity){
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
