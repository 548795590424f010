/*
 * Robolectric tests of the product menu in MainActivity. Each test calls menuOfA1, which opens
 * table A1's order with a form POST as another terminal would send it. It then selects that table,
 * waits until the order shows 2 people, opens the menu and waits until the product grid has items.
 * From there the tests click categories, type searches, press keys, fill the product, package and
 * temporary-product dialogs, or pull the grid down. They assert on adapter contents, toasts and
 * the order's lines. The helpers at the end find views by text or position and read adapter items
 * instead of rendered rows.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Package;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs under Robolectric with a 1280x800dp screen. Resources are resolved for that size, and
 * positions passed to getChildAt below assume the children laid out on that screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ProductsFragmentTest {

    @Before
    public void freshShop() throws Exception {
        StandIn.fresh();
    }

    /** On A1's order the menu shows by category and finds dishes by name, pinyin initials and barcode. */
    @Test
    public void findProducts() throws Exception {
        ActivityController<MainActivity> c = menuOfA1();
        MainActivity a = c.get();
        GridView cates = a.findViewById(R.id.gv_categroy);
        GridView pros = products(a);
        // Position 2 is the third category. The single name expected below means the grid then
        // holds exactly one product, because names joins all adapter items with commas.
        cates.performItemClick(cates.getChildAt(2), 2, 2);
        assertEquals("拍黄瓜", names(pros));
        // The same search box is tried three ways: by part of the name, by pinyin initials ("szy")
        // and by barcode. Each time exactly one product must remain.
        StandIn.type(a, R.id.et_pro_search, "水煮");
        assertEquals("水煮鱼", names(pros));
        StandIn.type(a, R.id.et_pro_search, "szy");
        assertEquals("水煮鱼", names(pros));
        StandIn.type(a, R.id.et_pro_search, "6901234567890");
        assertEquals("可乐", names(pros));

        // In keyboard mode, keys search and Enter adds the first hit, which empties the search: a
        // second Enter adds nothing.
        StandIn.type(a, R.id.et_pro_search, "");
        ((CheckBox) a.findViewById(R.id.cb_keyboard_mode)).setChecked(true);
        // Keys go straight to the activity, not to the search box. "phg" are the pinyin initials
        // of 拍黄瓜, so the first Enter adds it.
        for (int key : new int[]{KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_ENTER}) {
            // Only ACTION_DOWN events are sent; the test expects the activity to act on key-down
            // alone.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        // Sums num over every line named 拍黄瓜. A second add therefore counts whether it merged into
        // the first line or made a new one, and the total of exactly 1 shows the second Enter
        // added nothing.
        float added = 0;
        for (OrderPro line : a.orderFragment.getCurOrder().prolist) if (line.name.equals("拍黄瓜")) added += line.num;
        assertEquals(1, added, 0);
        StandIn.close(c);
    }

    /** AddProDialog (style, flavour, quantity), PackageDialg within its group limits and AddTempProDialog each add a line. */
    @Test
    public void addProductsThroughDialogs() throws Exception {
        ActivityController<MainActivity> c = menuOfA1();
        MainActivity a = c.get();
        GridView pros = products(a);
        // Position 1 opens AddProDialog for 水煮鱼. The dialog is shown from posted work, which is
        // why pick idles the main looper before getLatestDialog.
        pick(pros, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.getWindow().getDecorView(), "大份");
        tap(d.getWindow().getDecorView(), "中辣");
        // After this single btn_add click, the final assertion expects quantity 2.0 on the 水煮鱼(大份)
        // line, along with the 中辣 flavour and the 68.0 style price.
        StandIn.click(d.findViewById(R.id.btn_add));
        StandIn.click(d.findViewById(R.id.keyboard_confirm));

        // Position 6 opens the package dialog for 双人套餐, where each group has its own limit on how
        // many items can be picked.
        pick(pros, 6);
        d = ShadowDialog.getLatestDialog();
        View pkg = d.getWindow().getDecorView();
        tap(pkg, "宫保鸡丁");
        tap(pkg, "水煮鱼(小份)");
        // The second pick in the first group exceeds that group's limit of 1, so a toast is shown.
        // The final assertion expects 水煮鱼(小份) to be that group's only pick.
        assertTrue(StandIn.toastText().startsWith("该分组最多可选1"));
        ListView groups = d.findViewById(R.id.lv_cate);
        // Position 1 in lv_cate switches to the second group, the one that allows 2 items.
        pick(groups, 1);
        tap(pkg, "米饭");
        StandIn.click(pkg.findViewById(R.id.btn_add_good_add));
        // Tapping 米饭 gives 1 and the first add gives 2. This second add would reach 3, beyond the
        // limit of 2, so it is refused with a toast, and 米饭 stays at 2.0.
        StandIn.click(pkg.findViewById(R.id.btn_add_good_add));
        assertTrue(StandIn.toastText().startsWith("该分组最多可选2"));
        StandIn.click(d.findViewById(R.id.btn_confirm));

        StandIn.click(a, R.id.tv_add_temp_pro);
        d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_pro_name_add_temp)).setText("加饭");
        // The keypad is pressed in the order 1, 5, point, 5, point. The expected price is 15.5, so
        // the trailing second point changes nothing.
        for (int key : new int[]{R.id.tv_one, R.id.tv_five, R.id.tv_point, R.id.tv_five, R.id.tv_point}) {
            StandIn.click(d.findViewById(key));
        }
        StandIn.click(d.findViewById(R.id.keyboard_confirm));

        ListView lines = a.findViewById(R.id.lv_order_pro);
        StringBuilder b = new StringBuilder();
        // Each line is written as "name num price flavours;". A line without flavours still ends
        // in a space before the ';', as the 双人套餐 and 加饭 lines show.
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            OrderPro p = (OrderPro) lines.getAdapter().getItem(i);
            b.append(p.getName()).append(" ").append(p.num).append(" ").append(p.price).append(" ").append(p.getFlavorNames()).append(";");
        }
        assertEquals("水煮鱼(大份) 2.0 68.0 中辣;双人套餐 1.0 88.0 ;加饭 1.0 15.5 ;", b.toString());
        StringBuilder picked = new StringBuilder();
        // Item 1 is the package line. Only sub-products with num above 0 are listed, in group
        // order.
        for (Package.Group g : ((OrderPro) lines.getAdapter().getItem(1)).getPackage().getGrplist()) {
            for (Package.Group.SubPro p : g.prolist) if (p.num > 0) picked.append(p.name).append(" ").append(p.num).append(";");
        }
        assertEquals("水煮鱼(小份) 1.0;米饭 2.0;", picked.toString());
        StandIn.close(c);
    }

    /** The host's price of 可乐 changes to 7; pulling the menu down reloads it. */
    @Test
    public void pullToReloadTheMenu() throws Exception {
        ActivityController<MainActivity> c = menuOfA1();
        MainActivity a = c.get();
        // Product 106 (可乐, style 0 meaning no style) gets price 7 on the cloud API after the menu
        // has loaded. The grid keeps the old price until it reloads.
        StandIn.post("http://127.0.0.1:3031/RoundTable/RoundTableApi/updateProduct", "pro_id=106&style_id=0&price=7");
        View pull = a.findViewById(R.id.gv_product);
        // A press at y=10 is moved to 200, then 400, and released there: a 390px pull down at
        // x=100. The events go to the pull-to-refresh container, not to the inner grid.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            long now = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], 100, e[1], 0));
        }
        GridView pros = products(a);
        // Waits until the sixth laid-out cell (child 5), the 可乐 cell here, shows the reloaded
        // price formatted as "¥7.0".
        StandIn.await(() -> "¥7.0".equals(((TextView) pros.getChildAt(5).findViewById(R.id.tv_price)).getText().toString()));
        StandIn.close(c);
    }

    private static void pick(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        // Runs the work the click posted to the main looper, such as showing a dialog, before the
        // caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the nearest clickable view around the text. */
    private static void tap(View root, String text) {
        // Climbs from the matched text to the nearest ancestor with a click listener. Labels
        // inside a row are often not clickable themselves.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        StandIn.click(v);
    }

    private static View find(View v, String text) {
        // Depth-first, checking each view before its children, and returns the first TextView
        // whose text starts with the prefix. A label with more text after the prefix still
        // matches. Returns null when nothing matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The menu of A1, opened by another terminal for 2: select it and go to its order. */
    private static ActivityController<MainActivity> menuOfA1() throws Exception {
        // Another terminal opens table 1 for 2 people before the screen starts, so the first table
        // list already shows A1 taken.
        StandIn.post("http://127.0.0.1:3030/createOrder", "table_id=1&people_num=2&is_wait_call=false");
        ActivityController<MainActivity> c = StandIn.mainScreen();
        MainActivity a = c.get();
        GridView grid = a.findViewById(R.id.gv_tablelist);
        // Cell 0 is A1; selecting it loads that order into the order panel.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TextView people = a.findViewById(R.id.tv_order_people_num);
        // "2人" appears only once A1's order has loaded, so the menu is not opened before that.
        StandIn.await(() -> "2人".equals(people.getText().toString()));
        StandIn.click(a, R.id.order_op);
        GridView pros = products(a);
        // The adapter is set asynchronously: it can be null and then empty before products arrive.
        StandIn.await(() -> pros.getAdapter() != null && pros.getAdapter().getCount() > 0);
        return c;
    }

    /** The grid inside the pull-to-refresh view. */
    private static GridView products(MainActivity a) {
        // gv_product is the pull-to-refresh container, and the grid itself is its child with
        // android.R.id.list.
        return a.findViewById(R.id.gv_product).findViewById(android.R.id.list);
    }

    private static String names(GridView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Joins product names with commas and no leading comma, so one product gives just its
            // name.
            b.append(i == 0 ? "" : ",").append(((Product) grid.getAdapter().getItem(i)).name);
        }
        return b.toString();
    }
}
