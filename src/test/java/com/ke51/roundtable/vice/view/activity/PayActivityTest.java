package com.ke51.roundtable.vice.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.Table;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private StandInServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<PayActivity> pay;
    private Intent payIntent;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        main = StandIn.mainScreen();
    }

    @After
    public void tearDown() {
        if (pay != null) pay.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Job 12: bank card, a third custom method picked from the list, then cash with 抹零. */
    @Test
    public void cashBankCardCustomAndErase() throws Exception {
        PayActivity a = payScreen("A1", "宫保鸡丁", "拍黄瓜");
        assertEquals("40", text(a, R.id.tv_need_pay_price));
        StandIn.click(a, R.id.cb_pay_method_bank_card);
        keys(a, "10");
        a = paid(a);

        assertEquals("30", text(a, R.id.tv_need_pay_price));
        StandIn.click(a, R.id.cb_pay_method_other2);
        GridView methods = ShadowDialog.getLatestDialog().findViewById(R.id.gv_pick_dialog);
        methods.performItemClick(null, 2, 0);
        assertEquals("代金券", text(a, R.id.cb_pay_method_other2));
        keys(a, "20");
        a = paid(a);

        assertEquals("10", text(a, R.id.tv_need_pay_price));
        StandIn.click(a, R.id.cb_pay_method_cash);
        StandIn.click(a, R.id.tv_fraction_price);
        keys(a, "0.5");
        assertEquals("9.5", text(a, R.id.tv_real_pay));
        StandIn.click(a, R.id.keyboard_confirm);
        Order o = paidUp(a);
        assertEquals("[银行卡支付 10.0, 代金券 20.0, 现金支付 9.5, 抹零 0.5]", pays(o));
        assertEquals("已结账", o.getStatus(false));
    }

    /** Presses the pay keyboard's keys. */
    private static void keys(Activity a, String typed) {
        for (char c : typed.toCharArray()) {
            int id = c == '.' ? R.id.tv_point : new int[]{R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three,
                    R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine}[c - '0'];
            StandIn.click(a, id);
        }
    }

    /** Confirms on the keyboard, hands the pay screen's result to the order screen, and 结账 again. */
    private PayActivity paid(PayActivity a) throws Exception {
        StandIn.click(a, R.id.keyboard_confirm);
        paidUp(a);
        return payScreen();
    }

    /** Waits for the pay screen to close with 769, then for the order screen's reloaded order. */
    private Order paidUp(PayActivity a) throws Exception {
        StandIn.await(a::isFinishing);
        assertEquals(769, shadowOf(a).getResultCode());
        MainActivity m = main.get();
        Order before = m.orderFragment.getCurOrder();
        shadowOf(m).receiveResult(payIntent, 769, null);
        StandIn.await(() -> m.orderFragment.getCurOrder() != before);
        pay.pause().stop().destroy();
        pay = null;
        return m.orderFragment.getCurOrder();
    }

    /** Opens the table, orders the products, 下单, then 结账: the pay screen it starts. */
    private PayActivity payScreen(String tableName, String... products) throws Exception {
        MainActivity m = main.get();
        GridView tables = m.findViewById(R.id.gv_tablelist);
        int t = 0;
        while (!((Table) tables.getAdapter().getItem(t)).name.equals(tableName)) t++;
        tables.performItemClick(null, t, 0);
        Dialog people = ShadowDialog.getLatestDialog();
        ((TextView) people.findViewById(R.id.et_people_count)).setText("2");
        StandIn.click(people.findViewById(R.id.dialog_btn_confirm));
        StandIn.await(() -> m.productFragment.isVisible());
        GridView pros = m.findViewById(R.id.gv_product).findViewById(android.R.id.list);
        StandIn.await(() -> pros.getAdapter() != null && pros.getAdapter().getCount() > 0);
        for (String name : products) {
            int i = 0;
            while (!((Product) pros.getAdapter().getItem(i)).name.equals(name)) i++;
            pros.performItemClick(null, i, 0);
        }
        StandIn.click(m, R.id.order_op_cook);
        StandIn.await(() -> !m.orderFragment.getCurOrder().containsUnCooked());
        StandIn.click(m, R.id.order_op_back);
        return payScreen();
    }

    /** 结账 on the order shown. */
    private PayActivity payScreen() {
        MainActivity m = main.get();
        StandIn.click(m, R.id.order_op_pay);
        payIntent = shadowOf(m).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        return pay.get();
    }

    private static String pays(Order o) {
        List<String> list = new ArrayList<>();
        for (PayMethod p : o.paymethod_list) list.add(p.name + " " + p.price);
        return list.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
