package com.ke51.roundtable.vice.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;
import java.util.List;

import static com.ke51.roundtable.vice.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    private ActivityController<MainActivity> c;
    private MainActivity main;
    private OrderFragment order;

    /** A fresh shop, the manager's main screen, and a front and a kitchen printer at the stand-in's listener. */
    @Before
    public void mainScreen() throws Exception {
        StandIn.fresh();
        c = StandIn.mainScreen();
        main = c.get();
        order = main.orderFragment;
        for (String note : new String[]{Printer.NOTETYPE_FOREGROUND, Printer.NOTETYPE_BACKGROUND}) {
            Printer p = Printer.getDefaultPrint(Printer.PRINT_NETWORK);
            p.ip = "127.0.0.1";
            p.notetype = note;
            DaoManager.get().getPrinterDao().add(p);
        }
    }

    @After
    public void close() {
        c.pause().stop().destroy();
    }

    /** Job 8: 下单 sends the lines and prints the front ticket; a wait-call order shows 叫起, which prints the call-up ticket. */
    @Test
    public void sendToKitchenAndCallUpAWaitCallOrder() throws Exception {
        open("A2", 2, true);
        add("拍黄瓜");
        int before = StandIn.get().printerJobs().size();
        click(main, R.id.order_op_cook);
        StandIn.await(() -> !order.getCurOrder().containsUnCooked() && order.getCurOrder().prolist.size() == 1);
        assertEquals("已下厨", order.getCurOrder().prolist.iterator().next().status);
        printed(before, "拍黄瓜");

        click(main, R.id.order_op_back);
        View callUp = main.findViewById(R.id.order_op_call_up);
        assertEquals(View.VISIBLE, callUp.getVisibility());
        before = StandIn.get().printerJobs().size();
        click(callUp);
        String ticket = printed(before, ">>>订单叫起<<<");
        assertTrue(ticket, ticket.contains("桌位号：A2"));
    }

    // ------------------------------------------------------------ screens

    /** Taps a free table and opens it in PeopleCountDialog. */
    private void open(String table, int people, boolean waitCall) throws Exception {
        GridView tables = main.findViewById(R.id.gv_tablelist);
        int pos = -1;
        for (int i = 0; i < tables.getAdapter().getCount(); i++) {
            if (table.equals(((Table) tables.getAdapter().getItem(i)).name)) pos = i;
        }
        tables.performItemClick(tables.getChildAt(pos), pos, pos);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_people_count)).setText("" + people);
        ((CheckBox) d.findViewById(R.id.cb_wait_call)).setChecked(waitCall);
        click(d.findViewById(R.id.dialog_btn_confirm));
        StandIn.await(() -> order.getCurOrder() != null && order.getCurOrder().no != null);
    }

    /** Taps a product in the menu on the right. */
    private void add(String name) throws Exception {
        GridView pros = main.findViewById(R.id.gv_product).findViewById(android.R.id.list);
        StandIn.await(() -> pros.getAdapter() != null && pros.getAdapter().getCount() > 0);
        for (int i = 0; i < pros.getAdapter().getCount(); i++) {
            if (name.equals(((Product) pros.getAdapter().getItem(i)).name)) {
                pros.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not on the menu");
    }

    /** Waits for a printer job after the first `before` that holds the text, and answers it. */
    private static String printed(int before, String text) throws Exception {
        String[] found = new String[1];
        StandIn.await(() -> {
            List<byte[]> jobs = StandIn.get().printerJobs();
            for (int i = before; i < jobs.size() && found[0] == null; i++) {
                String job = new String(jobs.get(i), Charset.forName("GBK"));
                if (job.contains(text)) found[0] = job;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
