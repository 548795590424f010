/*
 * Gives the current time as text by delegating to DateUtil; getTime simply returns the same result
 * as getCurrentDateStr.
 */
package com.ke51.roundtable.vice.util;


public class TimeUtils {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateStr() {
        return DateUtil.getCurSimpleDate();
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        return getCurrentDateStr();
    }
}
