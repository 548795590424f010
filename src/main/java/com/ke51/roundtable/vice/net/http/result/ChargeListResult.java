/*
 * Gson target for a recharge-amount reply. Each entry's fields fill from JSON keys of the same
 * names and are exposed only through getters. Amounts stay strings as sent, and getList returns
 * null when the reply has no list.
 */
package com.ke51.roundtable.vice.net.http.result;

import java.util.ArrayList;

/**
 * 充值金额列表
 */
public class ChargeListResult extends BaseResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String recharge_id;
        private String price;
        private String original_price;

        public String getRecharge_id() {
            return recharge_id;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }
    }
}
