/*
 * Listens for UDP datagrams on a local port (5130 unless changed) in a background thread and
 * passes each one, as a string, to the registered observers. Websocket messages are fed to the
 * same observers through callObsevers. createReceiver replaces the observers and restarts the
 * thread; shutDown stops it. The thread binds its socket lazily, rebinds after a one-second pause
 * on I/O errors, and shares a synchronized release with the outer class.
 */
package com.ke51.roundtable.vice.net.udp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UdpReceiver {
    private String TAG = getClass().getSimpleName();
    /**
     * A new value is used only when a socket is next bound: on the next createReceiver, or when
     * the loop rebinds after an I/O error.
     */
    private int mReceviePort = 5130;
    private static UdpReceiver instance;
    private UdpReceiveThread udpReceiveThread;
    /**
     * Copy-on-write lets the receive thread iterate while other threads add observers, without
     * ConcurrentModificationException.
     */
    private List<ReceiveObserver> observers = new CopyOnWriteArrayList<>();
    private Handler mHandle = new Handler(Looper.getMainLooper());


    private UdpReceiver() {

    }

    public synchronized static UdpReceiver get() {
        if (instance == null) {
            instance = new UdpReceiver();
        }

        return instance;
    }

    /**
     * The observer list is replaced first. Then any running thread is stopped and its socket
     * closed, so the new thread can bind the port.
     */
    public void createReceiver(ReceiveObserver... _observers) {
        observers.clear();
        observers.addAll(Arrays.asList(_observers));

        release();

        udpReceiveThread = new UdpReceiveThread();
        udpReceiveThread.start();
    }

    public void setPort(final int localPort) {
        mReceviePort = localPort;

    }

    public int getReceviePort() {
        return mReceviePort;
    }

    public void shutDown() {
        release();
    }


    /**
     * needKill is set before the socket closes. Closing unblocks receive with an IOException, and
     * the flag then ends the loop instead of rebinding. Exceptions here are swallowed.
     */
    private void release() {
        try {
            if (udpReceiveThread != null) {
                udpReceiveThread.needKill = true;
                udpReceiveThread.release();
                udpReceiveThread = null;
            }
        } catch (Exception e) {
        }
    }


    private class UdpReceiveThread extends Thread {
        private final String TAG = "UdpReceiveThread";
        /**
         * Volatile so the receive loop sees a stop written by another thread.
         */
        volatile boolean needKill;
        java.net.DatagramSocket socket;

        public UdpReceiveThread() {
            needKill = false;
        }

        @Override
        public void run() {
            try {
                while (this.isAlive() && !needKill) {
                    try {
                        // Locks the thread object, the same lock release uses, so a stop cannot
                        // interleave with socket creation. The needKill check inside stops a
                        // rebind after shutdown.
                        synchronized (this) {
                            if (needKill) break;
                            if (socket == null) {
                                socket = new java.net.DatagramSocket(mReceviePort);
                                socket.setReuseAddress(true);
                            }
                        }
                        // Room for a whole datagram (UDP carries at most 64 KB), so none is cut.
                        byte[] buffer = new byte[64 * 1024];
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        System.out.println("准备接收UDP数据，接收端口：" + mReceviePort);
                        socket.receive(packet);
                        // Offset and length limit decoding to the bytes actually received. The
                        // platform default charset is used.
                        String msg = new String(packet.getData(), packet.getOffset(), packet.getLength());
                        Log.i(TAG, "接收到UDP数据: " + msg);

                        if (observers != null) {
                            // Each observer is isolated: if one throws, the exception is printed
                            // and the others still get the message.
                            for (ReceiveObserver observer : observers) {
                                try {
                                    observer.onReceived(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                        release();
                        // A port that cannot be bound is tried again after a pause, not at once.
                        if (!needKill) Thread.sleep(1000);
                    }
                }
            } catch (Exception e) {
                // Any other exception, such as an interrupted sleep, ends the loop. If the stop
                // was not requested, the outer release also drops this thread.
                e.printStackTrace();
                release();
                if (!needKill) UdpReceiver.this.release();
            }
        }

        public synchronized void release() {
            if (socket != null) {
                socket.close();
                socket.disconnect();
                socket = null;
            }
        }
    }


    public void addObserver(ReceiveObserver observer) {
        observers.add(observer);
    }

    /**
     * Unlike the receive loop, this skips null or empty messages and lets an observer's exception
     * propagate to the caller.
     */
    public void callObsevers(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        for (ReceiveObserver observer : observers) {
            observer.onReceived(message);
        }
    }

    public interface ReceiveObserver {
        void onReceived(String data);
    }
}
