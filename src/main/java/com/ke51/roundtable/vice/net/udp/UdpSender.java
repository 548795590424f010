/*
 * Sends a JSON-serialized UdpDataModel as one broadcast datagram from a short-lived thread.
 * sendBroadcast stops any previous send thread and starts a new one. That thread looks up the
 * first interface broadcast address, binds a socket to mSendPort and sends to the same port at
 * that address. The static helpers map local addresses to broadcast addresses.
 */
package com.ke51.roundtable.vice.net.udp;

import com.ke51.roundtable.vice.util.JsonUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UdpSender {
    private int mSendPort = 5120;

    private static final UdpSender ourInstance = new UdpSender();

    private UdpSendThread udpSendThread;

    public static UdpSender get() {
        return ourInstance;
    }

    private UdpSender() {
    }

    public void requestHostIp() {
        // An empty-payload TYPE_REQUEST_IP message that is not shown on the window.
        sendBroadcast(new UdpDataModel("", UdpDataModel.TYPE_REQUEST_IP).setShowOnWindow(false));
    }

    public void sendBroadcast(UdpDataModel model) {

        release();
        udpSendThread = new UdpSendThread(JsonUtil.toJson(model));
        udpSendThread.start();
    }

    /**
     * Only localPort is stored; it serves as both the bound port and the destination port.
     */
    public void setPort(final int localPort, final int remotePort) {
        mSendPort = localPort;
    }

    /**
     * 获取所有的局域网IP与广播ip
     *
     * @return ip 和 对应的 广播ip
     */
    public static Map<String, String> getAllLocalBroadIp() {
        Map<String, String> map = new HashMap<>();
        Enumeration<NetworkInterface> enumeration;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                List<InterfaceAddress> sublist = nif.getInterfaceAddresses();
                for (InterfaceAddress iadd : sublist) {
                    // IPv6 addresses have no broadcast address, so only entries that have one are
                    // kept, keyed by the local address.
                    if (iadd.getBroadcast() != null) {
                        map.put(iadd.getAddress().getHostAddress(), iadd.getBroadcast().getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 获取第一个局域网广播ip
     *
     * @return 广播ip，没有则为空字符串
     */
    public static String getBroadIp() {
        String ip = "";
        Map<String, String> map = getAllLocalBroadIp();
        // HashMap order is unspecified, so with several interfaces "first" is whichever entry
        // iteration yields.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            ip = entry.getValue();
            break;
        }

        return ip;
    }

    public void shutDown() {
        release();
    }


    private void release() {
        try {
            if (udpSendThread != null) {
                udpSendThread.stop();
                udpSendThread.release();
                udpSendThread = null;
            }
        } catch (Exception e) {
        }

    }

    private class UdpSendThread extends Thread {
        private String sendData = "";
        private DatagramSocket socket;

        public UdpSendThread(String sendData) {
            this.sendData = sendData;
        }

        @Override
        public void run() {

            try {
                String broadIp = getBroadIp();
                release();
                // Binding to mSendPort means the datagram leaves from the same port number it is
                // sent to.
                socket = new DatagramSocket(mSendPort);
                socket.setReuseAddress(true);
                InetAddress adds = InetAddress.getByName(broadIp);
                byte[] sendDatas = sendData.getBytes();
                DatagramPacket packet = new DatagramPacket(sendDatas, sendDatas.length, adds, mSendPort);
                socket.send(packet);

                // One datagram per thread; the socket closes straight after it. On an exception,
                // release runs and the trace is printed.
                socket.close();
            } catch (Exception e) {
                release();
                e.printStackTrace();
            }
        }

        public void release() {
            if (socket != null && socket.isConnected()) {
                socket.close();
            }
        }
    }
}
