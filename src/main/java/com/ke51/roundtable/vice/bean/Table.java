/*
 * Stores a dining table with its occupancy, payment and call state, linked to one Order that
 * refreshes automatically on load. attach builds the Order from order_detail and links table and
 * order both ways. change copies another table's live state and repoints the order to this table.
 * compress cuts the link but keeps order_no and orderId, and setEmpty resets the table to idle.
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.net.http.result.OrderDetail;

import java.io.Serializable;

@DatabaseTable
public class Table implements Serializable {

    public static final String PAYSTATUS_PAID = "有付款";
    public static final String PAYSTATUS_PAYUP = "已结账";
    public static final String PAYSTATUS_UNPAID = "未支付";
    public static final String STATUS_EMPTY = "空闲";
    public static final String STATUS_OCCUPY = "占用";

    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public int order_index;

    @DatabaseField
    public String name = "";

    @DatabaseField
    public String order_url = "";

    @DatabaseField
    public String occupy = STATUS_EMPTY;

    @DatabaseField
    public String occupy_time = "0";
    /**
     * Not stored; setEmpty resets it to 0.
     */
    public int occupy_duration;

    @DatabaseField
    public String pay_status = PAYSTATUS_UNPAID;

    @DatabaseField
    public float price;

    @DatabaseField
    public int people = 1;

    public boolean call;//是否呼叫

    /**
     * isCallWait compares this against "等叫".
     */
    @DatabaseField
    private String call_status = "";//等叫 已赠送 已处理

    public int group_id;//没有为0

    @DatabaseField(columnName = "orderId")
    public int orderId;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Order order;

    public String callMsgId = "";

    public String order_no = "";

    public OrderDetail order_detail;

    public boolean push;//是否推单

    public float unPaidPrice = 0;

    public boolean selected;

    public Table() {

    }

    /**
     * Clears the state and the order link but keeps orderId and order_no.
     */
    public void setEmpty() {
        occupy = STATUS_EMPTY;
        occupy_time = "0";
        occupy_duration = 0;
        pay_status = PAYSTATUS_UNPAID;
        call = false;
        push = false;
        call_status = "";
        order = null;
    }

    public boolean isEmpty() {
        // True when the table is idle or has no order number, so an occupied table whose order_no
        // is empty counts as empty.
        return occupy.equals(STATUS_EMPTY) || TextUtils.isEmpty(order_no);
    }

    public boolean isCallWait() {
        return call_status.equals("等叫");
    }

    public void setCall_status(String call_status) {
        this.call_status = call_status;
    }

    public String getCall_status() {
        return call_status;
    }

    /**
     * Copies the live state but not the name, price, id, group_id, call_status or order_no. The
     * moved order is repointed so it carries this table's name, price and id.
     */
    public void change(Table t) {
        occupy = t.occupy;
        occupy_time = t.occupy_time;
        occupy_duration = t.occupy_duration;
        pay_status = t.pay_status;
        call = t.call;
        orderId = t.orderId;
        people = t.people;
        push = t.push;
        order = t.order;

        if (order != null) {
            order.table = this;
            order.table_name = this.name;
            order.table_price = this.price;
            order.table_id = this.id;
        }
    }

    /**
     * Requires order_detail to be set. Each pay method and each product line gets its order
     * back-reference. A blank line status becomes "已下厨", and each line's price is reset to
     * original_price.
     */
    public Order attach() {
        order = new Order(order_detail);
        order.order_url = order_url;
        occupy = STATUS_OCCUPY;
        people = order.people;
        occupy_time = order.create_time;

        for (PayMethod payMethod : order.paymethod_list) {
            payMethod.order = order;
        }

        for (OrderPro pro : order.prolist) {
            if (TextUtils.isEmpty(pro.status)) {
                pro.status = "已下厨";
            }
            pro.order = order;
            pro.price = pro.original_price;
        }

        order.table_id = id;
        order.table_price = price;
        order.table_name = name;
        order.table = this;

        return order;
    }

    /**
     * Breaks the cycle between table and order by clearing order.table and this.order, keeping
     * only order_no and orderId to find the order again. order_url is cleared too.
     */
    public void compress() {
        if (order != null) {
            order_no = order.no;
            orderId = order.id;
            order.table = null;
        }
        order = null;
        order_url = "";
    }
}
