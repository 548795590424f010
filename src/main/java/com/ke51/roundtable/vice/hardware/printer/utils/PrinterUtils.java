package com.ke51.roundtable.vice.hardware.printer.utils;

import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.event.PrintMsgEvent;
import com.ke51.roundtable.vice.event.ReprintSucceedEvent;
import com.ke51.roundtable.vice.util.SPUtils;

import de.greenrobot.event.EventBus;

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

    /**
     * As NetConnectionService: a kitchen record that is not a reprint is stored as 成功 or 失败; a
     * reprint first marked 失败 is updated to 成功.
     */
    public static void savePrintRecord(PrintRecord bean, boolean isSuccess, String failMsg) {
        if (isSuccess) {
            if (bean != null && bean.isReprint) {
                EventBus.getDefault().post(new PrintMsgEvent(bean.printer.name + "重新打印成功"));
            }

            if (bean != null && !bean.isReprint && "后厨".equals(bean.noteType)) {
                bean.savestatus = "成功";
                DaoManager.get().getPrintRecordDao().add(bean);
            }

            if (bean != null && bean.isReprint) {
                if ("失败".equals(bean.savestatus)) {
                    bean.savestatus = "成功";
                    DaoManager.get().getPrintRecordDao().update(bean);
                    EventBus.getDefault().postSticky(new ReprintSucceedEvent());
                }
            }

            EventBus.getDefault().postSticky(new ReprintSucceedEvent());
        } else {
            if (bean != null && !bean.isReprint && "后厨".equals(bean.noteType)) {
                bean.savestatus = "失败";
                DaoManager.get().getPrintRecordDao().add(bean);
            }
            EventBus.getDefault().post(new PrintMsgEvent(failMsg));
        }
    }
}
