/*
 * Opens a TCP socket to a network printer on a background thread, sends data over it, and records
 * the outcome of each write. connect starts a ConnectThread. On success it calls connected, which
 * wraps the socket in a ConnectedThread, marks the service connected and has the NetPrintQueue for
 * that ip write its job. On failure it records the failure and moves that queue on to its next
 * job. mState, guarded by the object lock, gates write, and the PrintRecord in bean decides which
 * database records and events each result produces.
 */
package com.ke51.roundtable.vice.hardware.printer.net;

import android.content.Context;

import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.event.PrintMsgEvent;
import com.ke51.roundtable.vice.event.ReprintSucceedEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

@SuppressWarnings("all")
public class NetConnectionService {
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * Only STATE_NONE and STATE_CONNECTED are ever set, and connect does not change the state, so
     * a service still opening its socket reads as STATE_NONE.
     */
    private int mState;
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 2;
    private Context mContext;
    /**
     * Record whose fields choose what is saved and posted; when it is null, all database work is
     * skipped.
     */
    private PrintRecord bean;

    public NetConnectionService(Context context) {
        this.mContext = context;
        mState = STATE_NONE;
    }

    //构造方法
    public NetConnectionService(Context context, PrintRecord bean) {
        this.mContext = context;
        this.bean = bean;
        mState = STATE_NONE;
    }

    public synchronized int getState() {
        return mState;
    }


    private synchronized void setState(int state) {
        mState = state;
    }

    /**
     * Cancelling closes the socket of any earlier attempt. The new attempt runs Socket(ip, port)
     * off the caller's thread.
     */
    public synchronized void connect(String ip, int port) {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        mConnectThread = new ConnectThread(ip, port);
        mConnectThread.start();
    }

    /**
     * Runs on the connect thread. Its lock is held while the queue writes, and Java locks are
     * reentrant, so the queue's write calls back into this object on the same thread without
     * blocking.
     */
    public synchronized void connected(Socket socket, String ip, int port) {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // The thread's run is empty: it only holds the streams, and writes happen on the caller's
        // thread.
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        setState(STATE_CONNECTED);
        // The queue is found by ip alone, and its write sends only through the queue's own current
        // service when that service is connected.
        NetPrintQueue queue = NetPrintQueue.getQueue(mContext, ip, port);
        queue.write();
        // write() stops the service it used, so one still connected is no longer the queue's.
        if (mState == STATE_CONNECTED) stop();
    }

    public synchronized void stop() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        setState(STATE_NONE);
    }


    /**
     * The thread reference is copied under the lock and the socket write happens outside it. When
     * not connected, the bytes are dropped and no record is saved.
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) return;
            r = mConnectedThread;
        }
        // Example: a queue sending 3 copies whose first write fails sets STATE_NONE, so the other
        // two calls return at the state check.
        r.write(out);
    }

    /**
     * Only a non-reprint record with note type 后厨 is saved, with savestatus 失败; reprints and other
     * notes only reset the state.
     */
    private void connectionFailed() {
        System.out.println("网络打印机连接失败");
        if (bean != null) {
            if (!bean.isReprint & bean.noteType.equals("后厨")) {
                bean.savestatus = "失败";
                System.out.println("保存网络打印机连接失败记录：" + bean.printer.name);
                DaoManager.get().
                        getPrintRecordDao().add(bean);
            }
        }

        setState(STATE_NONE);
    }

    private class ConnectThread extends Thread {
        private Socket socket;
        private String ip;
        private int port;

        ConnectThread(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public void run() {
            try {
                // Blocks this thread until the TCP connection is made; any IOException, including
                // an unknown host, takes the failure branch.
                socket = new Socket(ip, port);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (socket != null) socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                EventBus.getDefault().post(new PrintMsgEvent(ip + "连接失败,请检查网络状态或重启打印机"));
                connectionFailed();
                // The failed job is given up, and the queue for this ip starts its next waiting
                // job.
                NetPrintQueue.getQueue(mContext, ip, port).next();
                return;
            }

            // Clearing mConnectThread before connected() stops connected from calling cancel on
            // this thread, which would close the socket just opened.
            synchronized (NetConnectionService.this) {
                mConnectThread = null;
            }

            connected(socket, ip, port);
        }

        void cancel() {
            try {
                if (socket != null) socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class ConnectedThread extends Thread {
        private Socket mSocket;
        private InputStream mmInStream;
        private OutputStream mOutStream;

        ConnectedThread(Socket socket) {
            mSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If getting the streams failed, these stay null, and a later write falls into
            // savePrintRecord(false).
            mmInStream = tmpIn;
            mOutStream = tmpOut;
        }

        public void run() {
        }


        /**
         * Every call reports on the current bean, so with several copies the success or failure
         * bookkeeping runs once per copy.
         */
        void write(byte[] output) {
            try {
                mOutStream.write(output);
                savePrintRecord(true);
            } catch (Exception e) {
                savePrintRecord(false);
            }
        }

        /**
         * Unlike write(byte[]), a failure here only drops the state to STATE_NONE and saves no
         * record.
         */
        void write(byte[] output, long delayTime) {
            try {
                Thread.sleep(delayTime);
                mOutStream.write(output);
            } catch (Exception e) {
                connectionLost();
            }
        }

        void cancel() {
            try {
                if (mSocket != null) mSocket.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Changes the record that later writes and a later connect failure report on.
     */
    public void setBean(PrintRecord bean) {
        this.bean = bean;
    }

    /**
     * On success, a reprint posts a message, a first print of a 后厨 note is added as 成功, and a
     * reprint marked 失败 is updated to 成功. On failure, the state drops first so the caller's
     * remaining copies are skipped, a 失败 record is saved for a first-print 后厨 note, and a message
     * is posted.
     */
    private void savePrintRecord(boolean isSuccess) {
        if (isSuccess) {
            if (bean != null && bean.isReprint) {
                EventBus.getDefault().post(new PrintMsgEvent(bean.printer.name + "重新打印成功"));
            }

            if (bean != null && !bean.isReprint && bean.noteType.equals("后厨")) {
                bean.savestatus = "成功";
                if (DaoManager.get().getPrintRecordDao().add(bean) != -1)
                    System.out.println("保存网络打印机打印成功记录：" + bean.printer.name);

            }

            if (bean != null && bean.isReprint) {
                if (bean.savestatus.equals("失败")) {
                    bean.savestatus = "成功";
                    DaoManager.get().getPrintRecordDao().update(bean);
                    EventBus.getDefault().postSticky(new ReprintSucceedEvent());
                }
            }

            // Posted after every successful write, so a reprint that moved from 失败 posts the event
            // twice.
            EventBus.getDefault().postSticky(new ReprintSucceedEvent());
            System.out.println("网络打印机打印成功");
        } else {
            connectionLost();
            System.out.println("网络打印机打印失败");
            if (bean != null && !bean.isReprint && bean.noteType.equals("后厨")) {
                bean.savestatus = "失败";
                System.out.println("保存网络打印机打印失败记录");
                DaoManager.get().
                        getPrintRecordDao().add(bean);
            }
            EventBus.getDefault().post(new PrintMsgEvent("网络打印异常，请重试"));
        }
    }

    private void connectionLost() {
        setState(STATE_NONE);
    }
}
