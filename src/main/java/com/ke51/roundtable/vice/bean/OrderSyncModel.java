/*
 * Builds the payload that reports an order: the order header, the dish lines and the payments,
 * each copied from the local beans into flat fields. The constructor fills OrderInfo from the
 * order and turns each line whose status is neither canceled nor uncooked into a nested OrderPro.
 * It then converts every PayMethod to an OrderPay and appends a table-fee line when the order has
 * a table charge. Building a combo line writes ids into the sub-products of the source line's
 * package, so the model changes the order it reads.
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderSyncModel {
    public OrderInfo order_info;
    public List<OrderPro> order_pro = new ArrayList<>();
    public List<OrderPay> order_pay = new ArrayList<>();

    /**
     * The two totals come from Order methods rather than stored fields: price from getPayTypePrice
     * and original_price from getTotalPrice.
     */
    public static class OrderInfo {
        public String no = "";                      //订单编号
        public String serial_no;        //订单流水号
        public String table_name = "";              //桌位号
        public int table_id;                        //桌位ID
        public float price;                 //实收金额
        public int people;                  //用餐人数
        public String finish_time = "";             //支付完成时间
        public String create_time = "";             //创建订单时间
        public String op_record = "";               //操作记录
        public float original_price;                  //菜品总金额
        public String vip_no;                   //会员卡号
        public String backpay;
        public String staff_id;
        public String sale_staff_id = "";

        public OrderInfo(Order order) {
            this.no = order.no;
            this.serial_no = order.serial_no;
            this.table_name = order.table_name;
            this.table_id = order.table_id;
            this.price = order.getPayTypePrice();
            this.people = order.people;
            this.finish_time = order.finish_time;
            this.create_time = order.create_time;
            this.op_record = order.op_record;
            this.original_price = order.getTotalPrice();
            this.staff_id = order.staff_id;

            // backpay is "Y" for back-paid orders and null otherwise; vip_no stays null without a
            // member, and sale_staff_id stays empty without a sale staff.
            if (order.isBackPay) {
                this.backpay = "Y";
            }

            if (order.member != null) {
                this.vip_no = order.member.card_no;
            }

            if (order.getSaleStaff() != null) {
                this.sale_staff_id = order.getSaleStaff().id;
            }
        }
    }

    /**
     * Shares its simple name with the bean class, so the bean is referred to by its full name here
     * and in the outer constructor.
     */
    public static class OrderPro {
        public String is_present;
        public String id = "";
        public String pid = "";//orderpro_id
        public float price;//实收
        public float original_price;//原价
        public float discount = 10;

        public String cate_id;
        public float num;
        public String name;
        public String unit_name = "";
        public String style_id;
        public String type;
        public String remark = "";
        public String proid;
        public String flavor;
        public boolean is_combo;//是否是套餐
        public List<Package.Group.SubPro> sub_prolist;//子商品
        public String package_json;

        /**
         * price is the real price after the gift, cancel, member-price and discount rules;
         * original_price is the stored unit price; flavor holds the joined flavor names.
         */
        public OrderPro(com.ke51.roundtable.vice.bean.OrderPro pro) {
            this.id = pro.id;
            this.cate_id = pro.cateId + "";
            this.num = pro.num;
            this.name = pro.getName();
            this.type = pro.type;
            this.proid = pro.proid + "";
            this.style_id = pro.style_id;
            this.price = pro.getRealPrice();
            this.original_price = pro.price;
            this.price = pro.getRealPrice();
            this.discount = pro.discount;
            this.unit_name = pro.unit_name;
            this.remark = pro.remark;
            this.flavor = pro.getFlavorNames();
            this.is_present = pro.is_present;
            this.is_combo = pro.isCombo();

            //套餐
            if (this.is_combo) {
                // The package JSON is taken after the loop below sets pid and id, so these ids
                // are present in it.
                sub_prolist = new ArrayList<>();
                // Sub-products with zero or negative num are skipped. Each kept one gets the line
                // id as pid and, when it has no id, a newly generated one; these are the same
                // objects held in the line's package.
                for (Package.Group grp : pro.getPackage().getGrplist()) {
                    //不向服务器发送0数量的商品
                    for (Package.Group.SubPro subpro : grp.prolist) {
                        if (subpro.num <= 0) continue;

                        subpro.pid = pro.id;

                        if (TextUtils.isEmpty(subpro.id)) {
                            subpro.id = com.ke51.roundtable.vice.bean.OrderPro.generateOrderProId(pro.proid + "");
                        }

                        sub_prolist.add(subpro);
                    }
                }
                // The copy also clears the line's parsed group list, so later getGrplist calls on
                // pro's package return new objects, not the ones in sub_prolist.
                package_json = JsonUtil.toJson(pro.getPackage().copy());
            }
        }

        public OrderPro() {
        }
    }

    /**
     * The three amounts pass through DecimalUtil.trim; name, type and create_time are copied as
     * they are.
     */
    public static class OrderPay {
        public String name;
        public float fee;
        public float price;
        public String type;
        public float fee_back_price;
        public String create_time;

        public OrderPay(PayMethod payMethod) {
            this.name = payMethod.name;
            this.price = DecimalUtil.trim(payMethod.price);
            this.type = payMethod.type;
            this.fee = DecimalUtil.trim(payMethod.fee);
            this.fee_back_price = DecimalUtil.trim(payMethod.fee_back_price);
            this.create_time = payMethod.create_time;
        }
    }

    public OrderSyncModel(Order order) {
        order_info = new OrderInfo(order);

        for (com.ke51.roundtable.vice.bean.OrderPro pro : order.prolist) {
            // Only lines that are neither canceled nor uncooked are sent, which covers cooked
            // lines and any other status value.
            if (!pro.isCanceled() && !pro.isUnCooked()) {
                order_pro.add(new OrderPro(pro));
            }
        }

        for (PayMethod payMethod : order.paymethod_list) {
            order_pay.add(new OrderPay(payMethod));
        }

        //桌位费
        if (order.table_price > 0) {
            // The table fee goes out as a line with product id "0", discount 10 and quantity 1, so
            // its price and original_price both equal the fee.
            OrderPro proTablePrice = new OrderPro();
            proTablePrice.id = com.ke51.roundtable.vice.bean.OrderPro.generateOrderProId("0");
            proTablePrice.name = "桌位费";
            proTablePrice.type = "桌位费";
            proTablePrice.proid = "0";
            proTablePrice.discount = 10;
            proTablePrice.num = 1;
            proTablePrice.price = proTablePrice.original_price = order.table_price;
            proTablePrice.style_id = "0";
            order_pro.add(proTablePrice);
        }
    }
}
