/*
 * Static helpers for asking for storage permissions, hashing strings, finding the device's IPv4
 * address, listing attached USB devices, checking the top activity and preparing a cache folder.
 * No state is kept beyond the constant PERMISSIONS array.
 */
package com.ke51.roundtable.vice.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ke51.roundtable.vice.net.http.utils.MD5;
import com.ke51.roundtable.vice.view.activity.BaseActivity;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public class CommonUtils {

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 申请尚未授予的存储权限
     */
    public static void checkPermission(Activity activity) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.size() > 0) {
            // Requests only the missing permissions, with request code 1 for the activity's result
            // callback. Nothing happens when both are already granted.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), 1);
        }
    }

    public static String md5(String str) {
        // Uses the same MD5 helper as SignMaker, but with the last flag false instead of true.
        return MD5.getMD5(str, false, false);
    }

    /**
     * 本机IPv4地址：先取WiFi地址，没有则取第一个非回环网卡地址，都没有返回""
     */
    public static String getIpAdress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            // 0 means WiFi is on but has no address yet, so the interface scan below runs instead.
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                // The int holds the address low byte first, so each byte is shifted down in turn;
                // for example, 0x0100000A gives 10.0.0.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        }
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first non-loopback IPv4 address wins. A device with only IPv6 or loopback addresses
            // falls through to "". Any exception, including a null interface list passed to
            // Collections.list, also ends the scan and yields "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 已连接的USB设备名（设备路径）
     */
    public static ArrayList<String> getUsbPathNames(Activity activity) {
        UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // Keys of getDeviceList are the device names. The returned list is a new ArrayList, so
        // later attach or detach events do not change it.
        return new ArrayList<>(usbManager.getDeviceList().keySet());
    }

    /**
     * 该Activity是否在最上层
     */
    public static boolean isForeground(Class cls) {
        Activity top = BaseActivity.topActivity;
        // This is an exact class match, so a subclass of cls on top gives false.
        return top != null && top.getClass() == cls;
    }

    /**
     * 缓存目录：有外部存储用外部缓存目录，否则用内部缓存目录；目录不存在则创建
     */
    public static String setCachePath(Context context, String dir) {
        File root = null;
        // External cache is used only when storage is mounted and getExternalCacheDir returns
        // non-null; otherwise internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        File file = new File(root, dir);
        // mkdirs returns false when the folder already exists; its result is not checked, and the
        // path is returned either way.
        file.mkdirs();
        return file.getAbsolutePath();
    }
}
