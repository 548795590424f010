/*
 * Writes info-level logs under the single tag RoundTable.
 */
package com.ke51.roundtable.vice.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "RoundTable";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
