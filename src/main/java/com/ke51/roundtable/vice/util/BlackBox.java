/*
 * Builds readable log lines describing order operations: kitchen confirmation, payment, dish
 * returns, member login and logout, opening an order, reversed or deleted payments, remarks,
 * discounts, and table changes and merges. Each method stamps the current time from
 * DateUtil.getCurSimpleDate, appends a fixed phrase, then the fields of its arguments, and returns
 * the string without storing or sending it. The single instance holds no fields.
 */
package com.ke51.roundtable.vice.util;

import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.net.http.requestmodel.OrderOpConfirm;
import com.ke51.roundtable.vice.net.http.requestmodel.OrderOpRetreatPro;

import java.util.ArrayList;
import java.util.List;

public class BlackBox {
    private static BlackBox instance;

    /**
     * Lazily created; because the instance has no fields, no data carries over between calls.
     */
    public static BlackBox getInstance() {
        if (instance == null) instance = new BlackBox();
        return instance;
    }

    private BlackBox() {
    }

    /**
     * Each element appends one segment ending in ";  ". For example, name Tea, id 3, num 2 and
     * price 10 append "商品：Tea, id:3, 数量：2, 小计：10;  ". An empty list yields only the timestamped
     * prefix.
     */
    public String confirm(ArrayList<OrderOpConfirm> ops) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了下厨操作，";
        for (OrderOpConfirm bean : ops) {
            info += "商品：" + bean.name + ", id:" + bean.id + ", 数量：" + bean.num + ", 小计："+bean.price+ ";  ";
        }
        return info;
    }

    public String gather(List<PayMethod> methods) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了收款操作，";
        for (PayMethod method : methods) {
            info += "支付方式：" + method.name + ",  支付金额：" +
                    method.price + ";  ";
        }
        return info;
    }

    public String retreatPro(ArrayList<OrderOpRetreatPro> opRetreatPros) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了退菜操作操作，";
        for (OrderOpRetreatPro bean : opRetreatPros) {
            info += "商品：" + bean.name + ", 退菜数量：" + bean.num +
                    ", id：" + bean.id + "  ;";
        }
        return info;
    }

    /**
     * member is read directly, so it must not be null; the balance comes from getWallet().
     */
    public String vipLogin(Member member) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了会员登录操作，";
        return info += "会员：" + member.name + ", 手机号码：" + member.tel +
                ", 余额: " + member.getWallet() + ", 卡号：" + member.card_no + "  ;";
    }

    public String vipLogout() {
        String info = DateUtil.getCurSimpleDate() + ": 进行了会员注销操作，";
        return info;
    }

    public String createOrder(Order order) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了开单操作，";
        // A null sale staff is guarded and logs an empty name, but order itself must not be null.
        return info += "开单人：" +
                (order.getSaleStaff() != null ? order.getSaleStaff().name
                        : "") + ", 开单时间：" + order.create_time +
                ", 订单号：" + order.no;
    }

    /**
     * Amounts pass through DecimalUtil.trim, which rounds to two places and drops trailing zeros,
     * so a price of 12.345 logs as 12.35. gather and confirm print price unchanged.
     */
    public String backPay(Order order) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了反结账操作，";
        for (PayMethod method : order.paymethod_list) {
            info += "支付方式：" + method.name + ", 支付金额:"
                    + DecimalUtil.trim(method.price) + "   ;";
        }
        return info;
    }

    public String cancelPay(List<PayMethod> payMethods) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了删除支付操作，";
        for (PayMethod payMethod : payMethods) {
            info += "支付方式：" + payMethod.name + ", 支付金额:"
                    + DecimalUtil.trim(payMethod.price)
                    + "   ;";
        }
        return info;
    }

    public String setRemark(String remark) {
        String info = DateUtil.getCurSimpleDate() + ": 对订单备注：" + remark;
        return info;
    }

    /**
     * p is printed as the raw float, so 0.85 logs as "0.85". forAll becomes 是 or 否.
     */
    public String discount(float p, boolean forAll) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了打折操作，";
        return info += "折扣率： " + p + ", 是否应用全部商品：" +
                (forAll ? "是" : "否");
    }

    public String changeTable(String t1, String t2) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了换桌操作，";
        return info += "从桌位：" + t1 + "  换到桌位：" + t2;
    }

    public String mergeTable(String t1, String t2) {
        String info = DateUtil.getCurSimpleDate() + ": 进行了并操作，";
        return info += "桌位：" + t1 + "  合并到桌位：" + t2;
    }
}
