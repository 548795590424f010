package com.ke51.roundtable.vice.hardware.printer.utils;

import com.ke51.roundtable.vice.util.SPUtils;

import java.nio.charset.Charset;

public class PrinterUtils {
    /**
     * Day of the month of the printers' order counters.
     */
    private static final String KEY_PRINT_DAY = "CF_PRINT_DAY";
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * first followed by second.
     */
    public static byte[] mergerByteArray(byte[] first, byte[] second) {
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /**
     * True when dayOfMonth is the saved day. Otherwise it is a new day: with save, dayOfMonth is
     * saved as the day.
     */
    public static boolean isToday(int dayOfMonth, boolean save) {
        if (SPUtils.getInt(KEY_PRINT_DAY, -1) == dayOfMonth) {
            return true;
        }
        if (save) {
            SPUtils.put(KEY_PRINT_DAY, dayOfMonth);
        }
        return false;
    }

    /**
     * Width of text on the printer, in GBK bytes.
     */
    static int getByteLength(String text) {
        return text.getBytes(GBK).length;
    }
}
