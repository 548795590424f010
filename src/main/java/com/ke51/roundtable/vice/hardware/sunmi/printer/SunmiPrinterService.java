package com.ke51.roundtable.vice.hardware.sunmi.printer;

import android.os.Binder;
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
     * The service side; an in-process implementation is found again through asInterface.
     */
    abstract class Stub extends Binder implements SunmiPrinterService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local interface when the binder is one, otherwise null.
         */
        public static SunmiPrinterService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof SunmiPrinterService ? (SunmiPrinterService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
