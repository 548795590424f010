/*
 * Holds app-wide constants: the network error text, HTTP log tag, host URL, cache path, intent
 * extra keys, numeric business ids, order operation names, broadcast actions and push types. Most
 * are fixed strings. Three kinds of value are not. The cache root path is computed on first
 * request from the application context. The device model is read when the class loads. The
 * BUSINESS ids are numbered from the shared BASE counter as that nested class initializes.
 */
package com.ke51.roundtable.vice;

import com.ke51.roundtable.vice.util.CommonUtils;

/**
 * 常量定义写这里
 */
public class Constant {

    public static final String NET_ERROR_MSG = "与主收银机通信异常，请检查网络后重试";

    public static final String TAG_HTTP = "Http";

    /**
     * 其他业务常量定义
     */
    public static final String HOST_URL = "http://www.shop.example/";

    public static final String CACHE_DATA = "/filecache/";

    /**
     * Filled lazily by getCacheRootPath and null until the first call.
     */
    private static String CACHE_ROOT_PATH;
    public static String getCacheRootPath(){
        // The first call needs App's context already set by App.onCreate. A null result from
        // setCachePath is not kept, so the next call tries again.
        if (CACHE_ROOT_PATH == null) {
            CACHE_ROOT_PATH = CommonUtils.setCachePath(App.getAppContext(),"/dinner");
        }
        return CACHE_ROOT_PATH;
    }

    /**
     * Read from the device model once, when Constant is first loaded.
     */
    public static final String CLIENT_UA = android.os.Build.MODEL;

    public static final String EXTRACT_TABLE_ID = "table_id";
    public static final String EXTRACT_ORDER = "order";
    public static final String EXTRACT_ORDER_NO = "orderNo";

    /**
     * Counter shared with BUSINESS: each id there takes the current value, then increments it.
     * BASE is public and mutable, so any change made before BUSINESS is first used shifts every
     * id.
     */
    public static int BASE = 0;
    /**
     * Ids follow declaration order: LOGIN is 0, TABLELIST 1, OPBYCASH 12, ORDERQUERY 24 and
     * REVISE_PEOPLE 41, which leaves BASE at 42. Inserting or moving a line renumbers everything
     * after it. Because BASE++ is not a constant expression, these ids cannot be used as switch
     * case labels.
     */
    public static class BUSINESS {
        public static final int LOGIN = BASE++;
        public static final int TABLELIST = BASE++;          //下载餐桌列表
        public static final int ORDERDETAIL = BASE++;
        public static final int ORDERDETAIL_REFRESH = BASE++;
        public static final int ORDERCREATE = BASE++;
        public static final int PROLIST = BASE++;              //下载商品列表
        public static final int OPADD = BASE++;//增加商品
        public static final int OPCANCEL = BASE++;//取消
        public static final int OPCALLUP = BASE++;//厨房下单
        public static final int OPDELETE = BASE++;//删除
        public static final int OPCONFIRM = BASE++;//确认订单
        public static final int OPCOUPON = BASE++;//使用优惠券

        public static final int OPBYCASH = BASE++;//使用现金支付
        public static final int OPBYOTHER = BASE++;//自定义支付
        public static final int OPBYBANK = BASE++;//使用银行卡支付
        public static final int OPBYWALLET = BASE++;//使用钱包支付
        public static final int OPFRACTION = BASE++;//抹零支付
        public static final int OPBYQR = BASE++;//使用二维码支付

        public static final int OPCHANGE = BASE++;//转台
        public static final int OPMERGE = BASE++;//合台
        public static final int OPBACKPAY = BASE++;//暂停

        public static final int OPFINISH = BASE++;//完成订单
        public static final int OPPRENSENT = BASE++;//赠送
        public static final int OP_PRO_DISCOUNT = BASE++;//商品改价

        public static final int ORDERQUERY = BASE++; //查询订单
        public static final int ORDERLIST = BASE++;//查询订单列表
        public static final int ORDERSTAT = BASE++;//查询日结统计
        public static final int ORDERSTAT_REFERSH = BASE++;//查询日结统计
        public static final int DEVICEINFO = BASE++;//获取设备信息
        public static final int CHECK_UPGRADE = BASE++;//检查版本更新
        public static final int TABLE_INFO = BASE++;

