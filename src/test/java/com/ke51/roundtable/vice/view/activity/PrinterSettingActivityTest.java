/*
 * Tests printer setup and the print queues. Network and USB printers added on
 * PrinterSettingActivity get the kitchen ticket for a fixed two-line order, and the inner printer
 * gets the front ticket over Robolectric's Bluetooth socket. Two jobs queued at once print in the
 * order added, whether the link is up or still connecting. Every test starts from a saved shop and
 * an emptied database. Received bytes are decoded as GBK and matched as text; order, click, ticket
 * and assertKitchenTicket are shared with PrintRecordActivityTest.
 */
package com.ke51.roundtable.vice.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.bean.ShopInfo;
import com.ke51.roundtable.vice.db.DatabaseHelper;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.ke51.roundtable.vice.hardware.printer.bt.BtPrintQueue;
import com.ke51.roundtable.vice.hardware.printer.net.NetPrintQueue;
import com.ke51.roundtable.vice.util.ShopInfoUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrinterSettingActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIn.get();
    }

    /** What login leaves behind: the shop saved, and the shop's database opened afresh (LoginActivity does so). */
    @Before
    public void loggedIn() {
        ShopInfo shop = new ShopInfo();
        shop.id = 1001;
        ShopInfoUtils.get().setShopInfo(shop);
        DatabaseHelper.setEmpty();
    }

    @Test
    public void networkPrinterAddedOnScreenGetsTheKitchenTicket() throws Exception {
        PrinterSettingActivity activity = Robolectric.buildActivity(PrinterSettingActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_add_net_print));
        // Only the IP is entered; the other settings keep the new printer's defaults.
        enter(activity, R.id.rl_print_ip, "127.0.0.1");
        click(activity.findViewById(R.id.tv_print_save));

        // Counted before printing so printed(before) is the first job this order causes.
        int before = StandIn.get().printerJobs().size();
        PrintManager.getInstance().orderConfirm(order());
        assertKitchenTicket(StandIn.printed(before));
    }

    /** Two jobs given to one network printer at once both print, in turn. */
    @Test
    public void twoJobsForOneNetworkPrinterBothPrint() throws Exception {
        int before = StandIn.get().printerJobs().size();
        NetPrintQueue queue = NetPrintQueue.getQueue(RuntimeEnvironment.getApplication(), "127.0.0.1", 9100);
        queue.add("first".getBytes(), 1);
        // Both jobs are queued before either can finish, and they must arrive as two jobs in the
        // order added.
        queue.add("second".getBytes(), 1);
        assertEquals("first", StandIn.printed(before));
        assertEquals("second", StandIn.printed(before + 1));
    }

    @Test
    @Config(shadows = KeptUsbConnection.class)
    public void usbPrinterAddedOnScreenGetsTheKitchenTicket() throws Exception {
        // A printer-class USB device with one bulk OUT endpoint, registered with permission
        // granted, so the screen lists it under its device path.
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        intf.setEndpoints(new Parcelable[]{out});
        UsbConfiguration config = new UsbConfiguration(1, "printer", 0, 50);
        config.setInterfaces(new Parcelable[]{intf});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/004", 0x0416, 0x5011, 0, 0, 0, "XP", "POS80",
                "1.0", new UsbConfiguration[]{config}, "0001", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);

        PrinterSettingActivity activity = Robolectric.buildActivity(PrinterSettingActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_add_usb_print));
        click(activity.findViewById(R.id.rl_print_usb_devicename));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioButton deviceRow = (RadioButton) ((RadioGroup) dialog.findViewById(R.id.dialog_radiogroup)).getChildAt(0);
        assertEquals("/dev/bus/usb/001/004", deviceRow.getText().toString());
        click(deviceRow);
        click(dialog.findViewById(R.id.dialog_btn_ok));
        click(activity.findViewById(R.id.rl_print_notetype));
        dialog = ShadowDialog.getLatestDialog();
        // The second note type is chosen here, and the kitchen ticket is what then arrives.
        click(dialog.findViewById(R.id.dialog_radio2));
        click(dialog.findViewById(R.id.dialog_btn_ok));
        click(activity.findViewById(R.id.tv_print_save));

        PrintManager.getInstance().orderConfirm(order());
        // Printing claims the USB interface on another thread, so the first claim is awaited
        // before its written bytes are read.
        StandIn.await(() -> !KeptUsbConnection.claimed.isEmpty());
        assertKitchenTicket(ticket(KeptUsbConnection.claimed.get(0).getOutgoingDataStream(), "下厨时间"));
    }

    /** The inner printer, which a fresh shop database holds, prints over Bluetooth. */
    @Test
    public void innerPrinterGetsTheFrontTicketOverBluetooth() throws Exception {
        PrintManager.getInstance().orderConfirm(order());
        // Robolectric hands out one socket for every device and service record.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Printer.INNER_PRINT_ADDRESS)
                .createRfcommSocketToServiceRecord(null);
        String text = ticket(shadowOf(socket).getOutputStreamSink(), "下厨时间");
        // The front ticket has the table and each product with its count, allowing for spaces or
        // zeros padding the count.
        assertTrue(text, text.matches("(?s).*桌位:.*A08.*宫保鸡丁 [ 0]*x2 .*拍黄瓜 [ 0]*x1 .*"));

        // The queue lets the link go 2 s after the last copy; then the connect thread's looper ends.
        StandIn.await(() -> {
            // Sleeping lets the clock run between checks, so the 2 s idle release can come.
            SystemClock.sleep(100);
            return !socket.isConnected();
        });
    }

    /** A job given while the inner printer's link for another is still coming up prints after it, on that link. */
    @Test
    public void jobsGivenWhileTheInnerPrinterConnectsBothPrint() throws Exception {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Printer.INNER_PRINT_ADDRESS)
                .createRfcommSocketToServiceRecord(null);
        // Blocking the connect keeps the link coming up while both jobs are added.
        shadowOf(socket).blockConnect();
        BtPrintQueue queue = BtPrintQueue.getQueue(RuntimeEnvironment.getApplication(), Printer.INNER_PRINT_ADDRESS);
        queue.add("first\n".getBytes(), 1);
        queue.add("second\n".getBytes(), 1);
        shadowOf(socket).unblockConnect();
        // Reads until "second" arrives, then requires that "first" came before it on the same
        // socket.
        String text = ticket(shadowOf(socket).getOutputStreamSink(), "second");
        assertTrue(text, text.startsWith("first"));
        StandIn.await(() -> {
            SystemClock.sleep(100);
            return !socket.isConnected();
        });
    }

    @Test
    public void updateFromServerFillsTheListAndClosesTheLoadingDialog() throws Exception {
        PrinterSettingActivity activity = Robolectric.buildActivity(PrinterSettingActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_update_printer_list));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        // A warm connection may bring the answer within the click, so the dialog is checked as shown, not as still open.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);

        StandIn.await(() -> !loading.isShowing());
        RecyclerView list = activity.findViewById(R.id.rv_net_print);
        // Lets the RecyclerView lay out its rows before they are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());
        assertEquals("前台打印机", ((TextView) list.getChildAt(0).findViewById(R.id.tv_print_name_item)).getText().toString());
        assertEquals("后厨打印机", ((TextView) list.getChildAt(1).findViewById(R.id.tv_print_name_item)).getText().toString());
    }

    @Test
    public void printerWithTheIpOfAnotherIsRefused() throws Exception {
        Printer kitchen = Printer.getDefaultPrint(Printer.PRINT_NETWORK);
        kitchen.ip = "127.0.0.1";
        DaoManager.get().getPrinterDao().add(kitchen);
        PrinterSettingActivity activity = Robolectric.buildActivity(PrinterSettingActivity.class).setup().get();

        click(activity.findViewById(R.id.tv_add_net_print));
        enter(activity, R.id.rl_print_name, "后厨二号");
        enter(activity, R.id.rl_print_ip, "127.0.0.1");
        click(activity.findViewById(R.id.tv_print_save));

        assertEquals("不能重复添加相同ip的打印机", StandIn.toastText());
        // The refused printer was not stored; the one network printer is still the only one.
        assertEquals(1, DaoManager.get().getPrinterDao().getPrintersByType(Printer.PRINT_NETWORK).size());
    }

    static void assertKitchenTicket(String text) {
        // Counts print as x2.0份 and x1.0份, from num 2 and 1 with the unit 份.
        assertTrue(text, text.contains("(点菜单)") && text.contains("桌位号:A08")
                && text.contains("宫保鸡丁") && text.contains("x2.0份") && text.contains("拍黄瓜") && text.contains("x1.0份"));
    }

    /** What the printer received, up to the line that matches last (a regex). */
    static String ticket(InputStream in, String last) throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        StandIn.await(() -> {
            // Each check reads only what is available at that moment and appends the bytes read.
            byte[] buf = new byte[in.available()];
            received.write(buf, 0, in.read(buf, 0, buf.length));
            // last is a regex placed inside (?s).*, so it may match anywhere, across lines.
            return received.toString("GBK").matches("(?s).*" + last + ".*");
        });
        return received.toString("GBK");
    }

    static Order order() {
        // The order the ticket checks expect: table A08, two 宫保鸡丁 and one 拍黄瓜.
        Order order = new Order();
        order.no = "B120240101120000123";
        order.table_name = "A08";
        order.serial_no = "17";
        order.prolist.add(line("宫保鸡丁", 2));
        order.prolist.add(line("拍黄瓜", 1));
        return order;
    }

    private static OrderPro line(String name, float num) {
        OrderPro pro = new OrderPro();
        pro.name = name;
        pro.num = num;
        pro.unit_name = "份";
        return pro;
    }

    /** A tap on a view the user can see. */
    static void click(View view) {
        // Fails unless the view is shown, enabled and clickable, then runs the main looper so the
        // work the click posted has run.
        assertTrue(view.isShown() && view.isEnabled() && view.isClickable());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens a text setting of the printer and types into its dialog. */
    private static void enter(PrinterSettingActivity activity, int row, String text) {
        click(activity.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_print_ip_setting)).setText(text);
        click(dialog.findViewById(R.id.dialog_btn_ok));
    }

    /**
     * Robolectric's USB connection, remembering each claimed connection; what was sent stays readable after
     * the interface is released, as a real printer has it by then.
     */
    @Implements(UsbDeviceConnection.class)
    public static class KeptUsbConnection extends ShadowUsbDeviceConnection {
        /**
         * A thread-safe list, since claims come from the printing thread. Nothing here clears it,
         * so get(0) is the first connection claimed since the class loaded.
         */
        static final List<KeptUsbConnection> claimed = new CopyOnWriteArrayList<>();

        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            boolean done = super.claimInterface(intf, force);
            // Recorded whatever super returned.
            claimed.add(this);
            return done;
        }

        @Implementation
        protected boolean releaseInterface(UsbInterface intf) {
            // Reports success without calling super, which keeps the written data readable after
            // the release.
            return true;
        }
    }
}
