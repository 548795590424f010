/*
 * Response with a list of RecharList records, each holding amounts and times as strings; the list
 * starts null.
 */
package com.ke51.roundtable.vice.net.http.result;

import java.util.ArrayList;

public class RechargeList extends BaseResult {

    public ArrayList<RecharList> list;

    public class RecharList {
        public String no;
        public String price;
        public String original_price;
        public String pay_method;
        public String create_time;
    }
}
