/*
 * Order detail in three parts: header info, line items as OrderPro and payments as PayMethod. It
 * does not extend BaseResult, so it carries no error code or message of its own. Field names match
 * the keys in the sample JSON in the class comment.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.PayMethod;

import java.util.List;

public class OrderDetail {

    /**
     * pro : [{"pro_id":"5","num":1,"t_num":0,"style_id":36,"style_name":"默认","price":"7.50","member_price":"","package_pro_id":"0","package_pro_name":"","level":0,"package_id":"0","package_cate_id":"0","package_num":0,"cook_onebyone":"N","user_info":[],"status":"C","cancel_staff_id":"0","cancel_reason":"","power_pro_id":"0"},{"pro_id":"15","num":-2,"t_num":0,"style_id":38,"style_name":"不辣","price":"5.00","member_price":"","package_pro_id":"0","package_pro_name":"","level":0,"package_id":"0","package_cate_id":"0","package_num":0,"cook_onebyone":"N","user_info":[],"status":"IN","cancel_staff_id":"0","cancel_reason":"","power_pro_id":"0"}]
     * pay : [{"pay_method":"cash","pay_price":"18.00","pay_price2":"18.00","original_price":"18.00","remark":"","cat":0,"out_trade_no":"L0WS2b7ShON1h79q3SNmyfFj-VsxGIrUN","status":"P","dispute_flag":"N","dispute_action":"","dispute_handled":0,"dispute_log":""},{"pay_method":"nlxpay","pay_price":"16.20","pay_price2":"16.20","original_price":"18.00","remark":"","cat":0,"out_trade_no":"44DF8SguNv8BURi0LqI_6UwbQ21DYnrBS","status":"W","dispute_flag":"N","dispute_action":"","dispute_handled":0,"dispute_log":""}]
     * info : {"no":"porderno001d","create_time":"2018-01-10 15:05:20","people":0,"op_ver":3,"sale_staff_id":"0","staff_id":"134","table_id":37,"table_name":"awd","remark":"备注退单","status":"C","serial_no":"","shop_id":1}
     */

    public Info info;
    /**
     * Line items; the sample includes an item with num -2, so quantities cannot be assumed
     * positive.
     */
    public List<OrderPro> pro;
    /**
     * Payments; the sample has two entries with different status values, and one with pay_price
     * 16.20 against original_price 18.00, so paid and original amounts may differ.
     */
    public List<PayMethod> pay;

    /**
     * Inner non-static class, so an instance needs an enclosing OrderDetail.
     */
    public class Info {
        /**
         * no : porderno001d
         * create_time : 2018-01-10 15:05:20
         * people : 0
         * op_ver : 3
         * sale_staff_id : 0
         * staff_id : 134
         * table_id : 37
         * table_name : awd
         * remark : 备注退单
         * status : C
         * serial_no :
         * shop_id : 1
         */

        public String no;
        public String create_time;
        public int people;
        public int op_ver;
        public String sale_staff_id;
        public String staff_id;
        /**
         * table_id, people, op_ver and shop_id are ints here, while staff_id and sale_staff_id are
         * strings, matching the sample's value types.
         */
        public int table_id;
        public String table_name;
        public String remark;
        public String status;
        /**
         * May be an empty string, as in the sample.
         */
        public String serial_no;
        public int shop_id;
    }
}
