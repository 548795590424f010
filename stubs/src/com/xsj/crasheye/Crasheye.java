// Stand-in for the Crasheye crash-report SDK (com.xsj.crasheye), which no package registry serves.
package com.xsj.crasheye;

import android.app.Application;

/** Remembers the app key it was started with; reports nothing anywhere. */
public class Crasheye {
    private static String appKey;

    public static synchronized void init(Application app, String key) {
        appKey = key;
    }

}
