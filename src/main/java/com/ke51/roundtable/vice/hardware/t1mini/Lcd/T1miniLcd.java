/*
 * Drives a customer-facing LCD through a bound AIDL service. The constructor binds to the service
 * by package and action, and each public method forwards one command code, a string or a bitmap
 * over the binder. While no binder is held, each of them returns without doing anything. The
 * binder sits in a static field that the shared ServiceConnection sets on connect and clears on
 * disconnect, so every instance uses the same connection. On connect the callback sends codes 1
 * and 2, the same pair that init and wakeup send, and every RemoteException is printed and then
 * swallowed.
 */
package com.ke51.roundtable.vice.hardware.t1mini.Lcd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.ke51.roundtable.vice.App;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class T1miniLcd {

    private static T1miniLcd mT1miniLcd;
    private static IWoyouService woyouService;
    private static Context context;

    /**
     * Creates the instance with the application context on the first call, then returns that same
     * object on later calls.
     */
    public static T1miniLcd getInstance() {
        if (mT1miniLcd == null) {
            mT1miniLcd = new T1miniLcd(App.getAppContext());
        }
        return mT1miniLcd;
    }

    /**
     * The constructor is public, so each extra instance binds again and replaces the static
     * context that unbind later uses.
     */
    public T1miniLcd(Context context) {
        T1miniLcd.context = context;
        Intent intent = new Intent();
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // bindService returns before onServiceConnected runs, so on a first binding init() and
        // wakeup() send nothing here; onServiceConnected sends both once the service is bound.
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
        init();
        wakeup();
    }

    /**
     * Unbinds through whichever context the most recent constructor stored.
     */
    public void unbind() {
        context.unbindService(connService);
    }

    private void init() {
        // Null until onServiceConnected has run, so a command sent before binding completes is
        // dropped, not queued.
        if (woyouService == null) return;
        try {
            woyouService.sendLCDCommand(1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 唤醒LCD
     */
    public void wakeup() {
        if (woyouService == null) return;
        try {
            woyouService.sendLCDCommand(2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * LCD休眠
     */
    public void sleep() {
        if (woyouService == null) return;
        try {
            woyouService.sendLCDCommand(3);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清屏
     */
    public void clear() {
        if (woyouService == null) return;
        try {
            woyouService.sendLCDCommand(4);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送指定的字符串
     */
    public void sendMsg(String msg) {
        if (woyouService == null) return;
        try {
            woyouService.sendLCDString(msg, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送bitmap
     */
    public void sendBitmap(Bitmap bitmap) {
        if (woyouService == null) return;
        try {
            woyouService.sendLCDBitmap(bitmap, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so all instances share this one callback and one binder field.
     */
    private static ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the generated proxy, whose calls can throw RemoteException
            // when the service process is gone.
            woyouService = IWoyouService.Stub.asInterface(service);
            try {
                woyouService.sendLCDCommand(1);
                woyouService.sendLCDCommand(2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
}
