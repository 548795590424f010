/*
 * Handover report response: a time range, alert text, staff, a report id, a nested block of
 * totals, a list of named amounts and rows for printing. Every amount in StatBean and StatListBean
 * is held as a string, so callers must parse it before doing arithmetic.
 */
package com.ke51.roundtable.vice.net.http.result;

import java.util.ArrayList;
import java.util.List;

public class HandOverResult extends BaseResult {

    /**
     * alert : 交班失败
     * stat : {"order_count":		订单数量,"debt_price":"欠账金额","bank_price":"银行卡支付金额","cash_price":"现金金额","pay_price":"收款金额","wallet_price":"余额支付","original_price":"原收款","diypay_price":"快捷支付","online_price":"智能硬件支付"}
     * test : porderno001d
     */

    public String begin_time;
    public String end_time;
    public String alert;
    public StatBean stat;
    public String staff;
    public String report_id;
    public String test;

    public List<StatListBean> stat_list;

    /**
     * Each inner list is one row of text cells; the row shape is not enforced here.
     */
    public List<ArrayList<String>> print_data;

    /**
     * Replaces the JSON form from BaseResult and leaves out begin_time, end_time, staff and
     * print_data; stat and the list elements print with their default toString, since neither
     * overrides it.
     */
    @Override
    public String toString() {
        return "HandOver{" +
                "errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", alert='" + alert + '\'' +
                ", stat=" + stat +
                ", report_id=" + report_id +
                ", test='" + test + '\'' +
                ", stat_list=" + stat_list +
                '}';
    }

    /**
     * Totals per payment type, with keys matching the class comment's sample, e.g. order_count 3
     * with cash_price 168.60.
     */
    public static class StatBean {
        /**
         * order_count : 3
         * debt_price : 106.70
         * bank_price : 42.10
         * cash_price : 168.60
         * pay_price : 167.10
         * wallet_price : 29.00
         * original_price : 227.40
         * diypay_price : 28.80
         * online_price : 14.20
         */

        public String order_count;
        public String debt_price;
        public String bank_price;
        public String cash_price;
        public String pay_price;
        public String wallet_price;
        public String original_price;
        public String diypay_price;
        public String online_price;

    }

    /**
     * One label and amount pair, with the amount kept as text.
     */
    public static class StatListBean {
        public String name;
        public String price;
    }

}
