/*
 * Declares the Retrofit endpoints the app calls, each a form-encoded POST whose body is the
 * caller's HashMap of fields and whose JSON reply is parsed into the declared result type. Most
 * methods use absolute URLs, which Retrofit sends as written, ignoring the base URL. Methods with
 * bare paths such as orderDetail or tableList resolve against the base URL of whichever Retrofit
 * instance creates this interface. A returned Call sends nothing until execute or enqueue is
 * invoked, and each Call runs only once, so a retry needs clone. Several methods share one
 * endpoint and differ only in the fields the caller supplies and the type the reply is parsed
 * into.
 */
package com.ke51.roundtable.vice.net.http.ServerApi;

import com.ke51.roundtable.vice.net.http.result.AllConfirmResult;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.ChargeListResult;
import com.ke51.roundtable.vice.net.http.result.CheckVipNoResult;
import com.ke51.roundtable.vice.net.http.result.CouponResult;
import com.ke51.roundtable.vice.net.http.result.CreateOrderResult;
import com.ke51.roundtable.vice.net.http.result.GenerateVipNoResult;
import com.ke51.roundtable.vice.net.http.result.GoodsResult;
import com.ke51.roundtable.vice.net.http.result.HandOverResult;
import com.ke51.roundtable.vice.net.http.result.HistoryOrderDetailResult;
import com.ke51.roundtable.vice.net.http.result.LoginResult;
import com.ke51.roundtable.vice.net.http.result.MsgRecordResult;
import com.ke51.roundtable.vice.net.http.result.OrderConfirmResult;
import com.ke51.roundtable.vice.net.http.result.OrderDetailResult;
import com.ke51.roundtable.vice.net.http.result.OrderListResult;
import com.ke51.roundtable.vice.net.http.result.PendingOrderListResult;
import com.ke51.roundtable.vice.net.http.result.PendingOrderResult;
import com.ke51.roundtable.vice.net.http.result.PrinterListResult;
import com.ke51.roundtable.vice.net.http.result.QrPayResult;
import com.ke51.roundtable.vice.net.http.result.RechargeList;
import com.ke51.roundtable.vice.net.http.result.RechargeResult;
import com.ke51.roundtable.vice.net.http.result.ShopInfoResult;
import com.ke51.roundtable.vice.net.http.result.TableListResult;
import com.ke51.roundtable.vice.net.http.result.TableOpResult;
import com.ke51.roundtable.vice.net.http.result.VipAuthCodeResult;
import com.ke51.roundtable.vice.net.http.result.VipDetailResult;
import com.ke51.roundtable.vice.net.http.result.VipMemberResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Suppresses every compiler and lint warning for the whole interface, so odd or unused members
 * here raise no warnings.
 */
@SuppressWarnings("ALL")
public interface JavaServerApi {

    String SERVER_URL = "https://api.roundtable.example/RoundTable/RoundTableApi/";

    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/login")
    Call<LoginResult> login(@FieldMap HashMap<String, String> fields);

    /**
     * The reply is parsed only as BaseResult, so callers can read just the fields that type
     * declares.
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/logOut")
    Call<BaseResult> logout(@FieldMap HashMap<String, String> fields);

    /**
     * Any paging or filter values travel only inside the map; the method adds no parameters of its
     * own.
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/historyAccountList")
    Call<OrderListResult> getHistoryOrderList(@FieldMap HashMap<String, String> fields);

    /**
     * Like every method here, the map is sent as-is, so its key names must match what the endpoint
     * expects; nothing is checked before sending.
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/historyOrderDetail")
    Call<HistoryOrderDetailResult> getHistoryOrderDetail(@FieldMap HashMap<String, String> fields);

    /**
     * Relative path, resolved against the Retrofit base URL. With encoded = true, Retrofit sends
     * keys and values exactly as given, without percent-encoding them, so callers must encode
     * reserved characters themselves. For example, a raw value a&b=c would split into a field a
     * and a field b=c. The same holds for every encoded FieldMap below.
     */
    @FormUrlEncoded
    @POST("orderDetail")
    Call<OrderDetailResult> getOrderDetail(@FieldMap(encoded = true) HashMap<String, String> fields);

