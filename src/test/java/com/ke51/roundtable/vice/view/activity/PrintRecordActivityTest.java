/*
 * Tests the print record screen. A kitchen ticket printed through PrintManager leaves one record,
 * and reprinting it from the list prints the ticket again with the reprint mark. Separately, the
 * failed-only filter leaves just the records saved as 失败. Setup saves a shop, empties its database
 * and stores a network printer; the ticket helpers come from PrinterSettingActivityTest.
 */
package com.ke51.roundtable.vice.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.bean.ShopInfo;
import com.ke51.roundtable.vice.db.DatabaseHelper;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.ke51.roundtable.vice.util.ShopInfoUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.ke51.roundtable.vice.view.activity.PrinterSettingActivityTest.assertKitchenTicket;
import static com.ke51.roundtable.vice.view.activity.PrinterSettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrintRecordActivityTest {
    private Printer kitchen;

    @BeforeClass
    public static void servers() throws Exception {
        // Called once before any test in this class runs.
        StandIn.get();
    }

    /** Logged in (shop saved, its database opened afresh) with a kitchen printer at the stand-in's listener. */
    @Before
    public void loggedInWithKitchenPrinter() throws Exception {
        ShopInfo shop = new ShopInfo();
        shop.id = 1001;
        ShopInfoUtils.get().setShopInfo(shop);
        DatabaseHelper.setEmpty();
        kitchen = Printer.getDefaultPrint(Printer.PRINT_NETWORK);
        kitchen.ip = "127.0.0.1";
        // Stored before printing, so the printer has the id that queryByPrinterId looks up.
        DaoManager.get().getPrinterDao().add(kitchen);
    }

    @Test
    public void reprintedRecordArrivesAgainWithTheHeader() throws Exception {
        PrintManager.getInstance().orderConfirm(PrinterSettingActivityTest.order());
        // Records are written asynchronously, so one record for this printer is awaited before the
        // screen is built.
        StandIn.await(() -> DaoManager.get().getPrintRecordDao().queryByPrinterId(kitchen.id).size() == 1);
        int before = StandIn.get().printerJobs().size();

        PrintRecordActivity activity = Robolectric.buildActivity(PrintRecordActivity.class).setup().get();
        RecyclerView records = activity.findViewById(R.id.rv_print_record_list);
        click(records.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));

        String text = StandIn.printed(before);
        // The reprint carries the （重打单） mark ahead of the (点菜单) title, alongside the full kitchen
        // ticket content.
        assertTrue(text, text.contains("（重打单）") && text.indexOf("（重打单）") < text.indexOf("(点菜单)"));
        assertKitchenTicket(text);
    }

    @Test
    public void failedOnlyFilterLeavesTheFailedRecords() throws Exception {
        record("A01(点菜单) #1", "成功");
        record("A02(点菜单) #2", "失败");
        PrintRecordActivity activity = Robolectric.buildActivity(PrintRecordActivity.class).setup().get();
        RecyclerView records = activity.findViewById(R.id.rv_print_record_list);
        // Both records show before the filter, whatever their status.
        assertEquals(2, records.getChildCount());

        click(activity.findViewById(R.id.cb_record_filter));

        assertEquals(1, records.getChildCount());
        TextView title = records.getChildAt(0).findViewById(R.id.tv_print_record_title);
        assertEquals("A02(点菜单) #2", title.getText().toString());
    }

    private void record(String title, String status) {
        // Saves a record straight to the dao with the given title and status; nothing is printed.
        PrintRecord record = new PrintRecord(kitchen);
        record.title = title;
        record.savestatus = status;
        DaoManager.get().getPrintRecordDao().add(record);
    }
}
