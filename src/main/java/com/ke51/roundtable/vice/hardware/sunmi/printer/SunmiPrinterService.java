package com.ke51.roundtable.vice.hardware.sunmi.printer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The device's inner printer service, as InnerPrinterCallback hands it over once bound.
 */
public interface SunmiPrinterService extends IInterface {

    /**
     * Sends raw ESC/POS bytes to the inner printer (and the cash drawer on its port).
     */
    void sendRAWData(byte[] data) throws RemoteException;

    /**
     * Finds the service in the binder that the bind hands over.
     */
    abstract class Stub {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        /**
         * The local interface when the binder is one, otherwise null.
         */
        public static SunmiPrinterService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof SunmiPrinterService ? (SunmiPrinterService) local : null;
        }
    }
}
