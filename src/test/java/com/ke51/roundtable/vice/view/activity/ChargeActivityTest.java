package com.ke51.roundtable.vice.view.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.MenuBean;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.event.OpenCashBoxEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import de.greenrobot.event.EventBus;
import woyou.aidlservice.jiuiv5.WoyouService;

import static com.ke51.roundtable.vice.StandIn.click;
import static com.ke51.roundtable.vice.StandIn.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Before
    public void shop() throws Exception {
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
        StandIn.await(() -> presets.getAdapter().getCount() == 3);
        presets.performItemClick(null, 0, 0);
        click(value.get(), R.id.keyboard_confirm);
        ActivityController<ChargeActivity> charge = next(value.get(), ChargeActivity.class);
        assertEquals("100.0", ((TextView) charge.get().findViewById(R.id.tv_total_price)).getText().toString());

        BluetoothSocket inner = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Printer.INNER_PRINT_ADDRESS)
                .createRfcommSocketToServiceRecord(null);
        click(charge.get(), R.id.keyboard_confirm);
        StandIn.await(charge.get()::isFinishing);
        assertEquals("充值成功", StandIn.toastText());
        String receipt = receipt(shadowOf(inner).getOutputStreamSink());
        assertTrue(receipt, receipt.matches("(?s).*充值金额：\\s*110.*会员姓名：\\s*王五.*会员余额：\\s*110.*现金支付\\s*100.*"));
        back(charge, value);
        back(value, detail);
        back(detail, search);
        assertTrue(search.get().isFinishing());
        search.pause().stop().destroy();

        detail = detail(members(main), "13900000002");
        assertEquals("￥110.0", ((TextView) detail.get().findViewById(R.id.tv_balance_price)).getText().toString());
        click(detail.get(), R.id.tv_recharge_history);
        ActivityController<RechargeRecordActivity> records = next(detail.get(), RechargeRecordActivity.class);
        ListView list = records.get().findViewById(R.id.list_recharge);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("110.00", ((TextView) row.findViewById(R.id.tv_recharge_price)).getText().toString());
        assertEquals("100.00", ((TextView) row.findViewById(R.id.tv_really_pay)).getText().toString());
        assertEquals("现金支付", ((TextView) row.findViewById(R.id.tv_pay_type)).getText().toString());
        records.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** A cash payment's event opens the drawer: the main screen sends the pulse to the device's printer service. */
    @Test
    public void cashBoxOpensThroughTheDevicesService() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        WoyouService sunmi = StandIn.sunmi();
        EventBus.getDefault().post(new OpenCashBoxEvent());
        assertEquals(1, sunmi.raw.size());
        assertArrayEquals(new byte[]{0x1B, 0x70, 0x00, 0x19, (byte) 0xFA}, sunmi.raw.get(0));
        main.pause().stop().destroy();
    }

    /** The member management screen, from the main screen's menu. */
    private static ActivityController<VipSearchActivity> members(ActivityController<MainActivity> main) {
        click(main.get(), R.id.iv_menu);
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object item = menu.getAdapter().getItem(i);
            if (item instanceof MenuBean && "会员管理".equals(((MenuBean) item).desc)) {
                menu.performItemClick(null, i, i);
            }
        }
        return next(main.get(), VipSearchActivity.class);
    }

    /** The detail screen of the one member the search finds, once loaded. */
    private static ActivityController<VipDetailActivity> detail(ActivityController<VipSearchActivity> search, String keyword)
            throws Exception {
        ListView list = search.get().findViewById(R.id.list_vip);
        type(search.get(), R.id.edit_search, keyword);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        ActivityController<VipDetailActivity> detail = next(search.get(), VipDetailActivity.class);
        TextView balance = detail.get().findViewById(R.id.tv_balance_price);
        StandIn.await(() -> balance.length() > 0);
        return detail;
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    /** The finished screen's result reaches the screen that started it. */
    private static void back(ActivityController<? extends Activity> child, ActivityController<? extends Activity> parent) {
        assertTrue(child.get().isFinishing());
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child.get()).getResultCode(), null);
        child.pause().stop().destroy();
    }

    /** What the inner printer received, up to the receipt's pay lines. */
    private static String receipt(InputStream in) throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        StandIn.await(() -> {
            byte[] buf = new byte[in.available()];
            received.write(buf, 0, in.read(buf, 0, buf.length));
            return received.toString("GBK").contains("现金支付");
        });
        return received.toString("GBK");
    }
}