    /**
     * Also relative, but without encoded = true, so Retrofit percent-encodes this map; an
     * already-encoded value would have its % signs encoded a second time.
     */
    @FormUrlEncoded
    @POST("msgRecord")
    Call<MsgRecordResult> getMsgRecords(@FieldMap HashMap<String, String> fields);

    /**
     * Pending-delivery list; the detail call follows. Actions on these orders go through
     * pendingOrderOp, which posts to the separate orderDeliveryOp endpoint rather than orderOp.
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/orderDeliveryList")
    Call<PendingOrderListResult> getPendingOrderList(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/orderDeliveryDetail")
    Call<PendingOrderResult> getPendingOrderDetail(@FieldMap HashMap<String,String> fields);

    /**
     * Retrofit treats only a 2xx status as success; any other status leaves Response.body() null
     * and puts the payload in errorBody(), so callers must check before reading the result.
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/vipNoIsDuplicate")
    Call<CheckVipNoResult>checkVipNo(@FieldMap HashMap<String,String> fields);

    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/generateVipNo")
    Call<GenerateVipNoResult> generateVipNo(@FieldMap HashMap<String,String> fields);

    /**
     * getAuthCode, useCouPons, orderOp and qrPay all post to the same absolute orderOp endpoint.
     * The requests differ only in their fields, and only the declared return type decides how the
     * reply is parsed, so the caller must pick the method whose result type fits the fields it
     * sends.
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/orderOp")
    Call<VipAuthCodeResult> getAuthCode(@FieldMap HashMap<String,String> fields);

    /**
     * Same endpoint as getAuthCode; the reply is parsed as CouponResult instead.
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/orderOp")
    Call<CouponResult> useCouPons(@FieldMap HashMap<String,String> fields);

    /**
     * Posts to orderDeliveryOp, not orderOp, and parses the reply as AllConfirmResult.
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/orderDeliveryOp")
    Call<AllConfirmResult> pendingOrderOp(@FieldMap HashMap<String,String> fields);

    /**
     * 充值列表
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/vipRechargeList")
    Call<RechargeList> getVipRechargeList(@FieldMap HashMap<String,String> fields);

    /**
     * 交接班接口
     * */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/handOverReport")
    Call<HandOverResult> handOverReport(@FieldMap HashMap<String,String> fields);
    /**
     * 会员注册
     * */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/vipCreate")
    Call<BaseResult> vipCreate(@FieldMap HashMap<String,String> fields);

    /**
     * 会员列表
     * */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/getVipList")
    Call<VipMemberResult> getVipList(@FieldMap HashMap<String,String> fields);

    /**
     * 会员详情
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/getVipDetail")
    Call<VipDetailResult> getVipDetail(@FieldMap HashMap<String, String> fields);

    /**
     * 获取充值金额列表
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/getRechargePriceList")
    Call<ChargeListResult> getRechargePriceList(@FieldMap HashMap<String, String> fields);

    /**
     * 充值接口----返回是RechargeResult对象
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/recharge")
    Call<RechargeResult> recharge(@FieldMap HashMap<String, String> fields);

    /**
     * 充值付款查询接口----返回是RechargeResult对象
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/rechargePayQuery")
    Call<RechargeResult> rechargePayQuery(@FieldMap HashMap<String, String> fields);

    /**
     * 商品[添加]删除修改
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/proListManager")
    Call<GoodsResult> proListManager(@FieldMap HashMap<String, String> fields);


    /**
     * 打印机列表获取
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/printerlist")
    Call<PrinterListResult> getPrinterList(@FieldMap HashMap<String, String> fields);
    /**
     * server同步数据
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/synchroData")
    Call<BaseResult> synchroData(@FieldMap HashMap<String, String> fields);


    /**
     * server同步多个订单数据
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/synchroOrder")
    Call<BaseResult> synchrOrders(@FieldMap HashMap<String, String> fields);


    /**
     * server同步商品数据
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/updateProduct")
    Call<GoodsResult> updateProduct(@FieldMap HashMap<String, String> fields);

    /**
     * 订单未支付时查询订单是否支付等操作
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/orderQuery")
    Call<QrPayResult> qrPayLoopQuery(@FieldMap HashMap<String, String> fields);


    /**
     * 订单操作
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/orderOp")
    Call<BaseResult> orderOp(@FieldMap HashMap<String, String> fields);


    /**
     * 订单操作
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/orderOp")
    Call<QrPayResult> qrPay(@FieldMap HashMap<String, String> fields);

    /**
     * 更新会员信息
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/updateVipInfo")
    Call<BaseResult> updateVipInfo(@FieldMap HashMap<String, String> fields);


    /**
     * 订单退货
     */
    @FormUrlEncoded
    @POST("https://api.roundtable.example/RoundTable/RoundTableApi/backPay")
    Call<BaseResult> backPay(@FieldMap HashMap<String, String> fields);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("createOrder")
    Call<CreateOrderResult> createOrder(@FieldMap(encoded = true) HashMap<String, String> field);

