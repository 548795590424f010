/*
 * Every job ends in PrinterUtils.savePrintRecord, and failures are also shown to the user through
 * EventBus. Any of these ends a job before a byte is sent: an unplugged device, missing
 * permission, no bulk OUT endpoint, or a failed open or claim. A queue is reached only through
 * getQueue, so the static context is set before any job runs.
 */
package com.ke51.roundtable.vice.hardware.printer.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterUtils;
import com.ke51.roundtable.vice.event.PrintMsgEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One queue per USB device name (UsbDevice.getDeviceName(), the key of UsbManager's device list).
 * Jobs are sent one after another on the queue's own thread: the device is opened, its interface
 * claimed and the bytes bulk-transferred to its OUT endpoint, once per copy. The static context is
 * set once, by the first caller.
 */
public class USBPrintQueue {
    private static final String FAIL_MSG = "USB打印异常，请重试";
    /**
     * Milliseconds allowed for each bulkTransfer call.
     */
    private static final int TIMEOUT = 5000;
    /**
     * Largest piece per bulkTransfer, e.g. 40000 bytes go as 16384 + 16384 + 7232 when each call
     * sends its full piece.
     */
    private static final int CHUNK = 16384;

    private String mDeviceName;
    private ExecutorService mExecutor;
    /**
     * Guarded by the class lock in getQueue; entries are never removed, so each queue and its
     * thread stay for the process.
     */
    private static Map<String, USBPrintQueue> mMap = new HashMap<>();
    private static Context mContext;

    private USBPrintQueue(String deviceName) {
        this.mDeviceName = deviceName;
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public static synchronized USBPrintQueue getQueue(Context context, String deviceName) {
        USBPrintQueue queue = mMap.get(deviceName);
        if (queue == null) {
            queue = new USBPrintQueue(deviceName);
            mMap.put(deviceName, queue);
        }
        // Contexts passed by later callers are ignored.
        if (mContext == null) mContext = context;
        return queue;
    }

    /**
     * An empty buffer is reported to the user, as NetPrintQueue does for a record.
     */
    public void add(final byte[] bytes, final int count, final PrintRecord bean) {
        if (bytes == null) {
            EventBus.getDefault().post(new PrintMsgEvent("找不到该条打印记录的数据"));
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                print(bytes, count, bean);
            }
        });
    }

    public void add(byte[] bytes, int count) {
        // Unlike the three-argument form, a null buffer is dropped silently here. Jobs from this
        // form carry a null record, so savePrintRecord only posts its events for them.
        if (bytes == null) return;
        add(bytes, count, null);
    }

    private void print(byte[] bytes, int count, PrintRecord bean) {
        // Runs on the queue's thread, so the device is looked up again for each job and an
        // unplugged printer fails only that job.
        UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        UsbDevice device = manager.getDeviceList().get(mDeviceName);
        if (device == null) {
            EventBus.getDefault().post(new PrintMsgEvent(mDeviceName + "连接失败,请检查USB连接或重启打印机"));
            PrinterUtils.savePrintRecord(bean, false, FAIL_MSG);
            return;
        }
        // The permission request is asynchronous: this job is failed, and the user's answer
        // arrives as a Printer.USB_PERMISSION broadcast to this package.
        if (!manager.hasPermission(device)) {
            Intent intent = new Intent(Printer.USB_PERMISSION);
            intent.setPackage(mContext.getPackageName());
            manager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_MUTABLE));
            EventBus.getDefault().post(new PrintMsgEvent("USB打印机未授权，请允许后重试"));
            PrinterUtils.savePrintRecord(bean, false, FAIL_MSG);
            return;
        }

        UsbInterface usbInterface = null;
        UsbEndpoint endpoint = null;
        // The scan takes the first bulk OUT endpoint found. The inner break leaves the endpoint
        // loop, and endpoint != null then stops the interface loop.
        for (int i = 0; i < device.getInterfaceCount() && endpoint == null; i++) {
            UsbInterface intf = device.getInterface(i);
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint ep = intf.getEndpoint(j);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbInterface = intf;
                    endpoint = ep;
                    break;
                }
            }
        }
        // With no endpoint the device is not opened, so that case reports the same connection
        // failure as a failed open.
        UsbDeviceConnection connection = endpoint == null ? null : manager.openDevice(device);
        // Force claiming detaches any kernel driver holding the interface; a failed claim still
        // closes the opened connection.
        if (connection == null || !connection.claimInterface(usbInterface, true)) {
            if (connection != null) connection.close();
            EventBus.getDefault().post(new PrintMsgEvent(mDeviceName + "连接失败,请检查USB连接或重启打印机"));
            PrinterUtils.savePrintRecord(bean, false, FAIL_MSG);
            return;
        }

        boolean success = true;
        // With count 2 the whole buffer goes twice. With count 0 nothing is sent and the job is
        // saved as a success.
        for (int i = 0; i < count && success; i++) {
            for (int offset = 0; offset < bytes.length; ) {
                // A short transfer only moves offset forward, and the rest is sent by the next
                // call.
                int sent = connection.bulkTransfer(endpoint, bytes, offset, Math.min(CHUNK, bytes.length - offset), TIMEOUT);
                // A negative result ends this copy, and the outer loop's success test skips the
                // remaining copies.
                if (sent < 0) {
                    success = false;
                    break;
                }
                offset += sent;
            }
        }
        // The interface is released and the connection closed before the result is saved, whatever
        // the outcome.
        connection.releaseInterface(usbInterface);
        connection.close();
        PrinterUtils.savePrintRecord(bean, success, FAIL_MSG);
    }
}
