/*
 * Plays through table service on the main screen's order fragment: opening a table, adding dishes,
 * sending them with 下单, editing lines, retreating them, discounts and coupons, paying and
 * clearing. Each test gets a fresh main screen plus a front and a kitchen printer. Every print
 * check records the printer job count first, so printed looks only at jobs produced after that
 * point. Tables and products are found by name in the grid adapters and clicked, and results that
 * arrive later are polled with StandIn.await. The order opened by open is the one every later
 * helper reads through order.getCurOrder().
 */
package com.ke51.roundtable.vice.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.view.activity.MainActivity;
import com.ke51.roundtable.vice.view.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.ke51.roundtable.vice.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    /**
     * Controller of the main screen, built before each test and closed after it.
     */
    private ActivityController<MainActivity> c;
    private MainActivity main;
    /**
     * The main screen's own order fragment, so the tests read the same order state the screen
     * shows.
     */
    private OrderFragment order;

    /** A fresh shop, the manager's main screen, and (in place of the seeded ones) a front and a kitchen printer at the stand-in's two addresses (the app keeps one print queue per address). */
    @Before
    public void mainScreen() throws Exception {
        StandIn.fresh();
        c = StandIn.mainScreen();
        main = c.get();
        order = main.orderFragment;
        StandIn.frontPrinter();
        // The kitchen printer starts from the network defaults and gets its own address and the
        // background note type before it is stored.
        Printer kitchen = Printer.getDefaultPrint(Printer.PRINT_NETWORK);
        kitchen.ip = "127.0.0.2";
        kitchen.notetype = Printer.NOTETYPE_BACKGROUND;
        DaoManager.get().getPrinterDao().add(kitchen);
    }

    @After
    public void close() throws Exception {
        // Closes the main screen after each test, whatever the test left open.
        StandIn.close(c);
    }

    /** 下单 sends the lines and prints the front ticket; a wait-call order shows 叫起, which prints the call-up ticket. */
    @Test
    public void sendToKitchenAndCallUpAWaitCallOrder() throws Exception {
        // The wait-call box is checked when the table opens, which is what later makes 叫起
        // available.
        open("A2", 2, true);
        add("拍黄瓜");
        // Job count before 下单, so printed searches only the tickets the send produces.
        int before = StandIn.get().printerJobs().size();
        cook();
        assertEquals("已下厨", line(0).status);
        printed(before, "拍黄瓜");

        click(main, R.id.order_op_back);
        View callUp = main.findViewById(R.id.order_op_call_up);
        // After order_op_back, the call-up button must be visible for this wait-call order.
        assertEquals(View.VISIBLE, callUp.getVisibility());
        before = StandIn.get().printerJobs().size();
        click(callUp);
        String ticket = printed(before, ">>>订单叫起<<<");
        assertTrue(ticket, ticket.contains("桌位号：A2"));

        StandIn.settle();    // the answers to the call-up have come, so none can land after the cancel
        // Tapping another table while this order is open raises a dialog; cancelling it must leave
        // no current order.
        tapTable("A3");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel));
        assertNull(order.getCurOrder());
    }

    /** A line's quantity before 下单, then its discount (not below the staff's lowest rate) and gift; the order remark. */
    @Test
    public void editALineAndTheOrderRemark() throws Exception {
        open("A1", 2, false);
        add("宫保鸡丁");
        Dialog edit = tapLine(0);
        // Two presses on the add button take the quantity from 1 to 3, as checked after 下单.
        click(edit.findViewById(R.id.btn_add));
        click(edit.findViewById(R.id.btn_add));
        click(edit.findViewById(R.id.keyboard_confirm));
        cook();
        assertEquals(3f, line(0).num, 0);

        edit = tapLine(0);
        click(edit.findViewById(R.id.tv_orderpro_discount));
        // A rate of 4 is below the staff's lowest rate of 5.0, so the confirm is refused with a
        // toast.
        click(edit.findViewById(R.id.tv_four));
        click(edit.findViewById(R.id.keyboard_confirm));
        assertEquals("当前员工最低可打5.0折", StandIn.toastText());
        // Deleting the digit leaves an empty rate, which confirm refuses as 折扣率错误.
        click(edit.findViewById(R.id.keyboard_delete));
        click(edit.findViewById(R.id.keyboard_confirm));
        assertEquals("折扣率错误", StandIn.toastText());
        click(edit.findViewById(R.id.tv_eight));
        click(edit.findViewById(R.id.keyboard_confirm));
        // With 8 accepted, three at 84 / 3 = 28 each come to 84, and 84 × (1 − 0.8) = 16.8 off.
        StandIn.await(() -> text(order.tvOderCouponPrice).equals(" 打折:16.8"));
        assertEquals(8f, line(0).discount, 0);

        edit = tapLine(0);
        click(edit.findViewById(R.id.tv_orderpro_gift));
        click(edit.findViewById(R.id.keyboard_confirm));
        // A gift takes the whole line: 84.0, and the discount text is replaced by it.
        StandIn.await(() -> text(order.tvOderCouponPrice).equals(" 赠送:84.0"));

        click(main, R.id.order_remark_layout);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.dialog_edit_content)).setText("少辣");
        click(remark.findViewById(R.id.bt_confirm));
        StandIn.await(() -> "少辣".equals(order.getCurOrder().remark) && !remark.isShowing());
        // The remark is blanked locally and then refreshed, so it only comes back as 少辣 if the
        // screen reloads it from where it was saved.
        order.getCurOrder().remark = "";
        click(main, R.id.iv_refresh);
        StandIn.await(() -> "少辣".equals(order.getCurOrder().remark));
        assertEquals("少辣", text(order.tvOderRemark));
    }

    /** Cooked lines go back with a reason (retreat ticket printed); the order is cancelled once none are left. */
    @Test
    public void retreatWithAReasonThenCancelTheOrder() throws Exception {
        open("A4", 2, false);
        add("拍黄瓜");
        add("宫保鸡丁");
        cook();
        // order_op_change switches to retreat mode; cancelling is refused while cooked lines
        // remain.
        click(main, R.id.order_op_change);
        click(main, R.id.order_op_cancel);
        assertEquals("请先处理掉菜品，再撤单", StandIn.toastText());

        int before = StandIn.get().printerJobs().size();
        // In retreat mode these taps select both lines before the delete button is pressed.
        tapLine(0);
        tapLine(1);
        click(main, R.id.order_op_delete);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_retreat_reason)).setText("上错菜");
        click(reason.findViewById(R.id.dialog_btn_confirm));
        // Retreated lines stay on the order as canceled, so the wait is on getProsExceptCanceled
        // being empty.
        StandIn.await(() -> order.getCurOrder().getProsExceptCanceled().isEmpty());
        String ticket = printed(before, "退菜单");
        assertTrue(ticket, ticket.contains("上错菜") && ticket.contains("拍黄瓜(退)") && ticket.contains("宫保鸡丁(退)"));

        // With no lines left the cancel succeeds, and the table should then report isEmpty.
        click(main, R.id.order_op_cancel);
        StandIn.await(() -> order.getCurOrder() == null);
        GridView tables = main.findViewById(R.id.gv_tablelist);
        StandIn.await(() -> table(tables, "A4").isEmpty());
    }

    /** Whole-order discount, coupons (MoreOpPop; one the host refuses), clearing the payments and printing the bill. */
    @Test
    public void discountCouponClearPaymentsAndPrintTheBill() throws Exception {
        open("A3", 2, false);
        add("宫保鸡丁");
        add("拍黄瓜");
        cook();

        // The second item of 更多 is the whole-order discount: a rate of 5 on the 40 total gives
        // 20.0 off.
        more(R.id.tv_more_op2);
        Dialog discount = ShadowDialog.getLatestDialog();
        click(discount.findViewById(R.id.tv_five));
        click(discount.findViewById(R.id.keyboard_confirm));
        StandIn.await(() -> text(order.tvOderCouponPrice).equals(" 打折:20.0"));

        coupon("YH10");
        StandIn.await(() -> text(order.tvOderCouponPrice).equals(" 打折:20.0 优惠券:10.0"));
        coupon("YH20");    // more than is left to pay: the host refuses it
        StandIn.await(() -> "数据同步失败".equals(StandIn.toastText()));
        assertEquals(" 打折:20.0 优惠券:10.0", text(order.tvOderCouponPrice));

        more(R.id.tv_more_op1);
        // Clearing the payments and confirming removes the coupon, leaving only the discount.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_paymethod_clear));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        StandIn.await(() -> text(order.tvOderCouponPrice).equals(" 打折:20.0"));

        int before = StandIn.get().printerJobs().size();
        more(R.id.tv_more_op3);
        String bill = printed(before, "打印时间");
        // (?s) lets .* cross line breaks; each dish shows its discounted price (28 to 14, 12 to
        // 6), and the amount due is 40 − 20 = 20.
        assertTrue(bill, bill.matches("(?s).*宫保鸡丁 +14 +x1 .*拍黄瓜 +6 +x1 .*应收： +20 .*"));
    }

    /** Once paid in cash on the pay screen, the pay button clears the table and the statement prints. */
    @Test
    public void clearThePaidTableAndPrintTheStatement() throws Exception {
        open("包间1", 2, false);
        add("拍黄瓜");
        cook();
        click(main, R.id.order_op_back);
        click(main, R.id.order_op_pay);
        // The pay screen is built from the intent main started for a result, and its result code
        // is later handed back with receiveResult.
        Intent payIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        // Confirming on the pay screen without choosing anything else pays in cash, which the
        // statement shows as 现金.
        click(pay.get(), R.id.keyboard_confirm);
        StandIn.await(() -> pay.get().isFinishing());
        shadowOf(main).receiveResult(payIntent, shadowOf(pay.get()).getResultCode(), null);
        pay.pause().stop().destroy();
        // The pay button's tag becomes 2 once the order is paid, and the next click then clears
        // the table instead of opening the pay screen.
        StandIn.await(() -> Integer.valueOf(2).equals(main.findViewById(R.id.order_op_pay).getTag()));

        int before = StandIn.get().printerJobs().size();
        click(main, R.id.order_op_pay);
        String statement = printed(before, "结账联");
        assertTrue(statement, statement.contains("桌位号：包间1(2人)") && statement.contains("现金"));
        assertEquals(null, order.getCurOrder());
        GridView tables = main.findViewById(R.id.gv_tablelist);
        StandIn.await(() -> table(tables, "包间1").isEmpty());
    }

    // ------------------------------------------------------------ screens

    /** Taps a free table and opens it in PeopleCountDialog. */
    private void open(String table, int people, boolean waitCall) throws Exception {
        tapTable(table);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_people_count)).setText("" + people);
        ((CheckBox) d.findViewById(R.id.cb_wait_call)).setChecked(waitCall);
        click(d.findViewById(R.id.dialog_btn_confirm));
        // The order number arrives asynchronously; helpers that touch the order need it first.
        StandIn.await(() -> order.getCurOrder() != null && order.getCurOrder().no != null);
    }

    private void tapTable(String table) {
        GridView tables = main.findViewById(R.id.gv_tablelist);
        // The last table with that name wins; if no table matches, pos stays -1.
        int pos = -1;
        for (int i = 0; i < tables.getAdapter().getCount(); i++) {
            if (table.equals(((Table) tables.getAdapter().getItem(i)).name)) pos = i;
        }
        tables.performItemClick(tables.getChildAt(pos), pos, pos);
    }

    /** Taps a product in the menu on the right. */
    private void add(String name) throws Exception {
        // The products sit in a grid with the platform list id, nested inside gv_product.
        GridView pros = main.findViewById(R.id.gv_product).findViewById(android.R.id.list);
        // The menu loads asynchronously, so the search waits until the adapter has items.
        StandIn.await(() -> pros.getAdapter() != null && pros.getAdapter().getCount() > 0);
        for (int i = 0; i < pros.getAdapter().getCount(); i++) {
            if (name.equals(((Product) pros.getAdapter().getItem(i)).name)) {
                pros.performItemClick(null, i, i);
                return;
            }
        }
        // An unknown dish fails the test here instead of silently adding nothing.
        throw new AssertionError(name + " not on the menu");
    }

    /** 更多 → 优惠券: the code is checked off by the cloud and recorded with the host. */
    private void coupon(String code) {
        more(R.id.tv_more_op4);
        Dialog coupon = ShadowDialog.getLatestDialog();
        ((EditText) coupon.findViewById(R.id.dialog_edit_content)).setText(code);
        click(coupon.findViewById(R.id.bt_confirm));
    }

    /** Taps 更多 and an item of its popup. */
    private void more(int item) {
        click(main, R.id.order_op_more);
        // The 更多 menu is a popup window, so it is found through the application's latest popup,
        // not through the dialogs.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(item));
    }

    private static Table table(GridView tables, String name) {
        for (int i = 0; i < tables.getAdapter().getCount(); i++) {
            if (name.equals(((Table) tables.getAdapter().getItem(i)).name)) return (Table) tables.getAdapter().getItem(i);
        }
        throw new AssertionError(name + " not in the table list");
    }

    /** 下单, and waits until the host has every line. */
    private void cook() throws Exception {
        click(main, R.id.order_op_cook);
        // The send is complete once no line on the current order is uncooked.
        StandIn.await(() -> !order.getCurOrder().containsUnCooked());
    }

    /** Taps a line of the order: in order mode that opens its edit dialog, answered; in retreat mode it selects it. */
    private Dialog tapLine(int pos) {
        ListView lines = main.findViewById(R.id.lv_order_pro);
        // In retreat mode no dialog opens, so callers ignore the dialog returned then.
        lines.performItemClick(null, pos, pos);
        return ShadowDialog.getLatestDialog();
    }

    private OrderPro line(int pos) {
        ListView lines = main.findViewById(R.id.lv_order_pro);
        return (OrderPro) lines.getAdapter().getItem(pos);
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** Waits for a printer job after the first `before` that holds the text, and answers it. */
    private static String printed(int before, String text) throws Exception {
        // A one-element array lets the polled lambda hand back the match, since it can't assign a
        // local.
        String[] found = new String[1];
        StandIn.await(() -> {
            List<byte[]> jobs = StandIn.get().printerJobs();
            // Each poll rescans from before and stops at the first job that holds the text.
            for (int i = before; i < jobs.size() && found[0] == null; i++) {
                // StandIn.text turns the job's bytes into the text that is searched.
                String job = StandIn.text(jobs.get(i));
                if (job.contains(text)) found[0] = job;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
