/*
 * Builds an order-operation request bound to an order's number and op version. op sets the
 * operation and returns the model for chaining; confirm sets the operation itself and returns the
 * whole model as JSON.
 */
package com.ke51.roundtable.vice.net.http.requestmodel;

import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.util.JsonUtil;

public class OrderOpModel{

    public String op;
    public int op_version;
    public String order_no;
    public String card_no;
    public Object pro_data = "";
    public Object pay_data = "";
    public String auth_code;

    public OrderOpModel(Order order) {
        this.op_version = order.op_ver;
        this.order_no = order.no;
    }


    public String confirm(OrderPro... pros) {
        // pro_data holds the raw OrderPro array, not OrderOpConfirm snapshots, so the JSON carries
        // whatever JsonUtil serializes from OrderPro.
        pro_data = pros;
        this.op = "confirm";
        return createJson(this);
    }


    private String createJson(Object data) {
        return JsonUtil.toJson(data);
    }

    public OrderOpModel op(String op) {
        this.op = op;
        return this;
    }

}
