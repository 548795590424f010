// Stand-in for the device's woyou printer/LCD AIDL service interface, which no package registry serves.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {

    void sendLCDCommand(int flag) throws RemoteException;

    void sendLCDString(String string, ICallback callback) throws RemoteException;

    void sendLCDBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    /** The service side: an in-process implementation is found again through asInterface. */
    abstract class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local interface when the binder is one, otherwise null (no remote proxy here). */
        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWoyouService ? (IWoyouService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
