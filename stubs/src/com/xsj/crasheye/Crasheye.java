// Stand-in for the Crasheye crash-report SDK (com.xsj.crasheye), which no package registry serves.
package com.xsj.crasheye;

import android.app.Application;

/** Reports nothing. */
public class Crasheye {

    public static void init(Application app, String key) {
    }
}
