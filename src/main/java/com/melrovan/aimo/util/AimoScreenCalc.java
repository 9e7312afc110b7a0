/*
 * Converts dip to screen pixels by the activity's display density, rounding half up: 3 dip at
 * density 1.5 gives 5.
 */
package com.melrovan.aimo.util;

import android.app.Activity;

/**
 * Converts sizes between dip and screen pixels.
 */
public final class AimoScreenCalc {

    public static double getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static int convertToScreenPixels(int dip, double density) {
        return (int) (dip * density + 0.5);
    }
}
