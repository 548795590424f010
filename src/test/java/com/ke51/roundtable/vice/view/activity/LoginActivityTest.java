/*
 * Login screen activities are built with Robolectric. The bind tests type an ip and sync password,
 * then check the toast, which panel is visible, and what BindHostManager keeps. The login tests
 * start from boundLoginScreen(), which saves a binding first. They check the local database that a
 * login fills, and that MainActivity is started only on success. startedMain() searches the
 * intents the screen started.
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.TableGroup;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.dao.TableGroupDao;
import com.ke51.roundtable.vice.util.BindHostManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ke51.roundtable.vice.StandIn.click;
import static com.ke51.roundtable.vice.StandIn.toastText;
import static com.ke51.roundtable.vice.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two jobs of the login screen, bind the host and log in, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Started once for the class, before any test builds an activity.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.get();
    }

    /** The bound host is kept in a singleton that outlives each test's application. */
    @Before
    @After
    public void forgetHost() {
        // Clearing in both hooks means a bind test starts unbound, and a host saved by
        // boundLoginScreen does not carry into the next test.
        BindHostManager.get().setEmpty();
    }

    @Test
    public void bindHostConnectsAndOpensLoginPanel() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_host_ip, "127.0.0.1");
        type(a, R.id.et_sync_password, "888888");
        click(a, R.id.bt_bind_host);

        StandIn.await(() -> "已连接主机:127.0.0.1".equals(toastText()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_login_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bind__container).getVisibility());
        assertEquals("127.0.0.1:3030", BindHostManager.get().getHostAd());
    }

    @Test
    public void bindHostRefusesEmptyIpAndWrongSyncPassword() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(a, R.id.et_host_ip, "");
        type(a, R.id.et_sync_password, "888888");
        click(a, R.id.bt_bind_host);
        // An empty ip is refused before any request: there is a toast, no ip is kept, and no
        // dialog is shown.
        assertEquals("ip不能为空", toastText());
        assertEquals("", BindHostManager.get().getIp());
        assertNull(ShadowDialog.getLatestDialog());

        type(a, R.id.et_host_ip, "127.0.0.1");
        type(a, R.id.et_sync_password, "000000");
        click(a, R.id.bt_bind_host);
        // The sync password 000000 differs from the 888888 that the successful bind uses, so the
        // host refuses it.
        StandIn.await(() -> "同步密码错误".equals(toastText()));
        assertEquals("the refused host is not kept", "", BindHostManager.get().getIp());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bind__container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_login_container).getVisibility());
        // The loading dialog shown for the request must be closed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginFillsLocalDatabaseAndStartsMain() throws Exception {
        LoginActivity a = boundLoginScreen();
        type(a, R.id.et_shop_id, "1001");
        type(a, R.id.et_tel, "13800000001");
        type(a, R.id.et_password, "123456");
        click(a, R.id.bt_login);

        StandIn.await(a::isFinishing);
        Intent main = startedMain(a);
        List<String> cates = new ArrayList<>();
        for (Cate c : DaoManager.get().getCateDao().queryAll()) cates.add(c.name);
        // Categories are checked in their stored order, and each product must be linked to a
        // category.
        assertEquals(Arrays.asList("热菜", "凉菜", "主食", "饮品", "套餐"), cates);
        assertEquals(7, DaoManager.get().getProductDao().queryAll().size());
        for (Product p : DaoManager.get().getProductDao().queryAll()) assertTrue(p.name, p.cate != null);
        List<String> tables = new ArrayList<>();
        for (Table t : DaoManager.get().getTableDao().queryAll()) tables.add(t.name);
        assertEquals(Arrays.asList("A1", "A2", "A3", "A4", "包间1", "包间2"), tables);
        List<String> groups = new ArrayList<>();
        // Table groups are read through a directly built TableGroupDao rather than DaoManager.
        for (TableGroup g : new TableGroupDao().queryAll()) groups.add(g.name);
        assertEquals(Arrays.asList("大厅", "包间"), groups);
        List<String> staff = new ArrayList<>();
        for (Staff s : DaoManager.get().getStaffDao().queryAll()) staff.add(s.name);
        assertEquals(Arrays.asList("张店长", "小王"), staff);

        // The main screen it started comes up on that data: its table list shows the host's tables.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        GridView grid = c.get().findViewById(R.id.gv_tablelist);
        // Six grid items match the six tables stored above.
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        StandIn.close(c);
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity a = boundLoginScreen();
        type(a, R.id.et_shop_id, "1001");
        type(a, R.id.et_tel, "13800000001");
        type(a, R.id.et_password, "");
        click(a, R.id.bt_login);
        // Exactly one toast: the empty password stops the login before any request.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请输入您的帐号和密码！", toastText());
        assertNull("no request is sent", ShadowDialog.getLatestDialog());

        type(a, R.id.et_tel, "13800000001");
        // The phone number is typed again, with 654321 in place of the accepted password 123456.
        type(a, R.id.et_password, "654321");
        click(a, R.id.bt_login);
        StandIn.await(() -> "密码错误".equals(toastText()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // A refused login keeps the screen open and starts no MainActivity.
        assertNull(startedMain(a));
    }

    /** The login screen of a terminal bound before (what a successful bind saves). */
    private static LoginActivity boundLoginScreen() {
        // These are the ip, port and sync password that the successful bind uses.
        BindHostManager.get().save("127.0.0.1", "3030", "888888");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static Intent startedMain(LoginActivity a) {
        Intent i;
        // Each call takes the next started intent off the queue, so intents for other screens are
        // skipped. The first one aimed at MainActivity is returned, and null is returned if there
        // is none.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
