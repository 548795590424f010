/*
 * Handles the server's printer-list response. Entries are kept only when their status is 启用 and
 * their connect type contains 网络. All stored network printers are then replaced by the kept
 * entries, and the optional listener is told whether the update succeeded. A failed request, a
 * rejected result or a database error each shows a toast and calls onFailed.
 */
package com.ke51.roundtable.vice.hardware.printer;

import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.result.PrinterListResult;
import com.ke51.roundtable.vice.view.widget.MyToast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class PrinterListCallback extends CallbackPro<PrinterListResult> {
    final PrinterManager manager;
    final PrinterManager.OnPrinterListSyncedListense listense;

    PrinterListCallback(PrinterManager manager, PrinterManager.OnPrinterListSyncedListense listense) {
        this.manager = manager;
        this.listense = listense;
    }

    @Override
    public void success(PrinterListResult data) {
        if (data.isSucceed()) {
            List<Printer> printers = new ArrayList<>();
            // A null or empty list adds no printers, so every stored network printer is deleted
            // and the listener is still told the result.
            if (data.list != null && data.list.size() > 0) {
                for (PrinterListResult.PrinterBean bean : data.list) {
                    // 启用 & 网络打印机，才开启
                    if (bean.status.equals("启用") && bean.connect_type.contains("网络")) {
                        printers.add(new Printer(bean));
                    }
                }
            }
            try {
                // Deletion and insertion are separate calls, so if add throws, the old network
                // printers are already gone and the listener gets onFailed.
                DaoManager.get().getPrinterDao().deleteNetPrinter();
                DaoManager.get().getPrinterDao().add(printers);
                if (listense != null) listense.onSucceed();
            } catch (SQLException e) {
                MyToast.show("更新打印机设置失败，请检查后台设置");
                if (listense != null) listense.onFailed();
                e.printStackTrace();
            }
        } else {
            // A response whose isSucceed is false leaves the stored printers unchanged and shows
            // the server's errmsg.
            if (listense != null) listense.onFailed();
            MyToast.show(data.errmsg);
        }
    }

    @Override
    public void failure(ErrorType type, int errorcode) {
        // Transport failures show the same message as a database error, whatever the error type
        // and code.
        MyToast.show("更新打印机设置失败，请检查后台设置");
        if (listense != null) listense.onFailed();
    }
}
