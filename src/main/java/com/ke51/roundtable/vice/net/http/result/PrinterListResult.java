/*
 * Response listing printers as PrinterBean entries; the list stays null unless assigned.
 */
package com.ke51.roundtable.vice.net.http.result;

import java.util.List;

public class PrinterListResult extends BaseResult {

    public List<PrinterBean> list;

    /**
     * Every setting is a string except copy_num, an int that reads 0 when absent, and proid_arr, a
     * list of strings that stays null unless assigned.
     */
    public static class PrinterBean {
        public String id;
        public String shop_id;
        public String name;
        public String connect_type;
        public String create_time;
        public String update_time;
        public String pape_type;
        public String connect_setting;
        public String ticket;
        public String font_size;
        public String sn;
        public String status;
        public String use_type;
        public int copy_num;
        public List<String> proid_arr;
    }


}
