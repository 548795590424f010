/*
 * Polls a USB card reader every two seconds for an ISO14443A card, authenticates one block with a
 * fixed key, reads it and hands the block as hex text to the listener. The constructor schedules
 * the poll. Each run opens the reader if needed, reads its model into type, then loops for up to
 * ten seconds calling ISO14443ACheckCard and CheckCardExist until one reports a finished outcome,
 * closing the reader on each exit once open. Static flags keep runs from overlapping across all
 * instances, and closeReader stops the schedule and sets stop_scan so a running loop ends at its
 * next check.
 */
package com.ke51.roundtable.vice.hardware.sunmi.reader;

import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.ke51.roundtable.vice.App;
import com.sunmi.reader.usbhid.SunmiReader;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ICReader {

    /**
     * Static, so the poll threads of every ICReader instance drive this same reader object.
     */
    public static SunmiReader sunmireader = new SunmiReader();
    private int ret;
    /**
     * Filled by getReaderType at the start of each run; ISO14443ACheckCard compares its first six
     * bytes to pick the retrying check.
     */
    private byte[] type = new byte[50];
    private byte sle4442tag;
    private byte sle4428tag;
    private byte at24cxxtag;
    private byte at88sc102tag;
    private byte at88sc1604tag;
    private byte at45dbtag;
    /**
     * Counts consecutive passes that found the reader closed; reset to zero whenever it is open.
     */
    private int count;
    /**
     * These flags are static, so one run in progress blocks runs started by any other ICReader
     * instance.
     */
    private static volatile boolean manual_scanf_card_flag = false;
    private static volatile boolean auto_scanf_card_thread_flag = false;
    private static volatile boolean manual_scanf_card_thread_flag = false;
    public IReaderListener listener;
    /**
     * A single thread means runs of one instance never execute at the same time.
     */
    private ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
    /**
     * Written by closeReader on the caller's thread and read by the poll thread, hence volatile.
     */
    private volatile boolean stop_scan = false;

    public interface IReaderListener {
        void onWriteSuccess(String uid);
        void onWriteFailed(String e);
    }

    public ICReader(final int address, IReaderListener listener) {
        this.listener = listener;

        stop_scan = false;

        // Blocks the calling thread in 10 ms steps for as long as the auto flag is set.
        while (auto_scanf_card_thread_flag) {
            SystemClock.sleep(10);
        }
        // Initial delay 0, period 2 s. If a run lasts longer, up to about ten seconds, the next
        // one starts after it ends rather than alongside it.
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() { // 每隔2秒轮询
            @Override
            public void run() {
                // Skips this tick while a run holds the flags; every return below clears both, so
                // a later tick can proceed.
                if (manual_scanf_card_thread_flag) {
                    return;
                }
                if (manual_scanf_card_flag) {
                    return;
                }
                manual_scanf_card_flag = true;
                manual_scanf_card_thread_flag = true;
                if (!sunmireader.isOpen()) {
                    ret = sunmireader.open(App.getAppContext());
                    // Only results below -1 count as no reader; -1 and above carry on to the model
                    // query.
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
                // Integer division of elapsed milliseconds, so 9999 ms gives 9 and keeps looping
                // while 10000 ms gives 10 and stops.
                while ((newtime - starttime) / 1000 < 10 && !stop_scan) {
                    if (!sunmireader.isOpen()) { // 延时循环检查检测是否打开
                        // After three 50 ms waits, about 150 ms, with the reader closed, the run
                        // gives up.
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

                    // If the flag was cleared while looping, the run ends here.
                    if (!manual_scanf_card_flag) {
                        sunmireader.close(); // 断开读卡通道
                        manual_scanf_card_flag = false;
                        manual_scanf_card_thread_flag = false;
                        return;
                    }

                    // 0 means a card was handled, whether it succeeded or a failure was reported,
                    // so the run ends. -1 means no card, and the loop keeps polling, calling
                    // onWriteFailed with "卡片未放好" on each pass.
                    ret = ISO14443ACheckCard(address);
                    if (ret == 0) {
                        sunmireader.close(); // 断开读卡通道
                        manual_scanf_card_flag = false;
                        manual_scanf_card_thread_flag = false;
                        return;
                    }

                    // Ends the run only when a card-type tag is 1; -1 from a failed slot check
                    // also clears all tags.
                    ret = CheckCardExist();
                    if (ret == 1) {
                        sunmireader.close(); // 断开读卡通道
                        manual_scanf_card_flag = false;
                        manual_scanf_card_thread_flag = false;
                        return;
                    }
                    newtime = new Date().getTime();
                }
                // Reached on the ten-second timeout or once stop_scan is set.
                sunmireader.close(); // 断开读卡通道
                manual_scanf_card_flag = false;
                manual_scanf_card_thread_flag = false;
            }
        }, 0, 2, TimeUnit.SECONDS);
    }

    public void closeReader() {
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdown();
            try {
                // Waits only 10 ms before shutdownNow. SystemClock.sleep keeps sleeping through an
                // interrupt, so stop_scan is what ends a running loop.
                if (!scheduledThreadPool.awaitTermination(10, TimeUnit.MILLISECONDS)) {
                    scheduledThreadPool.shutdownNow();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                scheduledThreadPool.shutdownNow();
            }
        }
        stop_scan = true;
    }

    /**
     * Returns -1 only when no card is detected. Success, failed authentication or read, and an
     * unsupported card all return 0 after notifying the listener.
     */
    public int ISO14443ACheckCard(int address) {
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
            // Up to three tries, stopping at the first result of 0 or more; a result of 0 ends the
            // tries but still falls into the no-card branch below.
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
            // Only cards whose SN bytes read 04 00 go on to authentication; any other value is
            // reported as unsupported.
            if (SN[0] == 0x04
                    && SN[1] == 0x00) {
                // 认证密码为6字节 FF FF FF FF FF FF

                byte[] password = HexStringtoBytes("FFFFFFFFFFFF");
                // The block number is the constructor's address cast to a byte, e.g. 4
                // authenticates and reads block 4.
                ret = sunmireader.iso14443AM1Auth(
                        (byte) 0, (byte) address, password);
                if (ret < 0) {
                    listener.onWriteFailed("认证失败");
                    return 0;
                }

                // A read block is 16 bytes, giving 32 hex characters.
                byte[] readed = new byte[16];
                ret = sunmireader.iso14443AM1ReadBlock((byte) address, readed);
                if (ret < 0) {
                    listener.onWriteFailed("读卡失败");
                    return 0;
                } else {
                    String uid = BytestoHexString(readed, readed.length);
                    if (!TextUtils.isEmpty(uid)) {
                        // Removes every 'F' character, e.g. bytes 12 34 followed by fourteen FF
                        // become "1234" plus 28 F, which leaves "1234".
                        uid = uid.replace("F", "");
                    }
                    listener.onWriteSuccess(uid);
                }
                // Halt is reached only after a successful read.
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
     * Returns -1 when the slot check fails, 1 when any card-type tag equals 1, and 0 otherwise.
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
     * Renders the first iLen bytes as two uppercase hex digits each, e.g. {0x0A, 0xFF} gives
     * "0AFF"; iLen must not exceed b.length.
     */
    public final static String BytestoHexString(byte[] b, int iLen) {
        StringBuffer sb = new StringBuffer(iLen);
        String stmp;

        for (int n = 0; n < iLen; n++) {
            // Masking stops sign extension, since 0xFF would otherwise print as "ffffffff".
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() < 2)
                sb.append(0);
            sb.append(stmp.toUpperCase());
        }

        return sb.toString();
    }

    /**
     * Converts each pair of hex characters into one byte, e.g. "0a1B" gives {0x0A, 0x1B}. With an
     * odd length the last character is ignored.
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
