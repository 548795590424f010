/*
 * Holds the figures for a day statement printout and derives total by summing the price of each
 * PayMethod in list. The other amounts are stored as passed in, and the print time is stamped at
 * construction.
 */
package com.ke51.roundtable.vice.hardware.printer;

import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DayStatementModel implements IPrintModel{

    public String cashPayPrice;
    public String bankPayPrice;
    public String onlinePayPrice;
    public String date;
    public String printTime;
    public String total;
    public String shopName;
    public ArrayList<PayMethod> PayMethod_list = new ArrayList<>();
    public String wallet_pay_price;
    public String debt_price;
    public String discount_price;
    public ArrayList<PayMethod> all_pay_method_list = new ArrayList<>();

    public DayStatementModel(String shopName,String date, String onlinePayPrice, String cashPayPrice,  String bankPayPrice,String wallet_pay_price,String debt_price,String discount_price, ArrayList<PayMethod> list, ArrayList<PayMethod> all_pay_method_list) {
        this.shopName = shopName;
        this.date = date;
        this.onlinePayPrice = onlinePayPrice;
        this.cashPayPrice = cashPayPrice;
        this.bankPayPrice = bankPayPrice;
        DecimalFormat revenueDetailFormat = new DecimalFormat("##0.00");

        String tempTotal = "0";
        for (PayMethod one : list) {
            // Each step parses the running total and one price as floats and reformats to two
            // decimals, so rounding happens after every addition. For example, "10.5" then "2.25"
            // gives 10.50 and then 12.75. An empty list leaves total as "0", and a null or
            // non-numeric price throws.
            tempTotal = revenueDetailFormat.format(Float.valueOf(tempTotal) + Float.valueOf(one.price));
        }
        this.total = tempTotal;

        this.all_pay_method_list = all_pay_method_list;


        this.printTime = TimeUtils.getCurrentDateStr();
        this.wallet_pay_price = wallet_pay_price;
        this.debt_price = debt_price;
        this.discount_price = discount_price;
        this.PayMethod_list = list;


    }
}
