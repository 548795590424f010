/*
 * Drives a member recharge with Robolectric, from the member search screen through
 * ChargeValueActivity to ChargeActivity. One run pays a preset amount in cash; the other pays
 * typed amounts by scanned code. It checks the toast and the receipt that the inner printer's
 * Bluetooth socket received. The first test also reopens the member to check the balance and the
 * recharge record. Screens are reached with VipActivityTest's members, detail and next helpers,
 * and back() passes each finished screen's result code to its parent before destroying it.
 */
package com.ke51.roundtable.vice.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.Printer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import static com.ke51.roundtable.vice.StandIn.click;
import static com.ke51.roundtable.vice.view.activity.VipActivityTest.detail;
import static com.ke51.roundtable.vice.view.activity.VipActivityTest.members;
import static com.ke51.roundtable.vice.view.activity.VipActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Before
    public void shop() throws Exception {
        // Both tests expect member 13900000002 to have a zero balance at this point: each asserts
        // the balance equals the single recharge it makes, 110 and 50.
        StandIn.fresh();
    }

    /** A preset recharge paid in cash prints the receipt, closes the screens back to the main screen, and is listed in the member's records. */
    @Test
    public void presetRechargePrintsReceiptAndIsListed() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        ActivityController<VipSearchActivity> search = members(main);
        ActivityController<VipDetailActivity> detail = detail(search, "13900000002");
        click(detail.get(), R.id.btn_goto_recharge);
        ActivityController<ChargeValueActivity> value = next(detail.get(), ChargeValueActivity.class);
        GridView presets = value.get().findViewById(R.id.gridview_charge);
        // The preset grid fills after the screen starts, so the test waits for its three items
        // before picking item 0.
        StandIn.await(() -> presets.getAdapter().getCount() == 3);
        presets.performItemClick(null, 0, 0);
        click(value.get(), R.id.keyboard_confirm);
        ActivityController<ChargeActivity> charge = next(value.get(), ChargeActivity.class);
        // Item 0 charges 100.0, while the receipt and records below credit 110, so this preset
        // pays 100 and adds 110 to the balance.
        assertEquals("100.0", ((TextView) charge.get().findViewById(R.id.tv_total_price)).getText().toString());

        // The socket is taken before the confirm click, so its output sink holds what is written
        // to the inner printer's address afterwards.
        BluetoothSocket inner = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Printer.INNER_PRINT_ADDRESS)
                .createRfcommSocketToServiceRecord(null);
        click(charge.get(), R.id.keyboard_confirm);
        StandIn.await(charge.get()::isFinishing);
        assertEquals("充值成功", StandIn.toastText());
        String receipt = PrinterSettingActivityTest.ticket(shadowOf(inner).getOutputStreamSink(), "(现金|微信)支付");
        // (?s) lets .* cross printed line breaks, so the fields must appear in this order:
        // recharge 110, member name, balance 110, cash 100.
        assertTrue(receipt, receipt.matches("(?s).*充值金额：\\s*110.*会员姓名：\\s*王五.*会员余额：\\s*110.*现金支付\\s*100.*"));
        // The results are handed up one level at a time: charge to value, value to detail, detail
        // to search. The search screen finishing then shows the flow closed back to the main
        // screen.
        back(charge, value);
        back(value, detail);
        back(detail, search);
        assertTrue(search.get().isFinishing());
        // back() destroys only the child, so the last parent is torn down here.
        search.pause().stop().destroy();

        search = members(main);
        detail = detail(search, "13900000002");
        // The balance is read from newly opened screens, so it must come from stored data: 0 plus
        // the 110 credited gives ￥110.0.
        assertEquals("￥110.0", ((TextView) detail.get().findViewById(R.id.tv_balance_price)).getText().toString());
        click(detail.get(), R.id.tv_recharge_history);
        ActivityController<RechargeRecordActivity> records = next(detail.get(), RechargeRecordActivity.class);
        ListView list = records.get().findViewById(R.id.list_recharge);
        // The adapter is null until the records load, so it is checked before its count.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("110.00", ((TextView) row.findViewById(R.id.tv_recharge_price)).getText().toString());
        assertEquals("100.00", ((TextView) row.findViewById(R.id.tv_really_pay)).getText().toString());
        assertEquals("现金支付", ((TextView) row.findViewById(R.id.tv_pay_type)).getText().toString());
        StandIn.close(records, detail, search, main);
    }

    /**
     * Typed amounts paid by a scanned code the cloud refuses, then by one that waits for the payer's password: the
     * screen polls until it is paid.
     */
    @Test
    public void scannedRechargeWaitingForPasswordIsPolledUntilPaid() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        ActivityController<VipSearchActivity> search = members(main);
        ActivityController<VipDetailActivity> detail = detail(search, "13900000002");
        click(detail.get(), R.id.btn_goto_recharge);
        ActivityController<ChargeValueActivity> value = next(detail.get(), ChargeValueActivity.class);
        // Each field is selected, then 5 and 0 are typed, so both the charge value and the actual
        // payment become 50.
        for (int field : new int[]{R.id.ll_charge_value, R.id.ll_actual_value}) {
            click(value.get(), field);
            click(value.get(), R.id.tv_five);
            click(value.get(), R.id.tv_zero);
        }
        click(value.get(), R.id.keyboard_confirm);
        ActivityController<ChargeActivity> charge = next(value.get(), ChargeActivity.class);
        click(charge.get(), R.id.btn_pay_type_qr_code);
        // With the QR code pay type, confirm opens the dialog that scan() types into.
        click(charge.get(), R.id.keyboard_confirm);
        // This code is answered with the toast 不支持的付款码, and the screen stays open for a second
        // attempt.
        scan("990000000000000000");
        StandIn.await(() -> "不支持的付款码".equals(StandIn.toastText()));

        // The socket is taken only after the refused attempt, so its sink holds only the receipt
        // of the accepted payment.
        BluetoothSocket inner = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Printer.INNER_PRINT_ADDRESS)
                .createRfcommSocketToServiceRecord(null);
        click(charge.get(), R.id.keyboard_confirm);
        scan("134567890123456789");
        StandIn.await(() -> {
            // Each check advances the main looper by a second, so tasks the screen posted with a
            // delay, such as its status polls, come due. Without this, the screen would not
            // finish.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return charge.get().isFinishing();
        });
        assertEquals("充值成功", StandIn.toastText());
        String receipt = PrinterSettingActivityTest.ticket(shadowOf(inner).getOutputStreamSink(), "(现金|微信)支付");
        // Typed 50 gives recharge 50, balance 0 + 50 = 50, and 50 paid as 微信支付 for the accepted
        // code.
        assertTrue(receipt, receipt.matches("(?s).*充值金额：\\s*50.*会员余额：\\s*50.*微信支付\\s*50.*"));
        StandIn.close(charge, value, detail, search, main);
    }

    /** A scan gun reads the code into the latest dialog. */
    private static void scan(String code) {
        // Every key event below is marked as coming from an input device with this name.
        InputDevice gun = ShadowInputDevice.makeInputDeviceNamed("扫码枪");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The trailing newline becomes ENTER, which ends the code.
        for (char c : (code + "\n").toCharArray()) {
            // Digits map by offset: '7' gives KEYCODE_0 + 7, which is KEYCODE_7. Only digits and
            // the newline are handled.
            KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + c - '0');
            shadowOf(key).setDevice(gun);
            dialog.dispatchKeyEvent(key);
        }
    }

    /** The finished screen's result reaches the screen that started it. */
    private static void back(ActivityController<? extends Activity> child, ActivityController<? extends Activity> parent) {
        assertTrue(child.get().isFinishing());
        // The child's start intent and its result code go to the parent; no result data is passed.
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child.get()).getResultCode(), null);
        child.pause().stop().destroy();
    }
}
