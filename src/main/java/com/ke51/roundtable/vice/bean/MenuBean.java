/*
 * Builds the main-menu grid. Seven fixed entries, each with a label, an id and an icon, are
 * filtered by the shop's enabled function list and then padded with blank entries so the count is
 * a multiple of five. Filtering matches on the display label, not the id.
 */
package com.ke51.roundtable.vice.bean;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.util.ShopInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuBean {
    public static final int MENU_ID_PENDING_ORDER = 0;
    public static final int MENU_ID_HISTORY_ORDER = 1;
    public static final int MENU_ID_GOODS_MANAGER = 2;
    public static final int MENU_ID_MEMBER_MANAGER = 4;
    public static final int MENU_ID_HANDOVER = 7;
    public static final int MENU_ID_PRINTER = 5;    //打印机管理
    public static final int MENU_ID_RECORD_PRINT = 6;    //日结打印
    public static final int MENU_ID_UPDATE = 8;
    public static final int MENU_ID_SETTING = 9;

    public String desc;
    public int id;
    public int iconId;

    public MenuBean(String desc, int id, int iconId) {
        this.desc = desc;
        this.id = id;
        this.iconId = iconId;
    }

    public static ArrayList<MenuBean> createMainMenu() {
        ArrayList<MenuBean> list = new ArrayList<>();
        list.add(new MenuBean("历史订单", MENU_ID_HISTORY_ORDER, R.mipmap.ic_history_orders));
        list.add(new MenuBean("打印机管理", MENU_ID_PRINTER, R.mipmap.ic_printer));
        list.add(new MenuBean("交接班", MENU_ID_HANDOVER, R.mipmap.ic_hand_over));
        list.add(new MenuBean("软件信息", MENU_ID_UPDATE, R.mipmap.ic_version_info));
        list.add(new MenuBean("设置", MENU_ID_SETTING, R.mipmap.ic_set_center));

        list.add(new MenuBean("商品管理", MENU_ID_GOODS_MANAGER, R.mipmap.ic_goods));
        list.add(new MenuBean("会员管理", MENU_ID_MEMBER_MANAGER, R.mipmap.ic_vip));

        // An empty function list turns filtering off, so all seven entries stay. Otherwise an
        // entry survives only if its label is in the list, or if it is "软件信息".
        List<String> queue = ShopInfoUtils.get().getFunctionList();
        if (queue.size() > 0) {
            // Removing through the iterator filters the list in place without a
            // ConcurrentModificationException.
            Iterator<MenuBean> iterator = list.iterator();

            while (iterator.hasNext()) {
                MenuBean menuBean = iterator.next();
                if (!queue.contains(menuBean.desc)
                        && !menuBean.desc.equals("商家后台")
                        && !menuBean.desc.equals("软件信息")) {
                    iterator.remove();
                }
            }
        }

        //补占位符，使每行都是5个
        int n = 5;
        // For example, 7 entries give remainder 2 and size 3, so three blanks make 10. For 5
        // entries the remainder is 0, so size becomes 5 and is reset to 0.
        int remainder = list.size() % n;
        int size = n - remainder;
        if (size == n) {
            size = 0;
        }
        for (int i = 0; i < size; i++) {
            // Blank entries use id 255, which differs from every MENU_ID constant, and icon 0.
            list.add(new MenuBean("", 255, 0));
        }

        return list;
    }
}
