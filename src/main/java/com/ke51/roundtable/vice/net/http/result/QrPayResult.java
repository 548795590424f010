/*
 * Payment response with a float price, the method used and a FeeInfo of float amounts that stays
 * null unless set.
 */
package com.ke51.roundtable.vice.net.http.result;

public class QrPayResult extends BaseResult {
    public float price;
    public String pay_method;
    public FeeInfo fee_info;

     public class FeeInfo {
        public float fee;
        public float fee_back_price;
    }
}
