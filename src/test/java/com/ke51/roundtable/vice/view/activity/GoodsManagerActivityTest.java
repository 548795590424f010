/*
 * Tests the goods management screen opened from the main screen's menu. The list is filtered by
 * search text, by the category chosen in a popup, and by bar code. Price, stock and bar code are
 * edited through a keypad dialog, and the screen is opened again to see that the changes were
 * kept. edit() taps a row's cell and types on the dialog. names() and row() read each row by
 * building its view from the adapter.
 */
package com.ke51.roundtable.vice.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsManagerActivityTest {

    @Before
    public void freshShop() throws Exception {
        StandIn.fresh();
    }

    @Test
    public void searchPickCategoryAndEditPriceBarcodeAndStock() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        ActivityController<GoodsManagerActivity> c = StandIn.menu(main, "商品管理", GoodsManagerActivity.class);
        GoodsManagerActivity goods = c.get();
        ListView list = goods.findViewById(R.id.lv_goods_manager);
        // The list is loaded after the screen starts, so the test waits for all nine rows.
        StandIn.await(() -> list.getAdapter().getCount() == 9);

        StandIn.type(goods, R.id.edit_search_goods, "水煮鱼");
        assertEquals("[水煮鱼(小份), 水煮鱼(大份)]", names(list).toString());
        StandIn.type(goods, R.id.edit_search_goods, "");
        StandIn.click(goods, R.id.layout_show_classification);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.lv_goods_class)).performItemClick(null, 4, 4);
        assertEquals("饮品", ((TextView) goods.findViewById(R.id.tv_classification)).getText().toString());
        assertEquals("[酸梅汤(常温), 酸梅汤(冰镇), 可乐]", names(list).toString());
        // The search text applies within the chosen category: the bar code 6901234567890 leaves
        // only 可乐.
        StandIn.type(goods, R.id.edit_search_goods, "6901234567890");
        assertEquals("[可乐]", names(list).toString());

        edit(list, 0, R.id.rl_goods_price, "7.5");
        edit(list, 0, R.id.rl_goods_count, "150");
        edit(list, 0, R.id.rl_goods_code, "6901234567891");
        // The list is still filtered by the old bar code 6901234567890, so after the code changes
        // to 6901234567891 no row matches.
        assertEquals("[]", names(list).toString());
        // The screen is destroyed so the next one reloads from the host rather than reusing this
        // list.
        c.pause().stop().destroy();

        // The cloud keeps the changes: the screen opened again shows them.
        c = StandIn.menu(main, "商品管理", GoodsManagerActivity.class);
        ListView again = c.get().findViewById(R.id.lv_goods_manager);
        StandIn.await(() -> again.getAdapter().getCount() == 9);
        StandIn.type(c.get(), R.id.edit_search_goods, "可乐");
        // Price 7.5 shows as typed; stock typed as 150 shows as 150.0.
        assertEquals("6901234567891 可乐 7.5 150.0", row(again, 0));
        StandIn.close(c, main);
    }

    /** A product with styles has a row per style; a change goes to the style of its row only. */
    @Test
    public void priceChangeGoesToTheStyleOfItsRow() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        ActivityController<GoodsManagerActivity> c = StandIn.menu(main, "商品管理", GoodsManagerActivity.class);
        ListView list = c.get().findViewById(R.id.lv_goods_manager);
        StandIn.await(() -> list.getAdapter().getCount() == 9);
        StandIn.type(c.get(), R.id.edit_search_goods, "酸梅汤");
        // Row 1 is the 冰镇 style: only it becomes 12.0, and 常温 keeps 8.0.
        edit(list, 1, R.id.rl_goods_price, "12");
        assertEquals("6900000000211 酸梅汤(常温) 8.0 50.0", row(list, 0));
        assertEquals("6900000000212 酸梅汤(冰镇) 12.0 50.0", row(list, 1));
        c.pause().stop().destroy();

        c = StandIn.menu(main, "商品管理", GoodsManagerActivity.class);
        ListView again = c.get().findViewById(R.id.lv_goods_manager);
        StandIn.await(() -> again.getAdapter().getCount() == 9);
        StandIn.type(c.get(), R.id.edit_search_goods, "酸梅汤");
        assertEquals("6900000000211 酸梅汤(常温) 8.0 50.0", row(again, 0));
        assertEquals("6900000000212 酸梅汤(冰镇) 12.0 50.0", row(again, 1));
        StandIn.close(c, main);
    }

    /** Taps a cell of a row, types the value on the dialog's keypad and waits for the cloud's answer. */
    private static void edit(ListView list, int row, int cell, String value) throws Exception {
        // getChildAt needs the row to be laid out on screen, because the click must reach the live
        // row view, not a copy built from the adapter.
        StandIn.click(list.getChildAt(row).findViewById(cell));
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // The array is indexed by digit: '7' - '0' is 7, which gives tv_seven. A '.' goes to
        // tv_point, and any other character would fall outside the array.
        int[] keys = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
                R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};
        for (char ch : value.toCharArray()) {
            StandIn.click(keyboard.findViewById(ch == '.' ? R.id.tv_point : keys[ch - '0']));
        }
        // Earlier toasts are cleared so the awaited 修改成功 must come from this confirm, not from an
        // earlier edit.
        ShadowToast.reset();
        StandIn.click(keyboard.findViewById(R.id.keyboard_confirm));
        StandIn.await(() -> "修改成功".equals(StandIn.toastText()));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convert view builds a new view for each position, so rows off
            // screen are read too.
            names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_goods_name));
        }
        return names;
    }

    /** What row i shows: bar code, name, price, stock. */
    private static String row(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return text(row, R.id.tv_goods_code) + " " + text(row, R.id.tv_goods_name) + " "
                + text(row, R.id.tv_goods_price) + " " + text(row, R.id.tv_goods_count);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
