/*
 * Holds the shop's settings, staff and discount lists. Only fields marked DatabaseField are stored
 * in the table; the rest live only in memory. Each flag check returns true only for the exact
 * value "Y" or "是" and false for null, empty or any other text. The getUnDiscount getters replace
 * a null list with an empty one, so callers can iterate without null checks.
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class ShopInfo implements Serializable {

    @DatabaseField
    public String authority_type;//权限 public没权限 private 有权限

    /**
     * Not stored, so an instance read back from the table has it null and cleanAfterPayup returns
     * false.
     */
    private String clean_table_after_pay;//结账后取消占用 是 否

    @DatabaseField
    private String debt_code_need;//赊账时需要微信支付宝验证码 Y N

    @DatabaseField
    private String walletpay_code_need;//余额支付时需要微信支付宝验证码 Y N

    private String pay_before_confirm_product;//菜品下单前需要付款 是 否

    public String staff_id;

    @DatabaseField
    public int id;

    public int shopId;//同上

    @DatabaseField
    public String name;//最后保存过店名

    public String password;

    @DatabaseField
    public String logo;

    public String tel;

    @DatabaseField
    public boolean is_company;//0 4 false ||  1 5 true

    public boolean rememberPassword;

    @DatabaseField
    public String ad_url;

    public String jspay_url;

    public String delete_product_reason;//删菜 是否需要原因 是

    public List<String> pay_method_list = new ArrayList<>();

    public ArrayList<String> function_list = new ArrayList<>();

    public List<Staff> staff_list = new ArrayList<>();

    public List<Integer> unDiscount = new ArrayList<>();

    /**
     * Replaces a null list, for example one nulled by deserialization, with an empty list that is
     * kept.
     */
    public List<Integer> getUnDiscount() {
        if (unDiscount == null) {
            unDiscount = new ArrayList<>();
        }
        return unDiscount;
    }

    public List<Integer> undiscount_pro = new ArrayList<>();

    public List<Integer> getUnDiscountPro() {
        if (undiscount_pro == null) {
            undiscount_pro = new ArrayList<>();
        }
        return undiscount_pro;
    }

    public List<Discount> discount = new ArrayList<>();

    public List<Auth> process_auth_list = new ArrayList<>();

    public boolean debtNeedCode() {
        // The comparison is case-sensitive, so "y" counts as false.
        return !TextUtils.isEmpty(debt_code_need) && debt_code_need.equals("Y");
    }

    public boolean cleanAfterPayup() {
        return !TextUtils.isEmpty(clean_table_after_pay) && clean_table_after_pay.equals("是");
    }

    public boolean payBeforeAddPro() {
        return !TextUtils.isEmpty(pay_before_confirm_product) && pay_before_confirm_product.equals("是");
    }

    public boolean walletPayCodeNeed() {
        return !TextUtils.isEmpty(walletpay_code_need) && walletpay_code_need.equals("Y");
    }

    /**
     * Matches by id and returns a new Staff holding only id and name, without pwd, tel or
     * permissions. Returns null when the list is null or nothing matches. An entry with a null id
     * throws.
     */
    public Staff findStaffById(String id) {
        if (staff_list != null) {
            for (Staff s : staff_list) {
                if (s.id.equals(id)) {
                    return new Staff(s.id, s.name);
                }
            }
        }
        return null;
    }

    public boolean delProNeedReason() {
        return !TextUtils.isEmpty(delete_product_reason) && delete_product_reason.equals("是");
    }
}
