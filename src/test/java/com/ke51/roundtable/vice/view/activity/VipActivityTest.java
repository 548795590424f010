/*
 * Walks member management screens: from the main menu to the search screen, then to the create or
 * detail screen built from the intent the previous screen started. The test drives each screen's
 * lifecycle itself, pausing and stopping the search screen while another is on top and restarting
 * it afterwards. Results that arrive later, such as the generated card number, the write status
 * and list contents, are polled with StandIn.await. SunmiReader.placeCard is called before each
 * card write and each card read.
 */
package com.ke51.roundtable.vice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.sunmi.reader.usbhid.SunmiReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.ke51.roundtable.vice.StandIn.click;
import static com.ke51.roundtable.vice.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void shop() throws Exception {
        // Runs before each test, so every test begins from the state StandIn.fresh sets up.
        StandIn.fresh();
    }

    /** A member created with a written card is then found by reading that card on the search screen the user returns to. */
    @Test
    public void memberCreatedWithCardIsFoundByReadingIt() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        ActivityController<VipSearchActivity> search = members(main);
        click(search.get(), R.id.tv_add_member);
        ActivityController<VipCreateActivity> create = next(search.get(), VipCreateActivity.class);
        // The search screen is paused and stopped while the create screen is on top, so that
        // restart and resume can bring it back later.
        search.pause().stop();
        VipCreateActivity c = create.get();
        type(c, R.id.edt_name, "赵一");
        type(c, R.id.edt_tel, "13900000009");
        click(c, R.id.tv_auto_create_card_no);
        TextView code = c.findViewById(R.id.edt_code);
        // The card number is filled in asynchronously; the test waits for ten characters before
        // reading it.
        StandIn.await(() -> code.length() == 10);
        String cardNo = code.getText().toString();
        // A card is placed before the rewrite button is pressed, so the write has a card to go to.
        SunmiReader.placeCard();
        click(c, R.id.btn_rewrite);
        TextView status = c.findViewById(R.id.tv_write_status_msg);
        StandIn.await(() -> "写卡成功".equals(status.getText().toString()));
        click(c, R.id.tv_member_add);
        // Adding the member finishes the create screen; waiting for that first makes sure the
        // toast checked next belongs to the add.
        StandIn.await(c::isFinishing);
        assertEquals("会员添加成功", StandIn.toastText());
        create.pause().stop().destroy();

        // Back in the foreground, the search screen should put the card number into its search box
        // when the card is placed on the reader.
        search.restart().resume();
        SunmiReader.placeCard();
        TextView box = search.get().findViewById(R.id.edit_search);
        StandIn.await(() -> cardNo.equals(box.getText().toString()));
        ListView list = search.get().findViewById(R.id.list_vip);
        // A search by that card number must find exactly the one member just created.
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("赵一", name(list, 0));
        StandIn.close(search, main);
    }

    /** A member found by a number opens in the detail screen; the edited name is saved and searched again. */
    @Test
    public void memberFoundByNumberIsEditedInDetail() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        ActivityController<VipSearchActivity> search = members(main);
        ActivityController<VipDetailActivity> detail = detail(search, "13900000002");
        VipDetailActivity d = detail.get();
        // The detail screen shows the card code and birthday of the member found by the number.
        assertEquals("8800000002", ((TextView) d.findViewById(R.id.edt_code)).getText().toString());
        assertEquals("1988-10-12", ((TextView) d.findViewById(R.id.edt_birthday)).getText().toString());
        type(d, R.id.edt_name, "王小五");
        click(d, R.id.tv_save);
        // The save result is polled because the save completes asynchronously.
        StandIn.await(() -> "保存成功".equals(StandIn.toastText()));
        detail.pause().stop().destroy();

        ListView list = search.get().findViewById(R.id.list_vip);
        // The search screen is still open, so a new search by the card code must list the member
        // under the edited name.
        type(search.get(), R.id.edit_search, "8800000002");
        StandIn.await(() -> list.getAdapter().getCount() == 1 && "王小五".equals(name(list, 0)));
        StandIn.close(search, main);
    }

    /** The member management screen, from the main screen's menu. */
    static ActivityController<VipSearchActivity> members(ActivityController<MainActivity> main) {
        return StandIn.menu(main, "会员管理", VipSearchActivity.class);
    }

    /** The detail screen of the one member the search finds, once loaded. */
    static ActivityController<VipDetailActivity> detail(ActivityController<VipSearchActivity> search, String keyword)
            throws Exception {
        ListView list = search.get().findViewById(R.id.list_vip);
        type(search.get(), R.id.edit_search, keyword);
        // The item click below assumes exactly one hit, at position 0.
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        ActivityController<VipDetailActivity> detail = next(search.get(), VipDetailActivity.class);
        TextView balance = detail.get().findViewById(R.id.tv_balance_price);
        // A balance text means the member's data has loaded, so callers can read the other fields
        // right away.
        StandIn.await(() -> balance.length() > 0);
        return detail;
    }

    /** The screen the given one started last. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent out of the queue, so each started screen can be
        // built only once; with nothing started it returns null.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The started class is checked before the screen is built, so a wrong target fails here
        // with both class names.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup takes the new screen through create, start and resume, so it is ready for clicks.
        return Robolectric.buildActivity(type, i).setup();
    }

    private static String name(ListView list, int position) {
        // getView with no view to reuse builds a new row for the position, and its name field is
        // read from that row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }
}
