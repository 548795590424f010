/*
 * Holds an incoming order waiting to be handled, with most amounts kept as strings and the
 * products and print lines held in nested lists.
 */
package com.ke51.roundtable.vice.bean;

import java.util.ArrayList;
import java.util.List;

public class PendingOrder {

    public String address;
    public String name;
    public String discount_price;
    public String create_time;
    public float delivery_price;
    public String type;
    public String tel;
    public String id;
    public String no;
    public String original_price;
    public float package_price;
    public String price;
    public String remark;
    public String status;
    public String day_serial_num;
    public List<ProductList> product_list = new ArrayList<>();
    public List<ArrayList<String>> print_data = new ArrayList<>();
    public int tempPrintNo;

    public static class ProductList {
        public String product_category_id;
        public String product_id;
        public String product_name;
        public String product_price;
        public String package_price;
        public String num;
        public String price;
        public String product_style_id;
    }

    /**
     * Any type other than the "外送订单" string counts as third-party.
     */
    public boolean isThirdOrder() {
        return !type.equals("外送订单");
    }
}