    /**
     * 商品编辑
     */
    @FormUrlEncoded
    @POST("proEdit")
    Call<OrderDetailResult> proEdit(@FieldMap(encoded = true) HashMap<String, String> field);

    /**
     * 订单其他操作
     */
    @FormUrlEncoded
    @POST("orderOp")
    Call<OrderDetailResult> orderOpLocal(@FieldMap(encoded = true) HashMap<String, String> field);

    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("orderPay")
    Call<BaseResult> orderPay(@FieldMap(encoded = true) HashMap<String, String> field);

    /**
     * 操作订单，（请求订单与服务器订单保持同步）
     */
    @FormUrlEncoded
    @POST("orderConfirm")
    Call<OrderConfirmResult> orderConfirm(@FieldMap(encoded = true) HashMap<String, String> field);


    /**
     * 绑定主机
     */
    @FormUrlEncoded
    @POST("bindHost")
    Call<BaseResult> bindHost(@FieldMap(encoded = true) HashMap<String, String> field);


    /**
     * 主屏登录接口
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResult> loginHost(@FieldMap HashMap<String, String> field);



    /**
     * 订单编辑
     */
    @FormUrlEncoded
    @POST("orderProEdit")
    Call<BaseResult> orderProEdit(@FieldMap HashMap<String, String> field);

    /**
     * 删除订单的其他费用，如打折，服务费...等
     */
    @FormUrlEncoded
    @POST("delPay")
    Call<OrderDetailResult> delPay(@FieldMap(encoded = true) HashMap<String, String> field);

    /**
     * 获取商店信息
     */
    @FormUrlEncoded
    @POST("getShopInfo")
    Call<ShopInfoResult> getShopInfo(@FieldMap HashMap<String, String> fields);

    /**
     * 退菜操作
     */
    @FormUrlEncoded
    @POST("retreatPros")
    Call<OrderDetailResult> retreatPros(@FieldMap(encoded = true) HashMap<String, String> field);

    /**
     *  桌台列表
     */
    @FormUrlEncoded
    @POST("tableList")
    Call<TableListResult> getTableList(@FieldMap(encoded = true) HashMap<String, String> field);


    /**
     * 桌台操作
     */
    @FormUrlEncoded
    @POST("tableOp")
    Call<TableOpResult> tableOp(@FieldMap HashMap<String, String> field);

    /**
     * 桌台批量操作
     */
    @FormUrlEncoded
    @POST("tableBatchOp")
    Call<TableOpResult> tableBatchOp(@FieldMap HashMap<String, String> field);

    /**
     * 订单折扣，打折，抹零，其他
     */
    @FormUrlEncoded
    @POST("discount")
    Call<OrderDetailResult> discount(@FieldMap(encoded = true) HashMap<String, String> field);


    /**
     * 会员卡操作
     */
    @FormUrlEncoded
    @POST("vipOp")
    Call<OrderDetailResult> vipOp(@FieldMap HashMap<String, String> field);


    /**
     * 整个桌台完成
     */
    @FormUrlEncoded
    @POST("clearTable")
    Call<OrderDetailResult> clearTable(@FieldMap(encoded = true) HashMap<String, String> field);


    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("delOrder")
    Call<BaseResult> delOrder(@FieldMap(encoded = true) HashMap<String, String> field);

    /**
     * 对消息进行一些操作
     */
    @FormUrlEncoded
    @POST("messageDeal")
    Call<BaseResult> msgOp(@FieldMap HashMap<String, String> fields);

}
