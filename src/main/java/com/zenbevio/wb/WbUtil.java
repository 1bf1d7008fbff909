/*
 * Provides a static setup hook that takes a Context and does nothing.
 */
package com.zenbevio.wb;

import android.content.Context;

public class WbUtil {
    public static void setup(Context context){
    }
}
