/*
 * List response with two payment-method lists, a list of HistoryOrder rows and rows for printing.
 * The three ArrayLists start empty, while print_data stays null unless assigned.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.PayMethod;

import java.util.ArrayList;
import java.util.List;

public class OrderListResult extends BaseResult {
    public ArrayList<PayMethod> paymethod_list = new ArrayList<>();
    public ArrayList<PayMethod> all_pay_method_list = new ArrayList<>();

    public ArrayList<HistoryOrder> list = new ArrayList<>();

    /**
     * Each inner list is one printable row of strings.
     */
    public List<ArrayList<String>> print_data;

     /**
      * Inner non-static class, so it needs an enclosing OrderListResult instance; amounts here are
      * strings, while id and op_ver are ints.
      */
     public class HistoryOrder {
        public int id;
        public String no;
        public String type;
        public String create_time;
        public String price;
        public String original_price;
        public int op_ver;
        public String table_name;
        public String people;
        public String relation_no;
        public String serial_no;
        public boolean backpay;
        public String delivery_type;
        public boolean cancel_pro_flag;
        public String debt_price;
    }

}
