/*
 * Runs one shift hand-over with Robolectric. A front printer and an offline order are set up, then
 * 交接班 is opened from the main screen's menu. The first exit click asks to sync the offline order.
 * Syncing raises the shift's document count from 0 to 1 and its sale total to 28.00. A second exit
 * click asks for confirmation, then the screen finishes, starts LoginActivity, and the printed
 * ticket is checked.
 */
package com.ke51.roundtable.vice.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HandOverActivityTest {

    @Before
    public void freshShop() throws Exception {
        StandIn.fresh();
    }

    /** 去同步 uploads the offline order into the shift's report; confirming hands over, prints the ticket and logs out. */
    @Test
    public void syncOfflineOrdersThenHandOverPrintAndLogOut() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        StandIn.frontPrinter();
        StandIn.offlineOrder();
        ActivityController<HandOverActivity> c = StandIn.menu(main, "交接班", HandOverActivity.class);
        HandOverActivity hand = c.get();
        TextView count = hand.findViewById(R.id.tv_total_documents);
        // Before syncing, the offline order is not counted in the shift's documents.
        StandIn.await(() -> "0".equals(count.getText().toString()));

        StandIn.click(hand, R.id.button_exist);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("你有离线订单未同步", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("去同步", ((TextView) ask.findViewById(R.id.dialog_btn_confirm)).getText().toString());
        StandIn.click(ask.findViewById(R.id.dialog_btn_confirm));
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.await(() -> "离线订单同步成功".equals(StandIn.toastText()));
        // The report counts only after syncing, and the loading dialog must be gone before the
        // next click.
        StandIn.await(() -> "1".equals(count.getText().toString()) && !loading.isShowing());
        assertEquals("28.00", ((TextView) hand.findViewById(R.id.tv_total_sale)).getText().toString());

        // The print check box is clicked before confirming; the ticket asserted below is printed
        // after this.
        StandIn.click(hand, R.id.cb_isprint);
        // The number of jobs so far is passed to StandIn.printed, so the ticket is read from jobs
        // after this count.
        int jobs = StandIn.get().printerJobs().size();
        StandIn.click(hand, R.id.button_exist);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定交接班并退出收银系统？", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        StandIn.click(confirm.findViewById(R.id.dialog_btn_confirm));
        StandIn.await(hand::isFinishing);
        // Logging out is seen as LoginActivity being the next activity started.
        Intent login = shadowOf(hand).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        String ticket = StandIn.printed(jobs);
        // The ticket must name the hand-over, the cash payment and the synced order's 28.00.
        assertTrue(ticket, ticket.contains("交接班") && ticket.contains("现金支付") && ticket.contains("28.00"));
        StandIn.close(c, main);
    }
}
