/*
 * Drives the order history screen from the main menu: an order kept on the device is synced, then
 * read back from the reloaded day list, opened in detail and printed twice. Each asynchronous
 * result is awaited on the screen or on a toast. Printer jobs are counted before the print clicks,
 * so only the jobs those clicks add are read.
 */
package com.ke51.roundtable.vice.view.activity;

import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Before
    public void freshShop() throws Exception {
        StandIn.fresh();
    }

    /** 同步订单 uploads the order kept on this device; it comes back in the cloud's day list, with detail and prints. */
    @Test
    public void syncOfflineOrderThenDayListDetailAndPrints() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        StandIn.frontPrinter();
        StandIn.offlineOrder();
        ActivityController<OrderHistoryActivity> c = StandIn.menu(main, "历史订单", OrderHistoryActivity.class);
        OrderHistoryActivity history = c.get();
        Button sync = history.findViewById(R.id.btn_sync);
        GridView orders = history.findViewById(R.id.gv_order_list);
        // Before syncing, the sync button counts one unsynced order, and that order's row shows
        // its number as "No.88".
        assertEquals("同步订单(1)", sync.getText().toString());
        assertEquals("No.88", cell(orders, 0, R.id.item_tv_table_name));

        StandIn.click(sync);
        StandIn.await(() -> "同步成功".equals(StandIn.toastText()));
        assertEquals("同步订单(0)", sync.getText().toString());
        // After the sync the grid reloads and holds one row whose cell now reads "88", not
        // "No.88". The next cell of that row shows the amount "28.00元".
        StandIn.await(() -> orders.getAdapter().getCount() == 1 && "88".equals(cell(orders, 0, R.id.item_tv_table_name)));
        assertEquals("28.00元", cell(orders, 0, R.id.item_tv_order_time_or_call));

        orders.performItemClick(null, 0, 0);
        TextView table = history.findViewById(R.id.tv_order_table_name);
        // The detail arrives asynchronously, so the table name A1 is awaited before the order
        // number is checked.
        StandIn.await(() -> "A1".equals(table.getText().toString()));
        assertEquals("No.88", ((TextView) history.findViewById(R.id.tv_order_no)).getText().toString());

        // The count taken here makes printed(jobs) the statement and printed(jobs + 1) the day
        // report, in that order.
        int jobs = StandIn.get().printerJobs().size();
        StandIn.click(history, R.id.history_order_op_print);
        String statement = StandIn.printed(jobs);
        assertTrue(statement, statement.contains("A1") && statement.contains("宫保鸡丁"));
        StandIn.click(history, R.id.btn_print);
        String day = StandIn.printed(jobs + 1);
        assertTrue(day, day.contains("日结单") && day.contains("现金支付") && day.contains("28.00"));
        StandIn.close(c, main);
    }

    /**
     * Asks the adapter for a new view of row i, passing null as convertView, and reads one
     * TextView from it. The result does not depend on which rows the grid has laid out.
     */
    private static String cell(GridView grid, int i, int id) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString();
    }
}
