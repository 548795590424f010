/*
 * Eager singleton that starts an asynchronous request for the printer list from the server. The
 * response is handled by PrinterListCallback, which rewrites the stored network printers and
 * informs the optional listener.
 */
package com.ke51.roundtable.vice.hardware.printer;

import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.utils.ParamsMaker;

public class PrinterManager {
    private static final PrinterManager ourInstance = new PrinterManager();
    public static final boolean modifiable = false;

    public static PrinterManager getInstance() {
        return ourInstance;
    }

    private PrinterManager() {
    }

    public interface OnPrinterListSyncedListense {
        void onSucceed();
        void onFailed();
    }

    public void syncPrinterConfig() {
        syncPrinterConfig(null);
    }

    public void syncPrinterConfig(final OnPrinterListSyncedListense listense) {
        // enqueue returns at once; the listener may be null, and the callback checks for null
        // before each notification.
        HttpManager.getServerApi().getPrinterList(ParamsMaker.getInstance().make()).enqueue(new PrinterListCallback(this, listense));
    }
}
