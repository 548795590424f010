/*
 * Keeps the current shop's info as a lazily created singleton, holding it in memory and saving it
 * as JSON through SPUtils under "SP_SHOP_INFO" so getShopInfo can reload it when the field is
 * empty. Permission checks in able, getMinDiscount and getMaxFraction all read one cached auth
 * list built by getAuths. That list comes from the current staff's database record when
 * "SP_CUR_STAFF_ID" is set, and from the shop info otherwise. setShopInfo clears the cache so the
 * next check rebuilds it.
 */
package com.ke51.roundtable.vice.util;

import android.content.Context;
import android.text.TextUtils;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.bean.Auth;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.ShopInfo;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.db.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoUtils {
    private static ShopInfoUtils instance;
    private Context context;
    private ShopInfo shopInfo;
    public List<Auth> process_auth_list;

    /**
     * Creates the single instance on first call and returns that same object afterwards.
     */
    public static ShopInfoUtils get() {
        if (instance == null) {
            instance = new ShopInfoUtils();
        }
        return instance;
    }

    private ShopInfoUtils() {
        this.context = App.getAppContext();
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
        // The saved JSON is what getShopInfo reads back whenever the in-memory field is null.
        SPUtils.put("SP_SHOP_INFO", JsonUtil.toJson(shopInfo));
        // The auth list may come from this shop info, so it is dropped here and rebuilt on the
        // next permission check.
        process_auth_list = null;
    }

    public ShopInfo getShopInfo() {
        if (shopInfo == null) {
            shopInfo = JsonUtil.fromJson(SPUtils.getString("SP_SHOP_INFO"), ShopInfo.class);
        }
        return shopInfo;
    }

    public String getName() {
        return getShopInfo().name;
    }


    public boolean able(String name) {
        return able(name, true);
    }

    public boolean able(String name, boolean defaultValue) {
        List<Auth> auths = getAuths();
        if (auths == null) return defaultValue;
        for (Auth auth : auths) {
            // The first auth with a matching name decides the result. When no name matches,
            // defaultValue is returned, so able(name) allows unknown permissions.
            if (auth.name.equals(name)) {
                return auth.able();
            }
        }
        return defaultValue;
    }


    // 最低打折
    public float getMinDiscount() {
        // getAuths never returns null, so this loop needs no check. When there is no "打折" entry
        // the minimum is 0.
        for (Auth auth : getAuths()) {
            if (auth.name.equals("打折")) {
                return DecimalUtil.trim(auth.param);
            }
        }
        return 0;
    }

    // 最大抹零
    public float getMaxFraction() {
        for (Auth auth : getAuths()) {
            if (auth.name.equals("抹零")) {
                return DecimalUtil.trim(auth.param);
            }
        }
        // With no "抹零" entry, Integer.MAX_VALUE is returned as a float, so the amount rounded off
        // has no practical limit.
        return Integer.MAX_VALUE;
    }


    // 是否不可折
    public boolean isUnDiscount(OrderPro pro) {
        if (pro == null) return false;
        return isUnDiscount(pro.cateId, pro.proid);
    }

    public boolean isUnDiscount(Product product) {
        if (product == null) return false;
        return isUnDiscount(product.cate_id, product.id);
    }

    private boolean isUnDiscount(int cateId, int proid) {
        if (getShopInfo() == null) return false;
        // Uses the field that getShopInfo just loaded. A product counts as not discountable if its
        // category id is in one list or its own id is in the other.
        return shopInfo.getUnDiscount().contains(cateId) || shopInfo.getUnDiscountPro().contains(proid);
    }

    // staff
    public Staff getStaffById(String id) {
        List<Staff> staff_list = getShopInfo().staff_list;
        if (staff_list != null) {
            for (Staff staff : staff_list) {
                // A null id matches nothing, so the method returns null.
                if (staff.id.equals(id)) {
                    return staff;
                }
            }
        }
        return null;
    }

    public List<String> getFunctionList() {
        return getShopInfo().function_list;
    }

    private List<Auth> getAuths() {
        String staffId = SPUtils.getString("SP_CUR_STAFF_ID");
        // The cache does not depend on the staff id, so a later change of "SP_CUR_STAFF_ID" takes
        // effect only after setShopInfo clears process_auth_list.
        if (process_auth_list == null) {
            if (!TextUtils.isEmpty(staffId)) {
                // The stored id is a string and is parsed to an int for the database lookup. If no
                // staff is found, the list stays null here.
                Staff staff = DaoManager.get().getStaffDao().queryById(DecimalUtil.parseInt(staffId));
                if (staff != null) {
                    process_auth_list = staff.getProcess_auth_list();
                }
            } else {
                process_auth_list = getShopInfo().process_auth_list;
            }
        }
        if (process_auth_list == null) {
            // An empty list is cached too, so a missing staff record or auth list is not looked up
            // again until the cache is cleared.
            process_auth_list = new ArrayList<>();
        }
        return process_auth_list;
    }

    public int getDefaultPay() {
        // Returns 0 when no default payment has been saved.
        return SPUtils.getInt("SP_DEFAULT_PAY", 0);
    }
}
