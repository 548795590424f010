package com.ke51.roundtable.vice;

import android.app.Activity;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ke51.roundtable.vice.bean.MenuBean;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.util.BindHostManager;
import com.ke51.roundtable.vice.view.activity.LoginActivity;
import com.ke51.roundtable.vice.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.net.BindException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.Callable;

import standin.StandInServer;
import woyou.aidlservice.jiuiv5.WoyouService;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers once for all tests, and waits for what the app does on other threads. */
public final class StandIn {
    private static StandInServer server;

    public static synchronized StandInServer get() throws IOException {
        if (server == null) {
            server = StandInServer.start(3030, 3031, 3032, 9100);
        }
        return server;
    }

    /** Restarts the stand-in servers, so that the shop is as stubs/server/shop.json seeds it. */
    public static synchronized StandInServer fresh() throws IOException {
        if (server != null) server.stop();
        server = null;
        // a listener closed while its thread is blocked in accept() lets its port go a moment later
        for (int i = 0; ; i++) {
            try {
                return get();
            } catch (BindException e) {
                if (i == 50) throw e;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
    }

    /**
     * The device's woyou printer/LCD service, as it comes up: answers binds of its intent from now on, and connects
     * the binds the app already made (App binds the cash box at its start, before a test runs).
     */
    public static WoyouService sunmi() {
        WoyouService service = new WoyouService();
        ComponentName name = new ComponentName("woyou.aidlservice.jiuiv5", WoyouService.class.getName());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindServiceForIntent(new Intent("woyou.aidlservice.jiuiv5.IWoyouService")
                .setPackage("woyou.aidlservice.jiuiv5"), name, service);
        ShadowLooper.idleMainLooper();
        for (ServiceConnection c : app.getBoundServiceConnections()) c.onServiceConnected(name, service);
        return service;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the stand-ins have had no request for 300 ms, and the app has run what it got. */
    public static void settle() throws Exception {
        await(() -> get().quietFor() >= 300);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Ends the screens (null ones skipped) once settled: an answer or LAN notice that came after its screen had gone
     * would run in a later test.
     */
    public static void close(ActivityController<?>... screens) throws Exception {
        settle();
        for (ActivityController<?> c : screens) if (c != null) c.pause().stop().destroy();
    }

    /**
     * Logs in on the login screen of a terminal bound to the stand-in host (as a bind saves it), as the
     * given staff, and starts the main screen that the login starts, once its table list has come.
     */
    public static ActivityController<MainActivity> mainScreen(String tel, String password) throws Exception {
        get();
        BindHostManager.get().save("127.0.0.1", "3030", "888888");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_shop_id, "1001");
        type(login, R.id.et_tel, tel);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        await(login::isFinishing);
        Intent i;
        while ((i = shadowOf(login).getNextStartedActivity()) != null
                && !MainActivity.class.getName().equals(i.getComponent().getClassName())) {
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, i).setup();
        GridView tables = main.get().findViewById(R.id.gv_tablelist);
        await(() -> tables.getAdapter() != null && tables.getAdapter().getCount() > 0);
        return main;
    }

    /** The main screen of the shop's manager (13800000001). */
    public static ActivityController<MainActivity> mainScreen() throws Exception {
        return mainScreen("13800000001", "123456");
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's click debouncer re-enable clicks. */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A form POST to a stand-in (e.g. http://127.0.0.1:3030/tableList), as another terminal would send it. */
    public static String post(String url, String form) throws IOException {
        HttpURLConnection h = (HttpURLConnection) new URL(url).openConnection();
        h.setDoOutput(true);
        h.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = h.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = h.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What MyToast shows last (it shows its own view). */
    public static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Taps the main screen's menu entry of this title and starts the screen it starts. */
    public static <T extends Activity> ActivityController<T> menu(ActivityController<MainActivity> main, String title,
                                                                   Class<T> screen) {
        click(main.get(), R.id.iv_menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        GridView grid = menu.findViewById(R.id.gv_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((MenuBean) grid.getAdapter().getItem(i)).desc)) grid.performItemClick(null, i, i);
        }
        Intent i = shadowOf(main.get()).getNextStartedActivity();
        if (i == null || !screen.getName().equals(i.getComponent().getClassName())) throw new AssertionError(title);
        return Robolectric.buildActivity(screen, i).setup();
    }

    /**
     * The shop's only printer: a network receipt (前台) printer at the stand-in's printer port, in place of
     * the inner one (whose Bluetooth link outlives the test).
     */
    public static void frontPrinter() throws Exception {
        DaoManager.get().getPrinterDao().deleteAll();
        Printer printer = Printer.getDefaultPrint(Printer.PRINT_NETWORK);
        printer.ip = "127.0.0.1";
        printer.notetype = Printer.NOTETYPE_FOREGROUND;
        DaoManager.get().getPrinterDao().add(printer);
    }

    /** The text (GBK) of the printer port's job number `index`, once it has come. */
    public static String printed(int index) throws Exception {
        await(() -> get().printerJobs().size() > index);
        return text(get().printerJobs().get(index));
    }

    /** A printer job as text (GBK), its raster images (GS v 0, e.g. the order's QR code) left out. */
    public static String text(byte[] job) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < job.length; i++) {
            if (i + 7 < job.length && job[i] == 0x1D && job[i + 1] == 0x76 && job[i + 2] == 0x30) {
                i += 7 + ((job[i + 4] & 0xFF) + (job[i + 5] & 0xFF) * 256) * ((job[i + 6] & 0xFF) + (job[i + 7] & 0xFF) * 256);
            } else {
                out.write(job[i]);
            }
        }
        return new String(out.toByteArray(), Charset.forName("GBK"));
    }

    /** A paid order this device keeps and has not uploaded (已完成, not synced): table A1, one 宫保鸡丁, 28 in cash. */
    public static Order offlineOrder() throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Order order = new Order();
        order.no = "B1" + now.replaceAll("\\D", "") + "00001";
        order.table_id = 1;
        order.table_name = "A1";
        order.people = 2;
        order.serial_no = "88";
        order.status = "已完成";
        order.isSynced = false;
        order.create_time = order.finish_time = now;
        DaoManager.get().getOrderDao().add(order);
        OrderPro pro = new OrderPro();
        pro.proid = 101;
        pro.name = "宫保鸡丁";
        pro.price = 28;
        pro.unit_name = "份";
        pro.status = OrderPro.STATUS_COOKED;
        pro.order = order;
        DaoManager.get().getOrderProDao().add(pro);
        PayMethod cash = new PayMethod();
        cash.name = "现金支付";
        cash.price = 28;
        cash.order_no = order.no;
        cash.order = order;
        DaoManager.get().getPaymentDao().add(cash);
        return order;
    }

    /**
     * Sends a LAN notice (UdpDataModel JSON) to this machine's UDP port 5130, as the host broadcasts it, again
     * every 100 ms (the receiver opens its socket anew after each packet) until the condition holds.
     */
    public static void lan(String notice, Callable<Boolean> until) throws Exception {
        byte[] b = notice.getBytes(StandardCharsets.UTF_8);
        await(() -> {
            try (DatagramSocket s = new DatagramSocket()) {
                s.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), 5130));
            }
            Thread.sleep(100);
            return until.call();
        });
    }
}
