/*
 * Sends print data to a Bluetooth printer through a BtConnectService, with one queue object per
 * device address. add stores the bytes, copy count and record, then has the service connect to the
 * device. write, once the service is connected, sends the copies and any jobs that arrived in the
 * meantime, then schedules reset to drop both the service and the cached queue. print is a
 * one-copy path that connects first if needed. The synchronized methods share the pending fields,
 * mWaiting and the service.
 */
package com.ke51.roundtable.vice.hardware.printer.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.bean.Printer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One queue per Bluetooth device address, cached in sBtPrintQueues until reset() removes it. It
 * holds one pending buffer; a job added while that one's link is still coming up waits for it.
 */
@SuppressWarnings("all")
public class BtPrintQueue {

    /**
     * Address passed to BluetoothAdapter.getRemoteDevice; when it is empty, connect and
     * connect(bean) never start a connection.
     */
    private String mDeviceAddress;
    private BluetoothAdapter mAdapter;
    /**
     * Data of the job in hand; null means no job. connect and print return at once on null, and
     * unwritten needs it to be non-null.
     */
    private byte[] mBytes;
    /**
     * Number of times write sends mBytes; reset puts it back to 1.
     */
    private int mCount = 1;
    /**
     * connect(bean) stops and replaces this service each time, while connect() reuses an existing
     * one.
     */
    private BtConnectService mBtService;
    private Context mContext;
    // Jobs added while the pending one is not yet written, each as {bytes, count, record}.
    private final List<Object[]> mWaiting = new ArrayList<>();

    private BtPrintQueue(String deviceAddress, Context context) {
        this.mDeviceAddress = deviceAddress;
        this.mContext = context;
    }

    /**
     * Cache keyed by device address and filled under the class lock in getQueue; reset removes an
     * entry, so the next getQueue for that address builds a fresh queue.
     */
    private static Map<String, BtPrintQueue> sBtPrintQueues = new HashMap<>();

    /**
     * Lookup goes by address alone, so the queue keeps the context of the call that created it.
     */
    public static synchronized BtPrintQueue getQueue(Context context, String deviceAddress, Printer printer, Order order) {
        BtPrintQueue btPrintQueue = sBtPrintQueues.get(deviceAddress);
        if (btPrintQueue == null) {
            btPrintQueue = new BtPrintQueue(deviceAddress, context);
            sBtPrintQueues.put(deviceAddress, btPrintQueue);
        }
        return btPrintQueue;
    }

    public static synchronized BtPrintQueue getQueue(Context context, String deviceAddress) {
        BtPrintQueue btPrintQueue = sBtPrintQueues.get(deviceAddress);
        if (btPrintQueue == null) {
            btPrintQueue = new BtPrintQueue(deviceAddress, context);
            sBtPrintQueues.put(deviceAddress, btPrintQueue);
        }
        return btPrintQueue;
    }

    public static synchronized BtPrintQueue getQueue(Context context, String deviceAddress, PrintRecord bean) {
        BtPrintQueue btPrintQueue = sBtPrintQueues.get(deviceAddress);
        if (btPrintQueue == null) {
            btPrintQueue = new BtPrintQueue(deviceAddress, context);
            sBtPrintQueues.put(deviceAddress, btPrintQueue);
        }
        return btPrintQueue;
    }


    public synchronized void add(byte[] bytes, int count, PrintRecord bean) {
        // If an earlier job is still connecting, or is connected but unsent, this job is parked in
        // mWaiting and the pending fields stay untouched.
        if (waits(bytes, count, bean)) return;
        this.mBytes = bytes;
        this.mCount = count;
        this.bean = bean;
        // connect builds the service from the field just set, so the record travels with the new
        // connection.
        connect(this.bean);
    }

    private PrintRecord bean;

