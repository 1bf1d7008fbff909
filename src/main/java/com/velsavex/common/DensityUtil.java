/*
 * Converts dp to whole pixels by the display density; at density 2.0, 320 dp gives 640.
 */
package com.velsavex.common;

import android.content.Context;

public class DensityUtil {
    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue){
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
