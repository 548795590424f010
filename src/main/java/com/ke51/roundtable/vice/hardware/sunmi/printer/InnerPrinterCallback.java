/*
 * Adapts ServiceConnection so subclasses get the bound binder already converted by
 * SunmiPrinterService.Stub.asInterface. That result is null when the binder is not a local
 * SunmiPrinterService. A disconnect is passed on without arguments.
 */
package com.ke51.roundtable.vice.hardware.sunmi.printer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the inner printer service that hands over the service itself.
 */
public abstract class InnerPrinterCallback implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        onConnected(SunmiPrinterService.Stub.asInterface(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }

    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
