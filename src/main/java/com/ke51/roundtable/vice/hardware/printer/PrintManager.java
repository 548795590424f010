/*
 * Singleton that turns orders, pending orders, recharges, statements and table or kitchen notices
 * into printer bytes and routes them to the configured printers. Each public method reads its
 * printers from printerDao on the calling thread, then submits one task to a single-thread
 * executor, so print jobs run one at a time in the order they were submitted. Inside each task,
 * every printer is filtered by its flags, and a command list is built by PrintDataMaker. The list
 * is encoded by CustomPrintFormat in the 80mm or 58mm layout and passed to execute, which picks
 * the Bluetooth, network or USB queue from printer.type.
 */
package com.ke51.roundtable.vice.hardware.printer;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.PendingOrder;
import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.dao.PrinterDao;
import com.ke51.roundtable.vice.hardware.printer.bt.BtPrintQueue;
import com.ke51.roundtable.vice.hardware.printer.net.NetPrintQueue;
import com.ke51.roundtable.vice.hardware.printer.usb.USBPrintQueue;
import com.ke51.roundtable.vice.net.http.result.RechargeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintManager {
    private static PrintManager instance;
    public static final int TYPE_DINNER = 0;
    public static final int TYPE_STATEMENT = 1;
    public static final int TYPE_DAY_STATEMENT = 2;
    public static final int TYPE_RETREAT_FOOD = 3;
    public static final int TYPE_PENDING = 4;

    /**
     * One worker thread serialises all print tasks, so a slow job delays every job queued after
     * it.
     */
    private ExecutorService singleThreadExecutor;
    public PrinterDao printerDao;

    private PrintManager() {
        printerDao = DaoManager.get().getPrinterDao();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public static synchronized PrintManager getInstance() {
        if (instance == null) {
            instance = new PrintManager();
        }
        // The DAO is fetched again on every call, so the instance always uses whatever DaoManager
        // returns at that moment rather than the one captured at construction.
        instance.printerDao = DaoManager.get().getPrinterDao();
        return instance;
    }

    // 新订单创建 打印后厨
    public void orderConfirm(Order order) {
        // Prints to both front-desk and kitchen printers with fairy false, so only printers marked
        // auto receive the ticket.
        orderConfirm(order, true, true, false);
    }

    // fairy 传true，非自动打印的打印机也打印
    public void orderConfirm(Order order, boolean isForground, boolean isBackgroud, boolean fairy) {
        // The printer list is built before the task is queued, so printers added to the database
        // afterwards are not included in this job.
        ArrayList<Printer> printers = new ArrayList<>();
        if (isForground) printers.addAll(printerDao.queryForegroundPrinter());
        if (isBackgroud) printers.addAll(printerDao.queryBackgroundPrinter());
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    // When fairy is true the auto check is skipped and every selected printer
                    // prints.
                    if (!fairy)
                        if (!printer.auto) continue;

                    PrintRecord printRecord = new PrintRecord(printer);
                    String title = order.table_name + PrintDataMaker.getTitle(order) + " #" + order.serial_no;
                    printRecord.title = title;
                    // The order's tempPrintNo is overwritten for each printer before its data is
                    // built, so after the loop it holds the number of the last printer's record.
                    order.tempPrintNo = printRecord.orderNum;

                    byte[] data;
                    // If notetype is neither 前台 nor 后厨, the list stays empty rather than null, and
                    // an empty list is still encoded and sent.
                    List<String[]> list = new ArrayList<>();
                    if (printer.notetype.equals("前台")) {
                        list = PrintDataMaker.getDinnerForegroundPrintData(order, printer, false);
                    } else if (printer.notetype.equals("后厨")) {
                        list = PrintDataMaker.getDinnerBackgroudPrintData(order, printer);
                    }
                    // Any spe value other than exactly "80mm" uses the 58mm layout.
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);
                    // A copy of the command list is kept on the record, separate from the list
                    // that was just encoded.
                    if (list != null) printRecord.printData = new ArrayList<>(list);
                    execute(printer, printRecord, data);
                }
            }
        });
    }

    private void execute(Printer printer, PrintRecord printRecord, byte[] data) {
        // Null data is dropped silently, and in that case the printer's order number is not
        // advanced.
        if (data == null) return;
        if (printRecord != null) printRecord.printer = printer;

        // The order number is advanced for every non-null job before dispatch, even when
        // printer.type matches none of the branches below and nothing is queued.
        printerDao.setOrderNumByPrinterId("" + printer.id);
        // A record is attached to the queue only for kitchen printers with a non-null record;
        // front-desk jobs and the notices that pass null use the two-argument add.
        boolean printback = printer.notetype.equals("后厨") && printRecord != null;
        // Bluetooth and built-in printers share the Bluetooth queue, which is looked up by
        // printer.address.
        if (printer.type.equals("蓝牙打印机") || printer.type.equals("内置打印机")) {
            BtPrintQueue queue = BtPrintQueue.getQueue(App.getAppContext(), printer.address);
            if (printback) {
                queue.add(data, printer.count, printRecord);
            } else {
                queue.add(data, printer.count);
            }
        } else if (printer.type.equals("网络打印机")) {
            // A port that is not a number throws NumberFormatException here, which ends the
            // current executor task, so the remaining printers in that loop are skipped.
            int port = Integer.parseInt(printer.port);
            NetPrintQueue queue = NetPrintQueue.getQueue(App.getAppContext(), printer.ip, port);
            if (printback) {
                queue.add(data, printer.count, printRecord);
            } else {
                queue.add(data, printer.count);
            }
        } else if (printer.type.equals("USB打印机")) {
            USBPrintQueue queue = USBPrintQueue.getQueue(App.getAppContext(), printer.deviceName);
            if (printback) {
                queue.add(data, printer.count, printRecord);
            } else {
                queue.add(data, printer.count);
            }
        }
    }

    // 打印前台小票
    public void orderPrint(final Order order, final boolean fairy) {
        final ArrayList<Printer> printers = printerDao.queryForegroundPrinter();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    if (!fairy)
                        if (!printer.auto) continue;

                    // Passes true as the third argument, while orderConfirm passes false for the
                    // same builder.
                    List<String[]> list = PrintDataMaker.getDinnerForegroundPrintData(order, printer, true);

                    byte[] data;
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);

                    // A new empty record is passed, and execute fills in its printer; it only
                    // reaches the queue if this printer's notetype is 后厨.
                    execute(printer, new PrintRecord(), data);
                }
            }
        });
    }

    // 打印结算单
    public void printStatement(final Order order, final boolean fairy) {
        final ArrayList<Printer> printers = printerDao.queryForegroundPrinter();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    if (!fairy)
                        if (!printer.auto) continue;
                    // The settle flag is checked even when fairy is true, so printers without
                    // settle never print statements.
                    if (!printer.settle) continue;

                    List<String[]> list = PrintDataMaker.getStatementPrintData(order, printer);
                    byte[] data;

                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);

                    execute(printer, new PrintRecord(), data);
                }
            }
        });
    }

    // 打印挂单
    public void printPendingOrder(final PendingOrder pendingOrder, final boolean fairy) {
        // fairy true 仅打印前台 否则 所有打印机
        final ArrayList<Printer> printers = printerDao.queryAll();
        // 仅打印前台
        if (fairy) {
            // With fairy true, the list of all printers is replaced by the front-desk printers
            // only. With fairy false, all printers are used, but only those marked auto print.
            printers.clear();
            printers.addAll(printerDao.queryForegroundPrinter());
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    if (!fairy)
                        if (!printer.auto) continue;

                    PrintRecord printRecord = new PrintRecord(printer);
                    printRecord.title = pendingOrder.type + " #" + pendingOrder.day_serial_num;
                    // As in orderConfirm, tempPrintNo is set to each record's number before the
                    // data is built.
                    pendingOrder.tempPrintNo = printRecord.orderNum;

                    byte[] data;
                    List<String[]> list = null;
                    if (printer.notetype.equals("前台")) {
                        list = PrintDataMaker.getPendingForegroundPrintData(pendingOrder, printer, false);
                    } else if (printer.notetype.equals("后厨")) {
                        // 第三方单子是否打印
                        if (pendingOrder.isThirdOrder() && !printer.isPrintThird) continue;
                        // Kitchen printers skip third-party pending orders unless isPrintThird is
                        // set; continue leaves the printer untouched, and no order number is used.
                        list = PrintDataMaker.getPendingBackgroudPrintData(pendingOrder, printer);
                    }
                    if (list != null) printRecord.printData = new ArrayList<>(list);
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);
                    execute(printer, printRecord, data);
                }
            }
        });
    }

    // 不打印到后厨
    public void printCustomData(final List<ArrayList<String>> print_data, final boolean fairy) {
        final ArrayList<Printer> printers = printerDao.queryForegroundPrinter();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    if (!fairy)
                        if (!printer.auto) continue;
                    // Only printers whose notetype is 前台 print here. The raw nested string lists
                    // use the getData80 and getData58 encoders, not the V2 ones.
                    if (!printer.notetype.equals("前台")) continue;

                    byte[] data;
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80(print_data);
                    else
                        data = CustomPrintFormat.getData58(print_data);

                    execute(printer, new PrintRecord(), data);
                }
            }
        });
    }

    public void printRecharge(final RechargeResult rechargeResult, final boolean fairy) {
        final ArrayList<Printer> printers = printerDao.queryForegroundPrinter();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    if (!fairy)
                        if (!printer.auto) continue;
                    // Recharge receipts go only to front-desk printers, filtered by auto unless
                    // fairy is true.
                    List<String[]> list = PrintDataMaker.getRechargeData(rechargeResult, printer);
                    byte[] data;
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);
                    execute(printer, new PrintRecord(), data);
                }
            }
        });
    }

    // 打印退菜小票
    public void retreatPro(Order order, String reason) {
        // Sends the retreat slip to both front-desk and kitchen printers.
        retreatPro(order, true, true, reason);
    }

    public void retreatPro(final Order order, boolean isForeground, boolean isBackgroud, final String reason) {
        ArrayList<Printer> printers = new ArrayList<>();
        if (isForeground) printers.addAll(printerDao.queryForegroundPrinter());
        if (isBackgroud) printers.addAll(printerDao.queryBackgroundPrinter());
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    // Only the isPrintRetreat flag decides; the auto flag plays no part in retreat
                    // slips.
                    if (!printer.isPrintRetreat) continue;

                    PrintRecord record = new PrintRecord(printer);
                    String title = order.table_name + "退菜单 #" + order.serial_no;
                    record.title = title;
                    // tempPrintNo takes each retreat record's number in turn, as in orderConfirm.
                    order.tempPrintNo = record.orderNum;

                    List<String[]> list = PrintDataMaker.getRetreatProData(order, printer, reason);
                    byte[] data;
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);
                    if (list != null) record.printData = new ArrayList<>(list);
                    execute(printer, record, data);
                }
            }
        });
    }

    // 打印日结
    public void printDayStatement(final ArrayList<PayMethod> payMethods, final float totalPrice, final String date) {
        final ArrayList<Printer> printers = printerDao.queryForegroundPrinter();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Every front-desk printer prints the day statement, with no auto or settle check.
                for (Printer printer : printers) {
                    List<String[]> list = PrintDataMaker.getDayStatementPrintData(payMethods, totalPrice, date, printer);
                    byte[] data;
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);
                    execute(printer, new PrintRecord(), data);
                }
            }
        });
    }

    // 并台，转台 通知后厨
    public void notifyBackgroudForTableChange(final Table fromTable, final Table toTable, final int type) {
        // Printers are chosen by notetype 后厨 instead of the foreground and background queries.
        final ArrayList<Printer> printers = printerDao.queryPrinterByNoteType("后厨");
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    List<String[]> list = PrintDataMaker.getTableChangeData(fromTable, toTable, type, printer);
                    byte[] data;
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);
                    // Passing a null record means the queue receives only the bytes and copy
                    // count.
                    execute(printer, null, data);
                }
            }
        });
    }

    // 呼叫后厨
    public void notifyBackgroudForCallUp(final Order order) {
        final ArrayList<Printer> printers = printerDao.queryPrinterByNoteType("后厨");
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Printer printer : printers) {
                    List<String[]> list = PrintDataMaker.getCallUpData(order, printer);
                    byte[] data;
                    if (printer.spe.equals("80mm"))
                        data = CustomPrintFormat.getData80V2(list);
                    else
                        data = CustomPrintFormat.getData58V2(list);
                    // As with table changes, no record is attached to the call-up notice.
                    execute(printer, null, data);
                }
            }
        });
    }
}
