/*
 * Response carrying a single float price on top of the base error fields.
 */
package com.ke51.roundtable.vice.net.http.result;

public class CouponResult extends BaseResult {
    public float price;
}