        /**
         * USE_COUPON is 31, an id separate from OPCOUPON's 11 even though both carry the same
         * description.
         */
        public static final int USE_COUPON = BASE++;//使用优惠券
        public static final int VIP_AUTH = BASE++;//vip登录
        public static final int GET_CODE = BASE++;//获取授权码
        public static final int OPDISCOUNT = BASE++;
        public static final int OPGETCODE = BASE++;
        public static final int OPDEBT = BASE++;
        //财务相关
        public static final int OPAUTHQUERY = BASE++;
        public static final int OPPOSTAUTHCODE = BASE++;
        // 打印相关
        public static final int TABLELIST_PRINT = BASE++;
        public static final int PROLIST_PRINT = BASE++;

        public static final int REVISE_PEOPLE = BASE++;
    }

    /**
     * Values often differ from the field names: FRACTION is "cleanFraction", BYOTHER is "diypay"
     * and GETCODE is "getAuthCaptcha". Code comparing operations must use these constants rather
     * than spell out the field name.
     */
    public static class OrderOp{
        public static final String ADD = "add"; //加入购物车
        public static final String CONFIRM = "confirm"; //下单
        public static final String CANCEL = "cancel"; //修改指定商品的数量
        public static final String CANCEL_PRESENT = "cancelPresent";
        public static final String COPY = "copyProduct";  //复制商品
        public static final String DELETE = "delete";
        public static final String PRO_DISCOUNT = "productDiscount";
        public static final String CHANGE = "change";
        public static final String REMARK = "remark"; //备注账单  整单备注 商品备注

        public static final String DISCOUNT = "discount";   //账单打折
        public static final String FRACTION = "cleanFraction";  //抹零
        public static final String PRESENT = "present"; //账单赠送  整单赠送 商品赠送
        public static final String EDIT_PRO = "proEdit";  //直接更改商品价格

        public static final String COUPON = "coupon"; //优惠券支付

        public static final String DEBT = "debt"; //欠账支付
        public static final String GETCODE = "getAuthCaptcha";
        public static final String VIP_LOGIN = "vipOp";
        public static final String VIP_LOGOUT = "vipLogout";
        public static final String EDIT_ORDER = "editOrder";
        public static final String PAY = "pay";
        public static final String CANCEL_PAY = "cancelPay";
        public static final String FINISH = "finish";
        public static final String BACKPAY = "backPay";
        public static final String BYCASH = "bycash";
        public static final String BYWALLET = "bywallet";
        public static final String BYBANK = "bybank";
        public static final String BYQR = "byqr";
        public static final String BYOTHER = "diypay";
        public static final String MERGE = "mergeTable"; //合并订单
        public static final String CALLUP = "callUp";   //厨房下单

        public static final String REVISEPEOPLE = "revisePeople";//人数
    }

    /**
     * Intent actions match by exact string, so a sender and its receiver must use the same
     * constant.
     */
    public static class Broadcast {
        /**
         * 推送通知
         */
        public static final String PUSH = "tengyue.dinner.push";
        public static final String USB_PERMISSION = "com.android.example.USB_PERMISSION";
    }

    /**
     * Push type strings are compared as written and are case-sensitive, so "openTable" and
     * "dinnerPay" must keep their mixed case.
     */
    public static class Push {
        public static final String TYPE_TEXT = "text";
        /**
         * 推送类型 打开餐桌 开台
         */
        public static final String TYPE_OPENTABLE = "openTable";
        /**
         * 推送类型 快递外卖
         */
        public static final String TYPE_DELIVERY = "delivery";
        /**
         * 推送类型 清空餐桌
         */
        public static final String TYPE_CLEANTABLE = "cleanTable";
        /**
         * 服务大厅推送 叫号
         */
        public static final String TYPE_CALL = "call";
        /**
         * 测试用 推送类型
         */
        public static final String TYPE_TEST = "test";
        /**
         * 推送类型 叫起
         */
        public static final String TYPE_DINNER = "dinner";
        
        public static final String TYPE_DINNERPAY = "dinnerPay";
    }
}
