/*
 * Tests the pending delivery orders screen against three pending orders. The tests cover filtering
 * by state and kind, the detail dialog's print, accept and refuse actions, delivery and
 * completion, and accepting all at once. Setup opens the main screen, builds PendingOrderActivity
 * directly and waits until its grid holds three rows. Orders are read back from the grid's adapter
 * by position, and statuses are awaited because each action's result arrives asynchronously.
 */
package com.ke51.roundtable.vice.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.net.http.result.PendingOrderListResult.PendingOrderList;
import com.ke51.roundtable.vice.view.widget.dialog.PendingOrderDetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PendingOrderActivityTest {

    private ActivityController<MainActivity> main;
    private ActivityController<PendingOrderActivity> c;
    private PendingOrderActivity pending;
    private GridView grid;

    /** Logged in on screen (the list asks for the staff's tel), then the pending orders screen. */
    @Before
    public void open() throws Exception {
        StandIn.fresh();
        main = StandIn.mainScreen();
        StandIn.frontPrinter();
        c = Robolectric.buildActivity(PendingOrderActivity.class).setup();
        pending = c.get();
        grid = pending.findViewById(R.id.gv_pending_orders);
        // Every test assumes exactly these three rows are loaded first.
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
    }

    @Test
    public void filterOpenPrintAcceptRefuseAndDeliver() throws Exception {
        View third = grid.getAdapter().getView(2, null, grid);
        // Row 0 is drawn into the view made for row 2, as a recycled row would be. Its marker
        // image must come out empty rather than left over from row 2.
        View delivery = grid.getAdapter().getView(0, third, grid);
        assertNull(((ImageView) delivery.findViewById(R.id.item_iv_ident_pending)).getDrawable());
        StandIn.click(pending, R.id.rb_pending_order_pending);
        // The first filter keeps the first and third orders; adding the second filter narrows the
        // list to the third.
        assertEquals("[D2024010100001, D2024010100003]", shown().toString());
        StandIn.click(pending, R.id.rb_pending_other);
        assertEquals("[D2024010100003]", shown().toString());

        Dialog detail = detail(0);
        assertEquals("外送号：3", ((TextView) detail.findViewById(R.id.tv_no_pending)).getText().toString());
        int jobs = StandIn.get().printerJobs().size();
        StandIn.click(detail.findViewById(R.id.bt_print_pending));
        assertTrue(StandIn.printed(jobs).contains("可乐"));
        // Print and accept prints a second job and takes the order out of this filtered list,
        // which is then empty.
        StandIn.click(detail.findViewById(R.id.bt_print_and_accept));
        assertTrue(StandIn.printed(jobs + 1).contains("可乐"));
        StandIn.await(() -> shown().isEmpty());
        StandIn.click(pending, R.id.rb_pending_all);
        StandIn.click(pending, R.id.rb_pending_order_all);
        // With both filters back on all, the accepted third order shows 制作中.
        assertEquals("[待确认, 制作中, 制作中]", statuses().toString());

        detail = detail(0);
        // Once refund mode is on, the same accept button confirms the refusal. Reason 1 is picked,
        // and a text padded with spaces is typed.
        StandIn.click(detail.findViewById(R.id.bt_cancel_and_refund));
        GridView reasons = detail.findViewById(R.id.gv_refusal_reason);
        StandIn.click(reasons.getAdapter().getView(1, null, reasons));
        ((TextView) detail.findViewById(R.id.et_reason)).setText(" 骑手太远 ");
        StandIn.click(detail.findViewById(R.id.bt_print_and_accept));
        StandIn.await(() -> statuses().get(0).equals("已取消"));
        String kept = StandIn.post("http://127.0.0.1:3031/RoundTable/RoundTableApi/orderDeliveryDetail", "no=" + item(0).no);
        // The reason is read back from the order the server kept, without the surrounding spaces.
        assertEquals("骑手太远", JsonParser.parseString(kept).getAsJsonObject().getAsJsonObject("order")
                .get("cancel_reason").getAsString());

        // The detail is opened anew for each action, each time from the cloud's current detail.
        StandIn.click(detail(1).findViewById(R.id.bt_order_delivery));
        StandIn.await(() -> statuses().get(1).equals("配送中"));
        StandIn.click(detail(1).findViewById(R.id.bt_order_completed));
        StandIn.await(() -> statuses().get(1).equals("已完成"));
    }

    /** 全部接单 takes every 待确认 order at once; then there is none left to take. */
    @Test
    public void acceptAllTakesEveryWaitingOrder() throws Exception {
        StandIn.click(pending, R.id.tv_pending_all_cook);
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        StandIn.await(() -> statuses().toString().equals("[制作中, 制作中, 制作中]"));

        // Cleared so toastText reads only the toast from the second attempt.
        ShadowToast.reset();
        StandIn.click(pending, R.id.tv_pending_all_cook);
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        assertEquals("列表中无待确认订单", StandIn.toastText());
    }

    /** Refusing needs a reason: without one the cloud says so, the dialog stays and the order still waits. */
    @Test
    public void refusingWithoutReasonIsTurnedDown() throws Exception {
        Dialog detail = detail(0);
        StandIn.click(detail.findViewById(R.id.bt_cancel_and_refund));
        StandIn.click(detail.findViewById(R.id.bt_print_and_accept));
        StandIn.await(() -> "请选择拒绝理由".equals(StandIn.toastText()));
        assertTrue(detail.isShowing());
        StandIn.click(pending, R.id.iv_pending_refresh);
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.await(() -> !loading.isShowing());
        // After the refresh the first order is still 待确认: the turned-down refusal changed nothing.
        assertEquals("[待确认, 制作中, 待确认]", statuses().toString());
    }

    /** Taps the shown order at i and answers its detail dialog once the cloud's detail has come. */
    private Dialog detail(int i) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // The position i is passed as both the position and the id.
        grid.performItemClick(null, i, i);
        // Requires a new dialog of the detail type. Comparing with before keeps an earlier detail
        // dialog from being returned.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof PendingOrderDetailDialog);
        return ShadowDialog.getLatestDialog();
    }

    private List<String> shown() {
        List<String> list = new ArrayList<>();
        // Order numbers of the rows the grid currently shows, in grid order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) list.add(item(i).no);
        return list;
    }

    private List<String> statuses() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) list.add(item(i).status);
        return list;
    }

    private PendingOrderList item(int i) {
        return (PendingOrderList) grid.getAdapter().getItem(i);
    }

    @After
    public void close() throws Exception {
        StandIn.close(c, main);
    }
}
