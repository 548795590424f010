/*
 * Drives the settings screen through StandIn helpers: it changes options on four pages of the
 * settings list, closes the screen, opens a new one from the main menu and checks that each choice
 * is shown again. The ticket part prints through PrintManager and records the printer job count
 * first, so StandIn.printed reads only jobs added after that point. The helpers page and tap both
 * idle the main looper after acting, so posted UI work has run before the next assertion reads a
 * view.
 */
package com.ke51.roundtable.vice.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Each part of the settings screen keeps what is chosen on it; the receipt follows the ticket config. */
    @Test
    public void gatherRemarksViceScreenAndTicketConfigAreKept() throws Exception {
        // The settings screen is reached through the main screen's menu, so the main screen is
        // built first and later passed to StandIn.menu and StandIn.close.
        ActivityController<MainActivity> main = StandIn.mainScreen();
        // A front printer is set up before anything is printed, because the ticket checks below
        // read the jobs it receives.
        StandIn.frontPrinter();
        ActivityController<SettingActivity> c = StandIn.menu(main, "设置", SettingActivity.class);
        SettingActivity setting = c.get();
        StandIn.click(setting, R.id.tv_card);
        tap(setting, R.id.sb_auto_erase);
        // Turning auto erase on is what shows its option block; the check can run at once because
        // tap has already idled the looper.
        assertTrue(setting.findViewById(R.id.ll_auto_erase_set).isShown());
        StandIn.click(setting, R.id.tv_jiao);

        page(setting, 1);
        StandIn.type(setting, R.id.edit_note_set, "少放辣");
        StandIn.click(setting, R.id.tv_setting_save);
        assertEquals("保存成功", StandIn.toastText());

        page(setting, 2);
        // This page shows no save button, so the screen size takes effect when the dialog's
        // confirm button is pressed.
        assertFalse(setting.findViewById(R.id.tv_setting_save).isShown());
        StandIn.click(setting, R.id.rl_set_vicescreen_size);
        Dialog size = ShadowDialog.getLatestDialog();
        StandIn.click(size.findViewById(R.id.dialog_radio2));
        StandIn.click(size.findViewById(R.id.dialog_btn_confirm));

        // The job count taken here is the index of the next job, so printed(jobs) reads the first
        // confirm ticket and printed(jobs + 1) reads the second.
        int jobs = StandIn.get().printerJobs().size();
        PrintManager.getInstance().orderConfirm(PrinterSettingActivityTest.order());
        assertTrue(StandIn.printed(jobs).contains("小计"));
        page(setting, 3);
        // toggle flips the switch; because it reads unchecked after reopening, it started checked.
        tap(setting, R.id.sb_print_show_pro_price);
        PrintManager.getInstance().orderConfirm(PrinterSettingActivityTest.order());
        String ticket = StandIn.printed(jobs + 1);
        // The second ticket still lists the dish but has lost 小计, so the switch changes the very
        // next print without reopening anything.
        assertTrue(ticket, ticket.contains("宫保鸡丁") && !ticket.contains("小计"));
        // The screen is destroyed and a new one is opened, so the assertions below can only pass
        // on stored values, not on the old views.
        c.pause().stop().destroy();

        c = StandIn.menu(main, "设置", SettingActivity.class);
        setting = c.get();
        assertTrue(setting.findViewById(R.id.tv_card).isSelected() && setting.findViewById(R.id.tv_card_tip).isShown());
        assertTrue(((SwitchButton) setting.findViewById(R.id.sb_auto_erase)).isChecked());
        assertTrue(setting.findViewById(R.id.tv_jiao).isSelected());
        page(setting, 1);
        ListView notes = setting.findViewById(R.id.lv_note_set);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("已有默认备注内容", ((TextView) setting.findViewById(R.id.tv_note_set_default)).getText().toString());
        page(setting, 2);
        // The second radio button of the size dialog is expected to show 7寸 after reopening.
        assertEquals("7寸", ((TextView) setting.findViewById(R.id.tv_vicescreen_size)).getText().toString());
        page(setting, 3);
        assertFalse(((SwitchButton) setting.findViewById(R.id.sb_print_show_pro_price)).isChecked());
        StandIn.close(c, main);
    }

    /** Shows the settings page at this row of the list. */
    private static void page(SettingActivity setting, int row) {
        ListView list = setting.findViewById(R.id.lv_setting);
        // Clicks the row with no view, using the row as both position and id; the first page is
        // already shown when the screen opens, so callers pass 1 to 3.
        list.performItemClick(null, row, row);
        // Runs the work the click posted to the main thread, so the new page is in place before
        // the caller looks for its views.
        ShadowLooper.idleMainLooper();
    }

    /** A tap on a switch. */
    private static void tap(SettingActivity setting, int id) {
        View switchButton = setting.findViewById(id);
        ((SwitchButton) switchButton).toggle();
        ShadowLooper.idleMainLooper();
    }
}
