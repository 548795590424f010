/*
 * Records one payment or discount entry of an order, stored through ORMLite. The static factories
 * build the fixed discount kinds with type "优惠" and member credit with type "支付", each stamped
 * with the current time and the order number. deletable, isDiscount, isPrensent and isVipPrice
 * classify an entry by comparing its name with those fixed strings, and the last three compare its
 * type as well.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.util.DecimalUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable
public class PayMethod implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(foreign = true)
    public Order order;

    @DatabaseField
    public String name;

    @DatabaseField
    public float price;

    /**
     * Defaults to the payment type; factories switch it to the discount type for discount entries.
     */
    @DatabaseField
    public String type = "支付";

    @DatabaseField
    public float fee;//手续费

    /**
     * Set at construction in the yyyy-MM-dd HH:mm:ss pattern; each factory sets it again with the
     * same pattern.
     */
    @DatabaseField
    public String create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    /**
     * 条码
     */
    @DatabaseField
    public String auth_code;

    /**
     * 返現
     */
    @DatabaseField
    public float fee_back_price;

    /**
     * 扫码支付的状态
     */
    @DatabaseField
    public String state;

    /**
     * 用于记录这是哪个订单的支付数据
     */
    @DatabaseField
    public String order_no;

    /**
     * 二维码支付的支付号码
     */
    public String pay_no;

    /**
     * Like the other factories, this sets only name, type, time, price and order_no; fee and
     * fee_back_price stay 0.
     */
    public static PayMethod newDiscountPayMethod(float price, String order_no) {
        PayMethod payMethod = new PayMethod();
        payMethod.name = "打折";
        payMethod.type = "优惠";
        payMethod.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        payMethod.price = price;
        payMethod.order_no = order_no;
        return payMethod;
    }

    public static PayMethod newPresentPayMethod(float price, String order_no) {
        PayMethod payMethod = new PayMethod();
        payMethod.name = "赠送";
        payMethod.type = "优惠";
        payMethod.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        payMethod.price = price;
        payMethod.order_no = order_no;
        return payMethod;
    }

    public static PayMethod newVipPricePayMethod(float price, String order_no) {
        PayMethod payMethod = new PayMethod();
        payMethod.name = "会员价优惠";
        payMethod.type = "优惠";
        payMethod.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        payMethod.price = price;
        payMethod.order_no = order_no;
        return payMethod;
    }

    public static PayMethod newCleanFractionPayMethod(float price, String order_no) {
        PayMethod payMethod = new PayMethod();
        payMethod.name = "抹零";
        payMethod.type = "优惠";
        payMethod.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        payMethod.price = price;
        payMethod.order_no = order_no;
        return payMethod;
    }

    /**
     * The only factory that uses the payment type rather than the discount type.
     */
    public static PayMethod newDebtPayMethod(float price, String order_no) {
        PayMethod payMethod = new PayMethod();
        payMethod.name = "会员挂账";
        payMethod.type = "支付";
        payMethod.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        payMethod.price = price;
        payMethod.order_no = order_no;
        return payMethod;
    }

    public static PayMethod newCouponsPayMethod(float price, String order_no) {
        PayMethod payMethod = new PayMethod();
        payMethod.name = "优惠券";
        payMethod.type = "优惠";
        payMethod.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        payMethod.price = price;
        payMethod.order_no = order_no;
        return payMethod;
    }

    /**
     * Carries over the amounts, name, type, time and auth_code, trimming fee and fee_back_price;
     * id, order, state, order_no and pay_no are left unset.
     */
    public PayMethod copy() {
        PayMethod targetPayMethod = new PayMethod();
        targetPayMethod.price = price;
        targetPayMethod.name = name;
        targetPayMethod.type = type;
        targetPayMethod.create_time = create_time;
        targetPayMethod.fee = DecimalUtil.trim(fee);
        targetPayMethod.auth_code = auth_code;
        targetPayMethod.fee_back_price = DecimalUtil.trim(fee_back_price);
        return targetPayMethod;
    }

    /**
     * False for the four named payment methods and for discount, gift and member-price entries;
     * coupon and fraction-clearing entries made by the factories stay deletable.
     */
    public boolean deletable(){
        return !name.equals("微信支付") &&
                !name.equals("支付宝支付") &&
                !name.equals("余额支付") &&
                !name.equals("会员挂账") &&
                !isDiscount()&&
                !isPrensent()&&
                !isVipPrice();
    }

    /**
     * Matches only when both name and type equal what newDiscountPayMethod sets; the two checks
     * below follow the same rule for their factories.
     */
    public boolean isDiscount() {
        return name.equals("打折") && type.equals("优惠");
    }

    public boolean isPrensent() {
        return name.equals("赠送") && type.equals("优惠");
    }

    public boolean isVipPrice() {
        return name.equals("会员价优惠") && type.equals("优惠");
    }
}
