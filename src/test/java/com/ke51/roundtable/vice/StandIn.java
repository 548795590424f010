package com.ke51.roundtable.vice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ke51.roundtable.vice.util.BindHostManager;
import com.ke51.roundtable.vice.view.activity.LoginActivity;
import com.ke51.roundtable.vice.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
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
        return get();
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

    /** What MyToast shows last (it shows its own view). */
    public static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
