/*
 * Writes hex data to one block of an ISO14443A card through a USB card reader and reports the
 * outcome through the listener. The constructor starts one background thread unless a scan is
 * already running, in which case it returns with no callback. The thread opens the reader, reads
 * its model into type, then for up to ten seconds calls ISO14443ACheckCard and CheckCardExist
 * until one gives a finished result, closing the reader on each exit once open. Its static reader
 * and flags belong to this class alone and are separate from ICReader's.
 */
package com.ke51.roundtable.vice.hardware.sunmi.reader;

import android.os.SystemClock;

import com.blankj.utilcode.util.LogUtils;
import com.ke51.roundtable.vice.App;
import com.sunmi.reader.usbhid.SunmiReader;

import java.util.Date;

public class ICWriter {

    /**
     * Static, so every ICWriter shares this one reader object.
     */
    public static SunmiReader sunmireader = new SunmiReader();
    private int ret;
    private byte[] type = new byte[50];
    private byte sle4442tag;
    private byte sle4428tag;
    private byte at24cxxtag;
    private byte at88sc102tag;
    private byte at88sc1604tag;
    private byte at45dbtag;
    private int count;
    /**
     * Static flags shared by all ICWriter instances: while one write thread runs, new instances
     * start nothing.
     */
    private static volatile boolean manual_scanf_card_flag = false;
    private static volatile boolean auto_scanf_card_thread_flag = false;
    private static volatile boolean manual_scanf_card_thread_flag = false;
    public IWriterListener listener;

    public interface IWriterListener {
        void onWriteSuccess(String msg);

        void onWriteFailed(String e);
    }

    public ICWriter(final int address, final String xdata, IWriterListener listener) {
        this.listener = listener;

        // Blocks the caller in 10 ms steps while the auto flag is set.
        while (auto_scanf_card_thread_flag) {
            SystemClock.sleep(10);
        }
        // Returns silently, with no listener call, when a write is already in progress.
        if (manual_scanf_card_thread_flag) {
            return;
        }
        if (manual_scanf_card_flag) {
            return;
        }
        // Set before the thread starts, so a second constructor call right after sees the run as
        // busy. Every exit of the thread clears both flags.
        manual_scanf_card_flag = true;
        manual_scanf_card_thread_flag = true;
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!sunmireader.isOpen()) {
                    ret = sunmireader.open(App.getAppContext());
                    // Only results below -1 are treated as no reader.
                    if (ret < -1) {
                        listener.onWriteFailed("未检测到读卡器");
                        manual_scanf_card_flag = false;
                        manual_scanf_card_thread_flag = false;
                        return;
                    }
                }

