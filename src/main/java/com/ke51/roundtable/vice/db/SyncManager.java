/*
 * Links local order and shop data with the servers. gather posts payments to the local API.
 * syncData and sycnOrders post order snapshots, serialised by getSyncParam as OrderSyncModel JSON,
 * to the server API. All of these are asynchronous Retrofit calls whose outcome arrives through
 * callbacks. refreshShopData takes a full shop info result, links categories, products, styles,
 * flavors, flavor names and VIP prices to their parents in memory, and then writes each entity
 * kind to its DAO in one sync call. syncInitial hands initial loading to InitTask.
 */
package com.ke51.roundtable.vice.db;

import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Flavor;
import com.ke51.roundtable.vice.bean.FlavorName;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderSyncModel;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.ProStyle;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.VipPrice;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.dao.FlaovrNameDao;
import com.ke51.roundtable.vice.db.dao.FlavorDao;
import com.ke51.roundtable.vice.db.dao.PackageDao;
import com.ke51.roundtable.vice.db.dao.TableGroupDao;
import com.ke51.roundtable.vice.db.dao.VipPriceDao;
import com.ke51.roundtable.vice.db.task.InitTask;
import com.ke51.roundtable.vice.db.task.SyncedListenerPro;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.ShopInfoResult;
import com.ke51.roundtable.vice.net.http.utils.ParamsMaker;
import com.ke51.roundtable.vice.util.JsonUtil;
import com.ke51.roundtable.vice.util.ShopInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;

