/*
 * Reduces payment methods to name, price and type and serializes the list to JSON. The varargs
 * makeJson wraps its arguments with Arrays.asList and delegates to the list version.
 */
package com.ke51.roundtable.vice.net.http.requestmodel;

import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderOpPayModel{

    public String name;
    public float price;
    public String type;

    /**
     * Unlike DataSyncModel.Pay, no fee fields are carried.
     */
    public OrderOpPayModel(PayMethod method) {
        this.name = method.name;
        this.price = method.price;
        this.type = method.type;
    }


    public static String makeJson(List<PayMethod> data) {
        List<OrderOpPayModel> ret = new ArrayList<>();
        for (PayMethod d : data) {
            ret.add(new OrderOpPayModel(d));
        }
        return JsonUtil.toJson(ret);
    }

    public static String makeJson(PayMethod... data) {
        return makeJson(Arrays.asList(data));
    }
}
