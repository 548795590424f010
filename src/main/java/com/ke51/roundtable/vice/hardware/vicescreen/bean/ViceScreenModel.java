/*
 * Turns one Order into the table the second display shows in text mode. The title carries the
 * table name and creation time, followed by three column titles, one row per ordered product, and
 * two summary lines for total and discount. Every value is stored as a string through the
 * ListingBean setters.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.bean;

import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.hardware.vicescreen.ViceScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The order as a table for the second display's text mode, laid out as
 * ViceScreenManager.showImageAndTable lays it out.
 */
public class ViceScreenModel extends ListingBean {

    public ViceScreenModel(Order order) {
        setTitle(String.format(Locale.getDefault(), "桌号:%s    时间:%s", order.table_name, order.create_time));
        HeadBean headBean = new HeadBean();
        headBean.setParam2("商品名");
        headBean.setParam3("单价");
        headBean.setParam4("数量");
        setHead(headBean);
        List<ItemBean> list = new ArrayList<>();
        // order.prolist must not be null. An empty list gives a table with no rows.
        for (OrderPro entry : order.prolist) {
            ItemBean item = new ItemBean();
            item.setParam1(entry.getNameForPrint());
            item.setParam2("" + entry.getRealPrice());
            // The quantity goes through subZeroAndDot, while the price above is kept as its plain
            // string form.
            item.setParam3(ViceScreenManager.subZeroAndDot("" + entry.num));
            list.add(item);
        }
        setList(list);
        // Summary lines keep this order: total first, then discount.
        List<KVP> kvps = new ArrayList<>();
        KVP total = new KVP();
        total.setName("合计");
        total.setValue("" + order.getTotalRealPrice());
        kvps.add(total);
        KVP coupon = new KVP();
        coupon.setName("优惠");
        coupon.setValue("" + order.getCouponPrice());
        kvps.add(coupon);
        setKVPList(kvps);
    }
}