                ret = sunmireader.getReaderType(type);
                if (ret < 0) {
                    listener.onWriteFailed("读卡器型号未知");
                    sunmireader.close();
                    manual_scanf_card_flag = false;
                    manual_scanf_card_thread_flag = false;
                    return;
                }
                sle4442tag = 0;
                sle4428tag = 0;
                at24cxxtag = 0;
                at88sc102tag = 0;
                at88sc1604tag = 0;
                at45dbtag = 0;
                count = 0;
                Long starttime = new Date().getTime();
                Long newtime = new Date().getTime();
                // Runs while elapsed whole seconds stay below 10, i.e. under 10000 ms, with no
                // external stop.
                while ((newtime - starttime) / 1000 < 10) {
                    if (!sunmireader.isOpen()) { // 延时循环检查检测是否打开
                        // Gives up after three 50 ms waits with the reader closed.
                        if (count >= 3) {
                            sunmireader.close(); // 断开读卡通道
                            manual_scanf_card_flag = false;
                            manual_scanf_card_thread_flag = false;
                            return;
                        }
                        SystemClock.sleep(50);
                        count++;
                        continue;
                    } else {
                        count = 0;
                    }

                    if (!manual_scanf_card_flag) {
                        sunmireader.close(); // 断开读卡通道
                        manual_scanf_card_flag = false;
                        manual_scanf_card_thread_flag = false;
                        return;
                    }

                    // 0 means the card was handled, whether written or failed with a reported
                    // reason, and the thread ends. -1 means no card yet, so it polls again,
                    // calling onWriteFailed with "卡片未放好" each time.
                    ret = ISO14443ACheckCard(address, xdata);
                    if (ret == 0) {
                        sunmireader.close(); // 断开读卡通道
                        manual_scanf_card_flag = false;
                        manual_scanf_card_thread_flag = false;
                        return;
                    }

                    // Ends the thread only when a card-type tag is 1.
                    ret = CheckCardExist();
                    if (ret == 1) {
                        sunmireader.close(); // 断开读卡通道
                        manual_scanf_card_flag = false;
                        manual_scanf_card_thread_flag = false;
                        return;
                    }
                    newtime = new Date().getTime();
                }
                sunmireader.close(); // 断开读卡通道
                manual_scanf_card_flag = false;
                manual_scanf_card_thread_flag = false;
            }
        }).start();
    }

    /**
     * Returns -1 only when no card is found; every other path notifies the listener once and
     * returns 0.
     */
    public int ISO14443ACheckCard(int address, String xdata) {
        byte[] SN = new byte[2];
        final byte[] SAK = new byte[10];
        if (type[0] == 0x52
                && type[1] == 0x33
                && type[2] == 0x32
                && type[3] == 0x31
                && type[4] == 0x53
                && type[5] == 0x54) { // 如果读卡器型号 =
            // "R321ST"
            final int max_time = 3;
            // Up to three tries, stopping at the first result of 0 or more. A 0 still counts as no
            // card.
            for (int i = 0; i < max_time; i++) {
                ret = sunmireader.iso14443ACheckCard(true, SAK, SN);
                if (ret >= 0) {
                    break;
                }
            }

        } else {
            ret = sunmireader.iso14443ACheckCard(false, SAK, SN);
        }
        if (ret > 0) { // 检测到ISO14443A卡
            sunmireader.beepTime('d'); // 蜂鸣器
            // Only SN bytes 04 00 proceed; any other value is reported as unsupported.
            if (SN[0] == 0x04
                    && SN[1] == 0x00) {
                // 认证密码为6字节 FF FF FF FF FF FF

                byte[] password = HexStringtoBytes("FFFFFFFFFFFF");
                ret = sunmireader.iso14443AM1Auth(
                        (byte) 0, (byte) address, password);
                if (ret < 0) {
                    listener.onWriteFailed("认证失败");
                    return 0;
                }

                // xdata is converted two characters per byte, e.g. 32 hex characters give 16
                // bytes. Whether that length suits a block is left to iso14443AM1WriteBlock.
                byte[] buffer = HexStringtoBytes(xdata);
                ret = sunmireader.iso14443AM1WriteBlock((byte) address, buffer);
                if (ret < 0) {
                    listener.onWriteFailed("写卡失败");
                    return 0;
                } else {
                    listener.onWriteSuccess("写卡成功");
                }
                // Halt runs only after a successful write.
                sunmireader.iso14443AHalt();
            } else {
                listener.onWriteFailed("该卡不支持");
                return 0;
            }

        } else { // 无ISO14443A卡
            LogUtils.i("========开始寻找非接ISO14443A的卡========");
            listener.onWriteFailed("卡片未放好");
            return -1;
        }
        return 0;
    }

    /**
     * Gives -1 on a failed slot check, clearing the tags, 1 if any tag equals 1, and 0 otherwise.
     */
    public int CheckCardExist() {
        ret = sunmireader.cardSlotCheck((byte) 0);
        if (ret < 0) {
            sle4442tag = 0;
            sle4428tag = 0;
            at24cxxtag = 0;
            at88sc102tag = 0;
            at88sc1604tag = 0;
            at45dbtag = 0;
            return -1;
        } else if (sle4442tag == 1) {
            return 1;
        } else if (sle4428tag == 1) {
            return 1;
        } else if (at24cxxtag == 1) {
            return 1;
        } else if (at88sc102tag == 1) {
            return 1;
        } else if (at88sc1604tag == 1) {
            return 1;
        } else if (at45dbtag == 1) {
            return 1;
        }
        return 0;
    }


    /**
     * Turns each pair of hex characters into a byte, e.g. "FFFFFFFFFFFF" gives six 0xFF bytes; an
     * odd final character is dropped.
     */
    public final static byte[] HexStringtoBytes(String s) {
        s = s.toLowerCase();
        byte[] buf = new byte[s.length() / 2];
        int j = 0;
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) ((Character.digit(s.charAt(j++), 16) & 0xFF) << 4);
            buf[i] |= (byte) (Character.digit(s.charAt(j++), 16) & 0xFF);
        }
        return buf;
    }
}