    //指定的接口去连接打印机
    private void connect(PrintRecord bean) {
        if (mBytes == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // The previous service is stopped before a fresh one is made for this record.
        if (mBtService != null) {
            mBtService.stop();
        }
        mBtService = new BtConnectService(this.mContext, this.bean);
        if (!TextUtils.isEmpty(mDeviceAddress)) {
            // A bad address or a connect failure is swallowed here, so add returns normally with
            // the job still held in mBytes.
            try {
                BluetoothDevice device = mAdapter.getRemoteDevice(mDeviceAddress);
                mBtService.connect(device);
            } catch (Exception e) {
            }
        }
    }

    /**
     * When not connected, this only starts a connection and keeps mBytes. Otherwise it writes
     * mBytes once, whatever mCount is, and clears it.
     */
    public synchronized void print() {
        try {
            if (mBytes == null) {
                return;
            }
            if (mAdapter == null) {
                mAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (mBtService == null) {
                mBtService = new BtConnectService(mContext, this.bean);
            }
            if (mBtService.getState() != BtConnectService.STATE_CONNECTED && !TextUtils.isEmpty(mDeviceAddress)) {
                BluetoothDevice device = mAdapter.getRemoteDevice(mDeviceAddress);
                mBtService.connect(device);
                return;
            }
            mBtService.write(mBytes);
            mBytes = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void add(byte[] bytes, int count) {
        if (waits(bytes, count, null)) return;
        this.mBytes = bytes;
        this.mCount = count;
        // Unlike the add that takes a record, this keeps any existing service and its record
        // instead of replacing it.
        connect();
    }

    /**
     * Creates a service without a record only when none exists, then asks it to connect to the
     * device.
     */
    public synchronized void connect() {
        if (mBytes == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBtService == null) {
            mBtService = new BtConnectService(this.mContext);
        }
        if (!TextUtils.isEmpty(mDeviceAddress)) {
            try {
                BluetoothDevice device = mAdapter.getRemoteDevice(mDeviceAddress);
                mBtService.connect(device);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends mCount copies, then the waiting jobs, only when the service reports state 3. Otherwise
     * the call does nothing.
     */
    public synchronized void write() {
        if (mBtService != null && mBtService.getState() == BtConnectService.STATE_CONNECTED) {
            // Example: mCount 2 plus one waiting job of count 3 gives five writes on the same
            // link.
            for (int i = 0; i < mCount; i++) {
                mBtService.write(mBytes);
            }
            // Jobs that came while the link was coming up follow on it, each with its record.
            for (Object[] job : mWaiting) {
                // Each waiting job's record is set on the service before its copies go out.
                mBtService.setBean((PrintRecord) job[2]);
                for (int i = 0; i < (int) job[1]; i++) {
                    mBtService.write((byte[]) job[0]);
                }
            }
            mWaiting.clear();
            mBytes = null;
            // Handler() needs a Looper on the calling thread. Looper.prepare creates one, and it
            // throws if this thread already has one.
            Looper.prepare();
            // The delay leaves two seconds before the service is stopped and the queue is dropped
            // from the cache.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, 2000);
        }
    }

    /**
     * Once this runs, the object is no longer in sBtPrintQueues, so later getQueue calls for the
     * address get a new queue with an empty waiting list.
     */
    private synchronized void reset() {
        mBytes = null;
        mBtService.stop();
        mBtService = null;
        sBtPrintQueues.remove(mDeviceAddress);
        mCount = 1;
    }

    /**
     * A pending job whose link is connecting, or connected but not yet written, keeps the new one
     * waiting, so neither is lost.
     */
    private boolean waits(byte[] bytes, int count, PrintRecord bean) {
        if (!unwritten()) return false;
        mWaiting.add(new Object[]{bytes, count, bean});
        return true;
    }

    private boolean unwritten() {
        // True for a job in hand whose service is in any state other than STATE_NONE. Once the
        // service reports STATE_NONE, the job no longer holds back new ones.
        return mBytes != null && mBtService != null && mBtService.getState() != BtConnectService.STATE_NONE;
    }

    /**
     * After a failed connect, the waiting jobs try in turn, each on a link of its own.
     */
    synchronized void next() {
        // The loop stops once a started job counts as unwritten. If that job's service stays at
        // STATE_NONE, the next waiting job starts and replaces it in mBytes.
        while (!mWaiting.isEmpty() && !unwritten()) {
            // Jobs are taken from the front, so they start in the order they were added.
            Object[] job = mWaiting.remove(0);
            // A null record selects the add without one, matching how waits stored the job.
            if (job[2] == null) add((byte[]) job[0], (int) job[1]);
            else add((byte[]) job[0], (int) job[1], (PrintRecord) job[2]);
        }
    }
}
