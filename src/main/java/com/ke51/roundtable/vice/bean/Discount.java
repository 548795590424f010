/*
 * Groups four discount values held as strings, for shop, member, product and partial discounts;
 * the constructor sets all four in that order and does not parse or check them.
 */
package com.ke51.roundtable.vice.bean;

import java.io.Serializable;

public class Discount implements Serializable {
    public String shop_discount;    //店铺折扣
    public String member_discount;  //会员折扣
    public String product_discount; //商品折扣
    public String part_discount;    //部分优惠

    public Discount(String shop_discount, String member_discount, String product_discount, String part_discount) {
        this.shop_discount = shop_discount;
        this.member_discount = member_discount;
        this.product_discount = product_discount;
        this.part_discount = part_discount;
    }
}
