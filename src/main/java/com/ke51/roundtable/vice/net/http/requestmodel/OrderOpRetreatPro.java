/*
 * Identifies a retreated order line by id and name, and sends its retreatNumber as num in place of
 * the line's quantity.
 */
package com.ke51.roundtable.vice.net.http.requestmodel;

import com.ke51.roundtable.vice.bean.OrderPro;

/**
 * 已退商品的对应的数据
 */
public class OrderOpRetreatPro{

    public String name;
    public String id;
    public float num;

    public OrderOpRetreatPro(OrderPro pro) {
        this.name = pro.getName();
        this.id = pro.id;
        this.num = pro.retreatNumber;
    }

}
