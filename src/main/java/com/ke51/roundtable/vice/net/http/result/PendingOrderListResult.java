/*
 * Response with a list of PendingOrderList rows, which stays null unless assigned.
 */
package com.ke51.roundtable.vice.net.http.result;

import java.util.List;

public class PendingOrderListResult extends BaseResult {
    public List<PendingOrderList> list;

    /**
     * Static nested class, so it can be created without an outer instance; every field, amounts
     * included, is a string.
     */
    public static class PendingOrderList {
        public String id;
        public String no;
        public String price;
        public String original_price;
        public String create_time;
        public String status;
        public String type;
        public String day_serial_num;
        public String order_type;
        public String tel;
    }
}
