/*
 * A HashMap of string parameters whose add overloads turn ints, floats and objects into strings
 * and return this, so calls can be chained.
 */
package com.ke51.roundtable.vice.net.http.utils;

import java.util.HashMap;

public class ParamsMap extends HashMap<String, String> {

    public ParamsMap add(String key, String value) {
        super.put(key, value);

        return this;
    }

    public ParamsMap add(String key, int value) {
        String sVal = value + "";
        return add(key, sVal);
    }

    public ParamsMap add(String key, float value) {
        String sVal = value + "";
        return add(key, sVal);
    }

    /**
     * toString is called directly, so a null object throws NullPointerException here.
     */
    public ParamsMap add(String key, Object object) {
        String sVal = object.toString();

        return add(key, sVal);
    }

    /**
     * Puts order_no, op_ver and op in one chain, replacing any value already stored under those
     * keys.
     */
    public ParamsMap orderOp(String orderNo, int op_ver, String op) {

        return add("order_no", orderNo).add("op_ver", op_ver).add("op", op);
    }
}
