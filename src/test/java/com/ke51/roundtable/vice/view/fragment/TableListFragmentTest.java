/*
 * Robolectric tests of MainActivity's table list: the grid of table cells, the group filter and
 * search, opening a table, changing its people count, and moving or merging tables. Orders from
 * other terminals are created with host, which POSTs a form and returns the response body, before
 * or after the screen starts. hostTable reads the host's tableList answer, so tests can check what
 * the host recorded after each screen action. Drags are built from touch events with a long-press
 * wait between them. cell, names, text and checkBox look up views by table name or text instead of
 * by fixed child index.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TableListFragmentTest {

    @Before
    public void freshShop() throws Exception {
        StandIn.fresh();
    }

    /** Another terminal opened 包间2 for 3: its cell shows the people and minutes; groups and search filter the grid. */
    @Test
    public void browseTables() throws Exception {
        // Table 6 (包间2) is opened for 3 people before the screen starts, so the first table list
        // already shows it.
        host("createOrder", "table_id=6&people_num=3&is_wait_call=false");
        ActivityController<MainActivity> c = StandIn.mainScreen();
        MainActivity a = c.get();
        GridView grid = a.findViewById(R.id.gv_tablelist);
        View cell = cell(grid, "包间2");
        assertEquals("3人", text(cell, R.id.item_tv_order_people));
        // The order was just created, so its cell shows 0 elapsed minutes.
        assertEquals("0分钟", text(cell, R.id.item_tv_order_time_or_call));

        RecyclerView groups = a.findViewById(R.id.rv_table_group);
        // Child 2 of the group bar is the 包间 group, and clicking it limits the grid to that
        // group's tables.
        StandIn.click(groups.getChildAt(2));
        assertEquals("包间1,包间2", names(grid));

        StandIn.type(a, R.id.et_table_search, "A");
        // The search shows A1 to A4 although the 包间 group is still picked, so the search is not
        // limited to the group.
        assertEquals("A1,A2,A3,A4", names(grid));
        grid.performItemClick(cell(grid, "A1"), 0, 0);
        // Selecting a search hit brings the grid back to the picked group, so the search is
        // cleared.
        assertEquals("包间1,包间2", names(grid));
        StandIn.close(c);
    }

    /** A1 opened on screen for 4 with 小王 as waiter and wait-call; then its people count changed to 6. */
    @Test
    public void openTableThenChangeItsPeople() throws Exception {
        ActivityController<MainActivity> c = StandIn.mainScreen();
        MainActivity a = c.get();
        GridView grid = a.findViewById(R.id.gv_tablelist);
        grid.performItemClick(cell(grid, "A1"), 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        // Child 3 of the people buttons gives 4 people, as the "4人" wait below confirms.
        StandIn.click(((ViewGroup) d.findViewById(R.id.fl_people_count)).getChildAt(3));
        ((Spinner) d.findViewById(R.id.sp_waiter)).setSelection(2);
        StandIn.click(d.findViewById(R.id.cb_wait_call));
        StandIn.click(d.findViewById(R.id.dialog_btn_confirm));
        TextView people = a.findViewById(R.id.tv_order_people_num);
        StandIn.await(() -> "4人".equals(people.getText().toString()));
        assertEquals("销售员：小王", ((TextView) a.findViewById(R.id.tv_order_staff_name)).getText().toString());
        // The wait-call checkbox reaches the host as call_status 等叫.
        assertEquals("等叫", hostTable("A1").get("call_status").getAsString());

        StandIn.settle();    // the table list's reload after the opening has come, so it cannot land on the change
        StandIn.click(people);
        d = ShadowDialog.getLatestDialog();
        // When only changing the people count, the dialog hides the waiter row.
        assertEquals(View.GONE, d.findViewById(R.id.ll_waiter).getVisibility());
        ((EditText) d.findViewById(R.id.et_people_count)).setText("6");
        StandIn.click(d.findViewById(R.id.dialog_btn_confirm));
        StandIn.await(() -> "6人".equals(people.getText().toString()));
        assertEquals(6, hostTable("A1").get("people").getAsInt());
        StandIn.click(a, R.id.order_op_back);
        // After going back, the grid cell shows both the new count and the wait-call flag.
        assertEquals("6人", text(cell(grid, "A1"), R.id.item_tv_order_people));
        assertEquals(View.VISIBLE, cell(grid, "A1").findViewById(R.id.table_wait_flag).getVisibility());
        StandIn.close(c);
    }

    /** A1 dragged onto A3 and moved there; then A2 merged into A3 through TableBatchOpDialog. */
    @Test
    public void changeAndMergeTables() throws Exception {
        // Two tables are occupied by other terminals: A1 with 3 people and A2 with 2.
        host("createOrder", "table_id=1&people_num=3&is_wait_call=false");
        host("createOrder", "table_id=2&people_num=2&is_wait_call=false");
        ActivityController<MainActivity> c = StandIn.mainScreen();
        MainActivity a = c.get();
        GridView grid = a.findViewById(R.id.gv_tablelist);
        // Dropping A1's cell on A3's opens the table-operation dialog, which names both tables.
        drag(grid, "A1", "A3");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("A1 → A3", ((TextView) d.findViewById(R.id.tv_table_op_msg)).getText().toString());
        StandIn.click(d.findViewById(R.id.bt_table_change));
        TextView tableName = a.findViewById(R.id.tv_order_table_name);
        StandIn.await(() -> "A3".equals(tableName.getText().toString()));
        // After the change, the host lists A1 as free (空闲).
        assertEquals("空闲", hostTable("A1").get("occupy").getAsString());

        StandIn.click(a, R.id.tv_order_change_table);
        d = ShadowDialog.getLatestDialog();
        // The batch dialog starts in another mode, so it is switched to merge before picking A2.
        StandIn.click(d.findViewById(R.id.rb_table_merge));
        StandIn.click(checkBox(d.findViewById(R.id.rv_table_batch), "A2"));
        StandIn.click(d.findViewById(R.id.dialog_btn_confirm));
        TextView merged = a.findViewById(R.id.tv_order_merge_tables);
        StandIn.await(() -> "并：A2".equals(merged.getText().toString()));
        // The merged order's people count is A3's 3 plus A2's 2, giving 5.
        assertEquals("5人", ((TextView) a.findViewById(R.id.tv_order_people_num)).getText().toString());
        assertEquals("空闲", hostTable("A2").get("occupy").getAsString());
        StandIn.close(c);
    }

    /** With the 包间 group picked, 包间1 dragged onto 包间2 moves there and 包间2 is selected. */
    @Test
    public void changeTableWithinAGroup() throws Exception {
        host("createOrder", "table_id=5&people_num=2&is_wait_call=false");
        ActivityController<MainActivity> c = StandIn.mainScreen();
        MainActivity a = c.get();
        GridView grid = a.findViewById(R.id.gv_tablelist);
        // With the 包间 group picked, the grid holds only 包间1 and 包间2. cell maps names through the
        // filtered adapter, so the drag hits the right children.
        StandIn.click(((RecyclerView) a.findViewById(R.id.rv_table_group)).getChildAt(2));
        drag(grid, "包间1", "包间2");
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_table_change));
        TextView tableName = a.findViewById(R.id.tv_order_table_name);
        StandIn.await(() -> "包间2".equals(tableName.getText().toString()));
        StandIn.close(c);
    }

    /** The host's refusals reach the screen: A2, opened elsewhere after the list came, is not opened twice; A1 is not merged onto the empty A3. */
    @Test
    public void refusalsOfTheHostAreShown() throws Exception {
        host("createOrder", "table_id=1&people_num=3&is_wait_call=false");
        ActivityController<MainActivity> c = StandIn.mainScreen();
        MainActivity a = c.get();
        GridView grid = a.findViewById(R.id.gv_tablelist);
        // A2 is opened after the list has loaded. The screen still shows it free and offers to
        // open it, which the host then refuses.
        host("createOrder", "table_id=2&people_num=2&is_wait_call=false");
        grid.performItemClick(cell(grid, "A2"), 1, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_people_count)).setText("4");
        StandIn.click(d.findViewById(R.id.dialog_btn_confirm));
        StandIn.await(() -> "该桌已经开单".equals(StandIn.toastText()));
        // The refusal left the host's A2 at its original 2 people, not the 4 typed here.
        assertEquals(2, hostTable("A2").get("people").getAsInt());

        drag(grid, "A1", "A3");
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_table_merge));
        // Merging onto A3 is refused because A3 has no open order, and A1 stays occupied (占用).
        StandIn.await(() -> "A3没有开单，不能并台".equals(StandIn.toastText()));
        assertEquals("占用", hostTable("A1").get("occupy").getAsString());
        StandIn.close(c);
    }

    /** Long-presses the cell of one table and lets it go on another's. */
    private static void drag(GridView grid, String from, String to) {
        touch(grid, MotionEvent.ACTION_DOWN, cell(grid, from));
        // Advances the main looper past the system long-press timeout plus 100ms, so the long
        // press fires before the release.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The target cell is looked up at release time, after the long press has run.
        touch(grid, MotionEvent.ACTION_UP, cell(grid, to));
    }

    private static void touch(View grid, int action, View cell) {
        int[] g = new int[2], v = new int[2];
        grid.getLocationInWindow(g);
        cell.getLocationInWindow(v);
        long now = SystemClock.uptimeMillis();
        // Aims at the cell's centre in the grid's own coordinates: the difference of their window
        // positions plus half the cell size. For example, grid at (0,100) and a 180x120 cell at
        // (200,300) give (290,260).
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                v[0] - g[0] + cell.getWidth() / 2f, v[1] - g[1] + cell.getHeight() / 2f, 0));
        // Lets work posted by the touch, such as the drop dialog, run before the next step.
        ShadowLooper.idleMainLooper();
    }

    private static View checkBox(View v, String text) {
        // Matches the CheckBox text exactly, unlike ProductsFragmentTest.find, which matches a
        // prefix.
        if (v instanceof CheckBox && text.equals(((CheckBox) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = checkBox(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String names(GridView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            b.append(i == 0 ? "" : ",").append(((Table) grid.getAdapter().getItem(i)).name);
        }
        return b.toString();
    }

    private static View cell(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // GridView children exist only for laid-out rows, so the adapter index is shifted by
            // the first visible position. A table outside the laid-out rows gives null.
            if (name.equals(((Table) grid.getAdapter().getItem(i)).name)) return grid.getChildAt(i - grid.getFirstVisiblePosition());
        }
        // Fails the test, with the table name as message, when no adapter item has that name.
        throw new AssertionError(name);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The table as the stand-in host lists it. */
    static JsonObject hostTable(String name) throws Exception {
        // The tableList answer is an object with a "tables" array. The first table with a matching
        // name is returned, and the test fails if there is none.
        for (JsonElement t : JsonParser.parseString(host("tableList", "")).getAsJsonObject().getAsJsonArray("tables")) {
            if (name.equals(t.getAsJsonObject().get("name").getAsString())) return t.getAsJsonObject();
        }
        throw new AssertionError(name);
    }

    /** A form POST to the stand-in host, as another terminal would send it. */
    static String host(String path, String form) throws Exception {
        // Sends the form as a POST to the host API and returns the response text.
        return StandIn.post("http://127.0.0.1:3030/" + path, form);
    }
}
