package com.ke51.roundtable.vice.hardware.printer.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterUtils;
import com.ke51.roundtable.vice.event.PrintMsgEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * RFCOMM (SPP) link to a Bluetooth printer, as NetConnectionService is for a network printer.
 * connect() opens the socket on its own thread; once connected, that thread asks the queue for
 * the device's address to write. BtPrintQueue.write() prepares a Looper on the calling thread and
 * posts its reset() 2 s ahead there, so the connect thread (which has no Looper of its own) then
 * loops until that has run.
 */
@SuppressWarnings("all")
public class BtConnectService {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private ConnectThread mConnectThread;
    private Connection mConnection;
    private int mState;
    private Context mContext;
    private PrintRecord bean;

    public BtConnectService(Context context) {
        this.mContext = context;
        mState = STATE_NONE;
    }

    public BtConnectService(Context context, PrintRecord bean) {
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
     * Drops any pending attempt and open link, then connects on a new thread.
     */
    public synchronized void connect(BluetoothDevice device) {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnection != null) {
            mConnection.cancel();
            mConnection = null;
        }
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket) {
        if (mConnection != null) {
            mConnection.cancel();
        }
        mConnection = new Connection(socket);
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnection != null) {
            mConnection.cancel();
            mConnection = null;
        }
        setState(STATE_NONE);
    }

    public synchronized void setBean(PrintRecord bean) {
        this.bean = bean;
    }

    /**
     * The write happens outside the lock. Bytes given while not connected are dropped.
     */
    public void write(byte[] out) {
        Connection c;
        synchronized (this) {
            if (mState != STATE_CONNECTED) return;
            c = mConnection;
        }
        c.write(out);
    }

    /**
     * Only non-reprint kitchen records are stored as failed.
     */
    private void connectionFailed() {
        System.out.println("蓝牙打印机连接失败");
        if (bean != null && !bean.isReprint && "后厨".equals(bean.noteType)) {
            bean.savestatus = "失败";
            DaoManager.get().getPrintRecordDao().add(bean);
        }
        setState(STATE_NONE);
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
            } catch (IOException e) {
                e.printStackTrace();
                cancel();
                EventBus.getDefault().post(new PrintMsgEvent("蓝牙打印机连接失败,请检查蓝牙状态或重启打印机"));
                connectionFailed();
                BtPrintQueue.getQueue(mContext, device.getAddress()).next();
                return;
            }

            // The socket now belongs to the connection, which connect() and stop() close.
            synchronized (BtConnectService.this) {
                mConnectThread = null;
            }
            connected(socket);

            // Outside the service's lock: the queue's write() takes the queue's lock and calls back
            // into this service.
            BtPrintQueue.getQueue(mContext, device.getAddress()).write();
            final Looper looper = Looper.myLooper();
            if (looper != null) {
                // Posted after write()'s reset() with the same delay, so it runs just after it.
                new Handler(looper).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        looper.quit();
                    }
                }, 2000);
                Looper.loop();
            }
        }

        void cancel() {
            try {
                if (socket != null) socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class Connection {
        private final BluetoothSocket mSocket;
        private OutputStream mOutStream;

        Connection(BluetoothSocket socket) {
            mSocket = socket;
            try {
                mOutStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Called once per copy, as in NetConnectionService.
         */
        void write(byte[] output) {
            try {
                mOutStream.write(output);
                mOutStream.flush();
                savePrintRecord(true);
            } catch (Exception e) {
                savePrintRecord(false);
            }
        }

        void cancel() {
            try {
                mSocket.close();
            } catch (Exception e) {
            }
        }
    }

    private void savePrintRecord(boolean isSuccess) {
        if (!isSuccess) {
            setState(STATE_NONE);
        }
        PrinterUtils.savePrintRecord(bean, isSuccess, "蓝牙打印异常，请重试");
    }
}
