/*
 * Recharge response: a shop name plus one order with a recharge amount, creation time, member
 * details and a list of payment parts. Every amount is a string, so a sum such as adding the
 * paydetail prices must parse each one first. The nested classes are static, so each can be built
 * on its own.
 */
package com.ke51.roundtable.vice.net.http.result;

import java.util.List;

public class RechargeResult extends BaseResult {


    /**
     * shop_name : 店铺名称
     * order_detail : {"no":"订单号","recharge_price":"充入金额","create_time":"创建时间","paydetail":[{"pay_method":"付款方式","price":"付款金额"},{"pay_method":"qwmdeek","price":"0.01"},{"pay_method":"quickpay","price":"78.00"}],"vip":{"name":"会员昵称","tel":"会员电话","card_no":"会员卡号","wallet":"会员余额"}}
     */

    public String shop_name;
    public OrderDetailBean order_detail;

    public static class OrderDetailBean {
        /**
         * no : 订单号
         * recharge_price : 充入金额
         * create_time : 创建时间
         * paydetail : [{"pay_method":"付款方式","price":"付款金额"},{"pay_method":"qwmdeek","price":"0.01"},{"pay_method":"quickpay","price":"78.00"}]
         * vip : {"name":"会员昵称","tel":"会员电话","card_no":"会员卡号","wallet":"会员余额"}
         */

        public String no;
        public String recharge_price;
        public String create_time;
        /**
         * Member details for the recharge; null unless assigned.
         */
        public VipBean vip;
        /**
         * One entry per payment part; the sample splits a payment into 0.01 and 78.00 across two
         * methods.
         */
        public List<PaydetailBean> paydetail;

        public static class VipBean {
            /**
             * name : 会员昵称
             * tel : 会员电话
             * card_no : 会员卡号
             * wallet : 会员余额
             */

            public String name;
            public String tel;
            public String card_no;
            /**
             * Member balance, kept as text like the other amounts.
             */
            public String wallet;
        }

        public static class PaydetailBean {
            /**
             * pay_method : 付款方式
             * price : 付款金额
             */

            public String pay_method;
            public String price;
        }
    }
}
