/*
 * Every getter and setter opens the same private preferences file, vice_config, through App's
 * context. Writes use apply, so a new value is readable at once and reaches disk in the
 * background. The day serial number lives in two keys, the number and the date it belongs to, and
 * the two synchronized methods read or write them together.
 */
package com.ke51.roundtable.vice.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ke51.roundtable.vice.App;


/**
 * 本地配置存储，基于App的SharedPreferences
 */
public class SPUtils {

    private static final String SP_NAME = "vice_config";
    private static final String SP_DAY_SERIAL_NUM = "SP_DAY_SERIAL_NUM";
    private static final String SP_DAY_SERIAL_DATE = "SP_DAY_SERIAL_DATE";

    private static SharedPreferences sp() {
        return App.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * 当日流水号：跨天从1重新开始。save为true时取号并把下一个号保存起来
     */
    public static synchronized String getDaySerialNum(boolean save) {
        String today = DateUtil.getCurDate("yyyy-MM-dd");
        // A stored date other than today, or none at all, restarts at 1. A stored 7 from yesterday
        // gives 1 today, while a stored 7 from today gives 7.
        int num = today.equals(getString(SP_DAY_SERIAL_DATE)) ? getInt(SP_DAY_SERIAL_NUM, 1) : 1;
        if (save) {
            // Stores num + 1 so the next call returns the following number. With save false, the
            // same number comes back again.
            sp().edit().putInt(SP_DAY_SERIAL_NUM, num + 1).putString(SP_DAY_SERIAL_DATE, today).apply();
        }
        return num + "";
    }

    /**
     * 设置当日下一个流水号
     */
    public static synchronized void setDaySerialNum(int num) {
        // Also stamps today's date, so the value counts only until the day changes.
        sp().edit().putInt(SP_DAY_SERIAL_NUM, num).putString(SP_DAY_SERIAL_DATE, DateUtil.getCurDate("yyyy-MM-dd")).apply();
    }
}
