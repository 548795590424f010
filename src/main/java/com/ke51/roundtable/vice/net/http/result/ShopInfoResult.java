/*
 * Shop configuration response: menu categories, products, tables and groups, packages, staff,
 * permissions and assorted settings. getShopInfo copies several of these top-level values into the
 * nested ShopInfo and returns it, gathering those settings in one object. Every list starts empty;
 * shop and the string fields stay null unless assigned.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.Auth;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.ShopInfo;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.TableGroup;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoResult extends BaseResult {
    public List<Integer> unDiscount = new ArrayList<>();
    public List<Integer> undiscount_pro = new ArrayList<>();
    public List<Cate> catelist = new ArrayList<>();
    public List<Product> prolist = new ArrayList<>();
    public List<Table> table_list = new ArrayList<>();
    /**
     * Package is written fully qualified, which keeps it apart from java.lang.Package.
     */
    public List<com.ke51.roundtable.vice.bean.Package> group_prolist = new ArrayList<>();
    public List<Auth> process_auth_list = new ArrayList<>();
    public List<Staff> staff_list = new ArrayList<>();
    /**
     * Private, so it leaves this class only through getShopInfo, which copies it into shop.
     */
    private ArrayList<String> function_list = new ArrayList<>();

    public List<TableGroup> table_group_list = new ArrayList<>();

    public ShopInfo shop;
    public String industry;
    public String jspay_url;
    public String ad_url;
    public String staff_id;
    public String last_serial_no;
    private String delete_product_reason;

    /**
     * Prints a subset; undiscount_pro, group_prolist, staff_list, function_list and
     * table_group_list are left out.
     */
    @Override
    public String toString() {
        return "ShopInfoResult{" +
                "errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", industry='" + industry + '\'' +
                ", unDiscount=" + unDiscount +
                ", catelist=" + catelist +
                ", prolist=" + prolist +
                ", table_list=" + table_list +
                ", shop=" + shop +
                ", jspay_url='" + jspay_url + '\'' +
                ", staff_id='" + staff_id + '\'' +
                '}';
    }

    /**
     * Writes into shop and returns that same object, so it throws NullPointerException if shop was
     * never set. The lists are assigned by reference, so later changes to them show through shop;
     * catelist, prolist, table_list, group_prolist, table_group_list, industry and last_serial_no
     * are not copied.
     */
    public ShopInfo getShopInfo() {
        shop.ad_url = ad_url;
        shop.jspay_url = jspay_url;
        shop.staff_id = staff_id;
        shop.unDiscount = unDiscount;
        shop.undiscount_pro = undiscount_pro;
        shop.process_auth_list = process_auth_list;
        shop.staff_list = staff_list;
        shop.function_list = function_list;
        shop.delete_product_reason = delete_product_reason;
        return shop;
    }
}
