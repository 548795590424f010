package com.ke51.roundtable.vice.hardware.sunmi;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.ke51.roundtable.vice.hardware.sunmi.printer.InnerPrinterCallback;
import com.ke51.roundtable.vice.hardware.sunmi.printer.SunmiPrinterService;

/**
 * Opens the cash drawer wired to the inner printer: init binds the inner printer service, and
 * openDrawer sends it the ESC/POS drawer pulse. Nothing happens while the service is not bound.
 */
public class CashBoxManager {

    /**
     * ESC p 0 25 250: pulse on drawer pin 2, 50 ms on, 500 ms off.
     */
    private static final byte[] DRAWER_KICK = {0x1B, 0x70, 0x00, 0x19, (byte) 0xFA};

    private static CashBoxManager instance;
    private static SunmiPrinterService printerService;
    private Context context;

    private CashBoxManager(Context context) {
        this.context = context;
    }

    public static CashBoxManager getInstance(Context context) {
        if (instance == null) instance = new CashBoxManager(context.getApplicationContext());
        return instance;
    }

    public void init() {
        Intent intent = new Intent();
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        context.bindService(intent, callback, Context.BIND_AUTO_CREATE);
    }

    public static void openDrawer() {
        if (printerService == null) return;
        try {
            printerService.sendRAWData(DRAWER_KICK);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private InnerPrinterCallback callback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            printerService = service;
        }

        @Override
        protected void onDisconnected() {
            printerService = null;
        }
    };
}
