/*
 * Converts dp to pixels with the app's display density, rounding to nearest. For example, 3dp at
 * density 1.5 is 4.5, and adding 0.5 truncates to 5.
 */
package com.ke51.roundtable.vice.util;

import com.ke51.roundtable.vice.App;

public class DensityUtils {

    public static int dp2px(float dp) {
        float density = App.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