public class SyncManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static SyncManager syncManager;

    public static SyncManager getInstance() {
        if (syncManager == null) {
            syncManager = new SyncManager();
        }
        return syncManager;
    }

    /**
     * 初始化数据
     */
    public void syncInitial(ShopInfoResult shopInfoResult, boolean isNewest, SyncedListener listener) {
        // Each call builds a fresh InitTask and starts it with execu. The listener and isNewest
        // are passed through unchanged.
        new InitTask(listener, shopInfoResult, isNewest).execu();
    }

    /**
     * Sends order_no plus the pay methods serialised as JSON to the local API. The listener gets
     * the server's isSucceed flag when a response arrives and false on failure. synchronized
     * covers only building and enqueuing the request, not its completion.
     */
    public synchronized void gather(Order order, SyncedListener syncedListener, ArrayList<PayMethod> payMethods) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", order.no);
        params.put("pay_data", JsonUtil.toJson(payMethods));
        HttpManager.getLocalApi().orderPay(params).enqueue(new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                syncedListener.onDBSynced(result.isSucceed());
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                syncedListener.onDBSynced(false);
            }
        });
    }

    /**
     * Wraps the single pay method in a one-element list, so pay_data keeps the list format.
     * Calling the other synchronized gather is allowed because Java monitors are reentrant.
     */
    public synchronized void gather(Order order, SyncedListener syncedListener, PayMethod payMethod) {
        ArrayList<PayMethod> payMethods = new ArrayList<>();
        payMethods.add(payMethod);
        gather(order, syncedListener, payMethods);
    }

    /**
     * Wraps each order in an OrderSyncModel, keeping input order, and serialises the whole list as
     * one string.
     */
    public String getSyncParam(List<Order> orders) {
        List<OrderSyncModel> orderModels = new ArrayList<>();
        for (Order order : orders) {
            OrderSyncModel orderSyncModel = new OrderSyncModel(order);
            orderModels.add(orderSyncModel);
        }
        return JsonUtil.toJson(orderModels);
    }

    /**
     * Order matters here. Parent links are set on each object before its DAO sync, and everything
     * runs in one try. An exception in any step is logged and skips every later sync, while the
     * entity kinds already written stay written.
     */
    public void refreshShopData(ShopInfoResult result) {
        try {
            DaoManager.get().getShopInfoDao().setShopInfo(result);
            // cate - pro
            for (Cate cate : result.catelist) {
                for (Product product : result.prolist) {
                    if (cate.id == product.cate_id) {
                        cate.pros.add(product);
                        product.cate = cate; //important : this step avoid cate null pointer
                    }
                }
            }
            DaoManager.get().getCateDao().sync(result.catelist);
            // pkg's json int grplist_json
            for (com.ke51.roundtable.vice.bean.Package pkg : result.group_prolist) {
                // Stores the nested group list as JSON text in grplist_json, so it fits a single
                // column.
                pkg.grplist_json = JsonUtil.toJson(pkg.getGrplist());
            }

            //  style flavor pro once sync
            ArrayList<ProStyle> allStyles = new ArrayList<>();
            ArrayList<Flavor> allFlavors = new ArrayList<>();
            ArrayList<FlavorName> allFlavorNames = new ArrayList<>();
            ArrayList<VipPrice> allVipPrices = new ArrayList<>();
            for (Product product : result.prolist) {
                // A product without a stylelist contributes no styles.
                if (product.stylelist != null)
                for (ProStyle style : product.stylelist) {
                    allStyles.add(style);// for sync style
                    style.product = product; // important: link the style back to its product before syncing
                    // sync style vip_price
                    if(null != style.vip_price && style.vip_price.size() > 0)
                        style.setVipPriceJson(style.vip_price);
                }
                // sync pro flavor
                if (product.flavor != null) {
                    for (Flavor flavor : product.flavor) {
                        flavor.product = product;
                        // A flavor without a name_list contributes no names.
                        if (flavor.name_list != null)
                        for (String name : flavor.name_list) {
                            // Each name string becomes one FlavorName row. It goes into the
                            // flavor's nameList and into the flat list that FlaovrNameDao syncs
                            // later with its flavor link.
                            FlavorName flavorName = new FlavorName(name);
                            flavorName.flavor = flavor; //important: for flavorName.flavor,same
                            flavor.nameList.add(flavorName);
                            allFlavorNames.add(flavorName);
                        }
                        allFlavors.add(flavor);
                    }
                }// end product flavor
                // sync pro vip price list
                if(null != product.vip_price && product.vip_price.size() > 0){
                    for(VipPrice vipPrice : product.vip_price){
                        // Only product-level VIP prices are collected. Style-level ones are turned
                        // into JSON on the style above and never reach allVipPrices.
                        vipPrice.product = product; // vipPrice.style equals null now
                        allVipPrices.add(vipPrice);
                    }
                }
            }
            // Packages, flavors, flavor names, VIP prices and table groups each use a new DAO
            // instance. Styles and then products go through DaoManager's DAOs afterwards.
            new PackageDao().sync(result.group_prolist);// sync group once
            new FlavorDao().sync(allFlavors); //sync flavor once
            new FlaovrNameDao().sync(allFlavorNames); //sync flavorName once
            new VipPriceDao().sync(allVipPrices); //sync vipPriceName
            new TableGroupDao().sync(result.table_group_list); //sync table group list

            // sync style
            DaoManager.get().getProStyleDao().sync(allStyles);
            // sync pro
            DaoManager.get().getProductDao().sync(result.prolist);
            // staff
            if (null != result.staff_list) {
                for (Staff staff : result.staff_list) {
                    // Each staff member's auth list is flattened to JSON text before the staff
                    // sync stores it.
                    staff.process_auth_list_json = JsonUtil.toJson(staff.getProcess_auth_list());
                }
                ShopInfoUtils.get().process_auth_list = null; //这里需要清空保留的老版本数据
            }
            // This sits outside the null check, so the staff DAO receives staff_list even when it
            // is null.
            DaoManager.get().getStaffDao().sync(result.staff_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the callback that CallbackPro.updateIfAsyn builds for this order.
     */
    public void syncData(Order order, String paramType) {
        syncData(order, paramType, CallbackPro.updateIfAsyn(order));
    }

    /**
     * Sends the order with an empty op value.
     */
    public void syncData(Order order, CallbackPro<BaseResult> callbackPro) {
        syncData(order, "", callbackPro);
    }

    /**
     * Posts the order as getSyncParam builds it to the cloud; paramType names the operation
     * (Constant.OrderOp).
     */
    public void syncData(Order order, String paramType, CallbackPro<BaseResult> callbackPro) {
        // The order is sent as a one-element list, so data has the same shape as a batch sent by
        // sycnOrders.
        HttpManager.getServerApi().synchroData(ParamsMaker.getInstance().make("data", getSyncParam(Collections.singletonList(order)))
                .add("op", paramType)).enqueue(callbackPro);
    }

    public void orderConfirm(Order order, SyncedListenerPro syncedListenerPro) {

    }

    public void sycnOrders(List<Order> orders, Callback<BaseResult> callback) {
        // Batch variant. All orders go in one data parameter with no op added, and a plain
        // Retrofit Callback handles the result.
        HttpManager.getServerApi().synchrOrders(ParamsMaker.getInstance().make("data", getSyncParam(orders))).enqueue(callback);
    }

    /**
     * Reports a single outcome. gather passes true only when a response arrived and its result
     * reports success.
     */
    public interface SyncedListener {
        void onDBSynced(boolean isSuccess);
    }

    public void delOrder(Order order, SyncedListener syncedListener) {

    }

    public void tableOp(final int op, Table oldTable, Table newTable,SyncedListenerPro syncedListenerPro) {

    }

    public void createOrder(Table table, Order order, SyncedListener syncedListener) {

    }

    public void backPay(Order order, SyncedListener syncedListener) {

    }

    public void discount(Order order, float discount_rate_or_price,
                         boolean isCalcByRate, SyncedListener syncedListener) {

    }

    public void retreatPros(Order order, SyncedListener syncedListener) {

    }
}
