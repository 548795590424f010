/*
 * Formats and parses date-time strings with SimpleDateFormat, building a new formatter on every
 * call. getFormat and both transFormat methods fix Locale.ENGLISH, while date2String, string2Date
 * and getCurDate use the default locale. Failures are swallowed, and a parse error gives an empty
 * string, the current time or 999, depending on the method.
 */
package com.ke51.roundtable.vice.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getFormat(String p){
        Date d = new Date();
        DateFormat df = new SimpleDateFormat(p, Locale.ENGLISH);
        return df.format(d);
    }

    /**
     * Gives the whole minutes elapsed since a "yyyy-MM-dd HH:mm:ss" time, capped at 999. A time 90
     * minutes ago gives 90. A future time, anything over 999 minutes, or unparseable or null input
     * gives 999.
     */
    public static int getOccupyDuration(String time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = df.parse(time);
            long m = (new Date().getTime() - date.getTime()) / 60000;
            if (m > 999 || m < 0) return 999;
            return (int) m;
        } catch (Exception e) {
        }
        return 999;
    }

    /**
     * Converts the dash format with seconds into a slash format to the minute, so seconds are
     * dropped. A parse failure, including null input, returns an empty string.
     */
    public static String transFormat(String time) {
        DateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateFormat d = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        try {
            return d.format(s.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String transFormat(String value, String inputPattern, String
            outputPattern) {
        DateFormat s = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        DateFormat d = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
        try {
            return d.format(s.parse(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将指定的日期转换成指定的格式的字符串
     */
    public static String date2String(final Date date, final String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 将指定的字符串转换成指定格式的日期，解析失败时返回当前时间
     */
    public static Date string2Date(final String date, final String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.parse(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
            return new Date();
        }
    }


    public static String getCurSimpleDate() {
        return getCurDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurDate(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date());
    }
}
