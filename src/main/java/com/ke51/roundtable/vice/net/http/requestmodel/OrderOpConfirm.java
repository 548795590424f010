/*
 * Snapshot of one order line for an order-confirm request, copying its identity, quantity, remarks
 * and flavor names from an OrderPro.
 */
package com.ke51.roundtable.vice.net.http.requestmodel;

import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.util.DecimalUtil;

public class OrderOpConfirm{

    public String id;
    public int proid;
    public String name;
    public String style_id;
    public float num;
    public float price;
    public float original_price;
    public String flavor;
    public float discount;
    public String is_present;
    public String remark;
    public String sale_remark;

    public OrderOpConfirm(OrderPro pro) {
        this.id = pro.id;
        this.proid = pro.proid;
        this.name = pro.getName();
        this.style_id = pro.style_id;
        this.num = pro.num;
        // price is the per-unit real price from getSingleRealPrice, and original_price comes from
        // getOriginalPrice; only discount passes through DecimalUtil.trim.
        this.price = pro.getSingleRealPrice();
        this.original_price = pro.getOriginalPrice();
        this.discount = DecimalUtil.trim(pro.discount);
        this.is_present = pro.is_present;
        this.remark = pro.remark;
        this.sale_remark = pro.saleRemark;
        this.flavor = pro.getFlavorNames();
    }

}
