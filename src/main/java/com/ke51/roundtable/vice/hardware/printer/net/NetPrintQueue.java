/*
 * Serialises print jobs to a network printer, one queue per IP address, with each job sent over a
 * fresh NetConnectionService connection. add takes a job if none is in hand, otherwise it parks
 * the job in mWaiting. The service, once connected, calls write, which sends the copies, closes
 * the link and calls next to start the first parked job. A failed connect also calls next, so the
 * failed job is dropped and the queue moves on.
 */
package com.ke51.roundtable.vice.hardware.printer.net;

import android.content.Context;

import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.event.PrintMsgEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class NetPrintQueue {

    private byte[] mBytes;
    private int mCount = 1;
    private String mIp;
    private int mPort;
    private NetConnectionService mNetService;
    /**
     * Keyed by ip only: a later getQueue with the same ip and another port gets the existing
     * queue, which still uses the first port.
     */
    private static Map<String, NetPrintQueue> mMap = new HashMap<>();
    /**
     * Holds the first non-null context passed to getQueue; later contexts are ignored.
     */
    private static Context mContext;

    private PrintRecord bean;
    // Jobs added while the one before is still connecting, each as {bytes, count, record}.
    private final List<Object[]> mWaiting = new ArrayList<>();

    //构造方法
    private NetPrintQueue(String ip, int port) {
        this.mIp = ip;
        this.mPort = port;
    }

    private NetPrintQueue(String ip, int port, PrintRecord bean) {
        this.mIp = ip;
        this.mPort = port;
        this.bean = bean;
    }

    public static NetPrintQueue getQueue(Context context, String ip, int port) {
        NetPrintQueue queue = mMap.get(ip);
        if (queue == null) {
            queue = new NetPrintQueue(ip, port);
            mMap.put(ip, queue);
        }
        if (mContext == null) mContext = context;
        return queue;
    }

    /**
     * The record is stored only when the queue is created; an existing queue keeps its own bean.
     */
    public static NetPrintQueue getQueue(Context context, String ip, int port, PrintRecord bean) {
        NetPrintQueue queue = mMap.get(ip);
        if (queue == null) {
            queue = new NetPrintQueue(ip, port, bean);
            mMap.put(ip, queue);
        }
        if (mContext == null) mContext = context;
        return queue;
    }

    public synchronized void add(byte[] bytes, int count, PrintRecord bean) {
        if (waits(bytes, count, bean)) return;
        this.mBytes = bytes;
        this.mCount = count;
        this.bean = bean;
        // The record goes straight to the new service, so connect failures and writes report
        // against it.
        connect(bean);
    }

    public synchronized void add(byte[] bytes, int count) {
        if (waits(bytes, count, null)) return;
        this.mBytes = bytes;
        this.mCount = count;
        // The service gets this.bean, which is the record left by the last add that had one, or by
        // the constructor.
        connect();
    }

    /**
     * When not connected, this starts a connection and returns with mBytes kept, so the connected
     * callback then sends mCount copies through write.
     */
    public void print() {
        try {
            if (mBytes == null) return;
            if (mNetService == null) {
                mNetService = new NetConnectionService(mContext);
            }
            if (mNetService.getState() != NetConnectionService.STATE_CONNECTED) {
                mNetService.connect(mIp, mPort);
                return;
            }
            mNetService.write(mBytes);
            mBytes = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connect() {
        if (mBytes == null) return;
        // A fresh service per job, whose callbacks find this queue again through getQueue by ip.
        mNetService = new NetConnectionService(mContext, this.bean);
        mNetService.connect(mIp, mPort);
    }

    private void connect(PrintRecord bean) {
        if (mBytes == null) {
            // With no data, a message is posted and no connection is made, leaving mBytes null so
            // next can move on.
            EventBus.getDefault().post(new PrintMsgEvent("找不到该条打印记录的数据"));
            return;
        }
        mNetService = new NetConnectionService(mContext, bean);
        mNetService.connect(mIp, mPort);
    }

    /**
     * Runs from connected() on the connect thread. It sends every copy, then closes the connection
     * at once and starts the next waiting job. The queue stays in mMap for reuse.
     */
    public synchronized void write() {
        if (mNetService != null && mNetService.getState() == NetConnectionService.STATE_CONNECTED) {
            for (int i = 0; i < mCount; i++) {
                mNetService.write(mBytes);
            }
            mBytes = null;
            mNetService.stop();
            mNetService = null;
            // Resetting mCount and clearing mBytes before next lets the first waiting job pass
            // waits and start.
            mCount = 1;
            next();
        }
    }

    /**
     * A job in hand (its bytes not yet written) keeps the new one waiting, so neither is lost.
     */
    private boolean waits(byte[] bytes, int count, PrintRecord bean) {
        if (mBytes == null) return false;
        mWaiting.add(new Object[]{bytes, count, bean});
        return true;
    }

    /**
     * Ends the job in hand, written or failed to connect, and starts the first waiting job.
     */
    synchronized void next() {
        // Clearing first also drops a job whose connect failed, so it is never retried.
        mBytes = null;
        // Example: with waiting jobs [one with null bytes, job B], the first add leaves mBytes
        // null and connects nothing, so the loop goes on and starts B.
        while (mBytes == null && !mWaiting.isEmpty()) {
            Object[] job = mWaiting.remove(0);
            if (job[2] == null) add((byte[]) job[0], (int) job[1]);
            else add((byte[]) job[0], (int) job[1], (PrintRecord) job[2]);
        }
    }
}
