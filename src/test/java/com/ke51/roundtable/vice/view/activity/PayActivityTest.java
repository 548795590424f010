/*
 * Exercises the pay screen by way of the main screen. Each test opens a table, orders products,
 * 下单, presses 结账 and builds the PayActivity from the intent MainActivity started. A partial
 * payment finishes the pay screen with 769: paidUp then returns that result to MainActivity and
 * waits for the reloaded order, and paid presses 结账 again for what is still due. The fields main,
 * pay and payIntent carry this state between the helpers, and tearDown closes whatever pay screen
 * is still open.
 */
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
import org.robolectric.shadows.ShadowInputDevice;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import woyou.aidlservice.jiuiv5.WoyouService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Returned by StandIn.fresh(); the tests read from it the codes texted to the member's phone.
     */
    private StandInServer server;
    private ActivityController<MainActivity> main;
    /**
     * The open pay screen's controller, or null once paidUp has destroyed it; tearDown passes it
     * on as it stands.
     */
    private ActivityController<PayActivity> pay;
    /**
     * Kept so paidUp can deliver the pay screen's result against the same intent that started it.
     */
    private Intent payIntent;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        main = StandIn.mainScreen();
        StandIn.frontPrinter();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.close(pay, main);
    }

    /** Bank card, a third custom method picked from the list, then cash with 抹零, which opens the cash box. */
    @Test
    public void cashBankCardCustomAndErase() throws Exception {
        WoyouService cashBox = StandIn.sunmi();
        PayActivity a = payScreen("A1", "宫保鸡丁", "拍黄瓜");
        // 40 due. After 10 by bank card the reopened screen shows 30, and after 20 by the custom
        // method it shows 10.
        assertEquals("40", text(a, R.id.tv_need_pay_price));
        StandIn.click(a, R.id.cb_pay_method_bank_card);
        keys(a, "10");
        StandIn.click(a, R.id.keyboard_confirm);
        a = paid(a);

        assertEquals("30", text(a, R.id.tv_need_pay_price));
        StandIn.click(a, R.id.cb_pay_method_other2);
        // The custom slot opens a pick dialog. Picking item 2 renames the slot after that method.
        GridView methods = ShadowDialog.getLatestDialog().findViewById(R.id.gv_pick_dialog);
        methods.performItemClick(null, 2, 0);
        assertEquals("代金券", text(a, R.id.cb_pay_method_other2));
        keys(a, "20");
        StandIn.click(a, R.id.keyboard_confirm);
        a = paid(a);

        assertEquals("10", text(a, R.id.tv_need_pay_price));
        // Card and custom payments leave the cash box untouched. It gets bytes only once cash is
        // confirmed.
        assertEquals(0, cashBox.raw.size());
        StandIn.click(a, R.id.cb_pay_method_cash);
        // The fraction field takes the 抹零 amount: 10 due minus 0.5 erased leaves 9.5 to pay in
        // cash.
        StandIn.click(a, R.id.tv_fraction_price);
        keys(a, "0.5");
        assertEquals("9.5", text(a, R.id.tv_real_pay));
        StandIn.click(a, R.id.keyboard_confirm);
        Order o = paidUp(a);
        // Each entry is a name and an amount, in list order. The erased 0.5 is an entry of its
        // own, so 10 + 20 + 9.5 + 0.5 makes the 40 due.
        assertEquals("[银行卡支付 10.0, 代金券 20.0, 现金支付 9.5, 抹零 0.5]", pays(o));
        assertEquals("已结账", o.getStatus(false));
        assertEquals(1, cashBox.raw.size());
        // Exactly one write reached the cash box, with exactly these bytes.
        assertArrayEquals(new byte[]{0x1B, 0x70, 0x00, 0x19, (byte) 0xFA}, cashBox.raw.get(0));
    }

    /** Combo: the typed amount is paid by cash and the rest due by bank card. */
    @Test
    public void comboPayTakesTheRestByTheSecondMethod() throws Exception {
        PayActivity a = payScreen("A1", "宫保鸡丁", "拍黄瓜");
        // With combo on, one confirm pays the typed 10 in cash and the other 30 of the 40 by bank
        // card, so no second pay screen opens.
        StandIn.click(a, R.id.cb_combo_pay);
        keys(a, "10");
        StandIn.click(a, R.id.keyboard_confirm);
        assertEquals("[现金支付 10.0, 银行卡支付 30.0]", pays(paidUp(a)));
    }

    /**
     * A coupon; member login from the balance box (member prices), balance with the texted
     * code; debt with the code, while another device changed the order twice (NEED_SYNCHRO, synced,
     * retried); the rest by a scanned WeChat code that waits for the payer (NEED_QUERY, polled).
     */
    @Test
    public void couponBalanceDebtAndQrCode() throws Exception {
        PayActivity a = payScreen("A2", "宫保鸡丁", "拍黄瓜");
        StandIn.click(a, R.id.bt_table_copy);
        Dialog coupon = ShadowDialog.getLatestDialog();
        ((TextView) coupon.findViewById(R.id.dialog_edit_content)).setText("YH10");
        StandIn.click(coupon.findViewById(R.id.bt_confirm));
        // The coupon takes 10 off asynchronously, so 30 due is awaited before balance is chosen.
        StandIn.await(() -> "30".equals(text(pay.get(), R.id.tv_need_pay_price)));

        StandIn.click(a, R.id.cb_pay_method_balance);
        // With no member logged in, balance starts the member search. That activity is built from
        // the started intent, and its result is handed back with 513.
        Intent search = shadowOf(a).getNextStartedActivity();
        ActivityController<VipSearchActivity> vip = Robolectric.buildActivity(VipSearchActivity.class, search).setup();
        ListView list = vip.get().findViewById(R.id.list_vip);
        StandIn.await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(search, 513, shadowOf(vip.get()).getResultIntent());
        vip.pause().stop().destroy();
        PayActivity shown = a;
        // Member prices take 3 more off, 30 down to 27, which becomes the 会员价优惠 3.0 entry at the
        // end.
        StandIn.await(() -> "27".equals(text(shown, R.id.tv_real_pay)));
        assertEquals("27", text(a, R.id.tv_need_pay_price));
        keys(a, "10");
        StandIn.click(a, R.id.keyboard_confirm);
        // Passing null as the old code accepts whatever code the phone has been sent.
        enterTextedCode(null);
        a = paid(a);

        assertEquals("17", text(a, R.id.tv_need_pay_price));
        keys(a, "7");
        // The code from the balance payment is kept so the wait can tell when the debt click has
        // caused a new code to be texted.
        String code = server.textedCode("13900000001");
        StandIn.click(a, R.id.bt_debt_pay_control);
        StandIn.await(() -> !server.textedCode("13900000001").equals(code));
        String no = main.get().orderFragment.getCurOrder().no;
        // Two remarks from another device change the order while the debt dialog is open. The
        // asserted pay list shows the debt still goes through.
        StandIn.post("http://127.0.0.1:3030/orderOp", "op=remark&order_no=" + no + "&data=少辣");
        StandIn.post("http://127.0.0.1:3030/orderOp", "op=remark&order_no=" + no + "&data=不要葱");
        enterTextedCode(code);
        a = paid(a);

        assertEquals("10", text(a, R.id.tv_need_pay_price));
        StandIn.click(a, R.id.cb_pay_method_qr_code);
        Dialog scan = ShadowDialog.getLatestDialog();
        // Each character becomes a key-down from a device named 扫码枪. Digits map up from KEYCODE_0,
        // and the newline becomes ENTER after the 18 digits.
        for (char c : "134567890123456789\n".toCharArray()) {
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + c - '0';
            KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, key);
            shadowOf(e).setDevice(ShadowInputDevice.makeInputDeviceNamed("扫码枪"));
            scan.dispatchKeyEvent(e);
        }
        Order o = paidUp(a);
        // The five entries add up to the 40 due: 10 + 3 + 10 + 7 + 10.
        assertEquals("[优惠券 10.0, 会员价优惠 3.0, 余额支付 10.0, 会员挂账 7.0, 微信支付 10.0]", pays(o));
        assertEquals("已结账", o.getStatus(false));
    }

    /** A member found by card number logs in on the order (member price off), then logs out. */
    @Test
    public void memberLoginAndLogout() throws Exception {
        // Only ordered, with no 结账: member login here is done on the main screen's order panel.
        ordered("A3", "宫保鸡丁");
        MainActivity m = main.get();
        StandIn.click(m, R.id.ll_member_layout);
        Intent search = shadowOf(m).getNextStartedActivity();
        ActivityController<VipSearchActivity> vip = Robolectric.buildActivity(VipSearchActivity.class, search).setup();
        StandIn.type(vip.get(), R.id.edit_search, "8800000001");
        ListView list = vip.get().findViewById(R.id.list_vip);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        shadowOf(m).receiveResult(search, 513, shadowOf(vip.get()).getResultIntent());
        vip.pause().stop().destroy();
        StandIn.await(() -> "(13900000001)".equals(text(m, R.id.tv_member_tel)));
        // With the member logged in, the order panel shows 3.0 off; after logout the line is
        // empty.
        assertEquals(" 会员价优惠:3.0", text(m, R.id.order_coupon_price));

        StandIn.click(m, R.id.tv_member_logout);
        StandIn.await(() -> "(未登录)".equals(text(m, R.id.tv_member_tel)));
        assertEquals("", text(m, R.id.order_coupon_price));
    }

    /** The pay screen closes on a 结账 message (as the push relays it on the LAN) and when another device clears the table. */
    @Test
    public void payScreenClosesWhenPaidOrClearedElsewhere() throws Exception {
        PayActivity a = payScreen("A4", "拍黄瓜");
        String no = main.get().orderFragment.getCurOrder().no;
        // The inner JSON is escaped twice: once for this Java literal and once more because lan
        // embeds it as a string inside another JSON object.
        lan("TYPE_WS_MSG", "{\\\"type\\\":\\\"结账\\\",\\\"title\\\":\\\"A4 已结账\\\",\\\"no\\\":\\\"" + no + "\\\"}", a);
        assertEquals("该桌已结账", StandIn.toastText());

        // The 结账 notice closed the pay screen, so paid hands over its result and reopens 结账,
        // giving the clear-table notice a screen to close.
        a = paid(a);
        lan("TYPE_CLEAR_TABLE", no, a);
        assertEquals("手持设备在该桌清台", StandIn.toastText());
    }

    /** Sends a LAN notice from another device until the pay screen closes. */
    private static void lan(String type, String data, PayActivity a) throws Exception {
        // The notice is sent again until a::isFinishing returns true, the stop condition passed as
        // the second argument.
        StandIn.lan("{\"type\":\"" + type + "\",\"data\":\"" + data + "\",\"showOnWindow\":false}", a::isFinishing);
    }

    /** Types the code the member's phone got (a new one, not old) into the verification dialog and confirms it. */
    private void enterTextedCode(String old) throws Exception {
        // Taken before waiting, so this is the verification dialog opened by the confirm just
        // before the call.
        Dialog d = ShadowDialog.getLatestDialog();
        StandIn.await(() -> server.textedCode("13900000001") != null && !server.textedCode("13900000001").equals(old));
        ((TextView) d.findViewById(R.id.et_verification_code)).setText(server.textedCode("13900000001"));
        // The server keeps the code before the app has its answer: confirm until the dialog takes it.
        StandIn.await(() -> {
            StandIn.click(d.findViewById(R.id.dialog_btn_confirm));
            return !d.isShowing();
        });
    }

    /** Presses the pay keyboard's keys. */
    private static void keys(Activity a, String typed) {
        for (char c : typed.toCharArray()) {
            // '.' maps to the point key. A digit indexes the key table, so '5' - '0' = 5 picks
            // tv_five. Any other character falls outside the table and throws.
            int id = c == '.' ? R.id.tv_point : new int[]{R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three,
                    R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine}[c - '0'];
            StandIn.click(a, id);
        }
    }

    /** Once the pay screen has closed, hands its result to the order screen and 结账 again. */
    private PayActivity paid(PayActivity a) throws Exception {
        // Returns the new pay screen for what is still due after the partial payment.
        paidUp(a);
        return payScreen();
    }

    /** Waits for the pay screen to close with 769, then for the order screen's reloaded order. */
    private Order paidUp(PayActivity a) throws Exception {
        StandIn.await(a::isFinishing);
        // Checks the pay screen's own result code before handing 769 to MainActivity. Waiting for
        // a different Order object shows the order was reloaded, not just that the result arrived.
        assertEquals(769, shadowOf(a).getResultCode());
        MainActivity m = main.get();
        Order before = m.orderFragment.getCurOrder();
        shadowOf(m).receiveResult(payIntent, 769, null);
        StandIn.await(() -> m.orderFragment.getCurOrder() != before);
        // The finished controller is destroyed and cleared so tearDown does not handle it a second
        // time.
        pay.pause().stop().destroy();
        pay = null;
        return m.orderFragment.getCurOrder();
    }

    /** Opens the table, orders the products, 下单, then 结账: the pay screen it starts. */
    private PayActivity payScreen(String tableName, String... products) throws Exception {
        ordered(tableName, products);
        StandIn.click(main.get(), R.id.order_op_back);
        return payScreen();
    }

    /** Opens the table, orders the products and 下单. */
    private void ordered(String tableName, String... products) throws Exception {
        MainActivity m = main.get();
        GridView tables = m.findViewById(R.id.gv_tablelist);
        int t = 0;
        while (!((Table) tables.getAdapter().getItem(t)).name.equals(tableName)) t++;
        tables.performItemClick(null, t, 0);
        Dialog people = ShadowDialog.getLatestDialog();
        ((TextView) people.findViewById(R.id.et_people_count)).setText("2");
        // The people count must be confirmed before the product panel becomes visible.
        StandIn.click(people.findViewById(R.id.dialog_btn_confirm));
        StandIn.await(() -> m.productFragment.isVisible());
        GridView pros = m.findViewById(R.id.gv_product).findViewById(android.R.id.list);
        // Products load asynchronously, so a filled adapter is awaited before names are looked up.
        StandIn.await(() -> pros.getAdapter() != null && pros.getAdapter().getCount() > 0);
        for (String name : products) {
            int i = 0;
            while (!((Product) pros.getAdapter().getItem(i)).name.equals(name)) i++;
            // Each name is clicked once for every time it appears in products.
            pros.performItemClick(null, i, 0);
        }
        StandIn.click(m, R.id.order_op_cook);
        // 下单 counts as done once no line of the current order is left uncooked.
        StandIn.await(() -> !m.orderFragment.getCurOrder().containsUnCooked());
    }

    /** 结账 on the order shown. */
    private PayActivity payScreen() {
        MainActivity m = main.get();
        StandIn.click(m, R.id.order_op_pay);
        // The intent is read from the shadow rather than launched; the class check fails at once
        // if 结账 started some other screen.
        payIntent = shadowOf(m).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        return pay.get();
    }

    private static String pays(Order o) {
        List<String> list = new ArrayList<>();
        // One "name amount" string per pay method, in the order of paymethod_list.
        for (PayMethod p : o.paymethod_list) list.add(p.name + " " + p.price);
        return list.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
