/*
 * Stores a menu product whose styles, flavors and VIP prices load eagerly, plus in-memory ordering
 * state such as quantities and remarks. While a style is selected in mStyle, getPrice,
 * getTotalPrice, getName and setAddNum use that style instead of the product's own fields. Combo
 * products fetch their Package lazily through PackageDao and cache it. copy deep-copies the
 * children, and compress strips their back-references.
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.db.dao.PackageDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable
public class Product implements Serializable {

    /**
     * A fixed key, not a generated one. getPackage also uses it, as a string, to find the combo
     * package.
     */
    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public String proid;

    @DatabaseField
    public String type = "";//地锅  套餐 单品

    @DatabaseField
    public String no;

    @DatabaseField
    public String name;

    @DatabaseField
    public float price;

    @DatabaseField(foreign = true)
    public Cate cate;

    @DatabaseField(columnName = "cateId")
    public int cate_id;

    public float num;//点菜数量

    public float count;//在外卖购物车里显示的产品数量和这个字段相关

    @DatabaseField
    public String bar_code;

    @DatabaseField
    public String unit_name;

    @DatabaseField
    public String cn_py;//菜名 拼音

    /**
     * Not stored. Quantity used by getTotalPrice and setAddNum while no style is selected;
     * defaults to 1.
     */
    public float add_num = 1;

    @DatabaseField
    public float stock_sum;

    @ForeignCollectionField(eager = true)
    public Collection<ProStyle> stylelist = new ArrayList<>();

    @ForeignCollectionField(eager = true)
    public Collection<Flavor> flavor = new ArrayList<>();

    @ForeignCollectionField(eager = true)
    public Collection<VipPrice> vip_price = new ArrayList<>();

    public String remark = "";

    /**
     * Not stored. While it is non-null, pricing, naming and quantity all go through this style.
     */
    public ProStyle mStyle;//当前用户选中的style

    @DatabaseField
    public String style_name;//记录菜品服务器下发的第一个style_name

    @DatabaseField
    public String style_id;//记录菜品服务器下发的第一个style_id

    public String is_present = "N";//是否赠菜 Y N

    public String saleRemark = "";//点菜备注

    public boolean checked = false;

    public float discount_rate = 10;//商品折扣


    /**
     * Null until getPackage loads it.
     */
    private Package mPackage;

    /**
     * Styles, flavors and VIP prices are copied one by one. mStyle, remark and the order
     * state are not copied.
     */
    public Product copy() {
        Product n = new Product();
        n.id = id;
        n.name = name;
        n.price = price;
        n.cate_id = cate_id;
        n.num = num;
        n.add_num = add_num;
        n.unit_name = unit_name;
        n.no = no;
        n.stock_sum = stock_sum;
        n.cn_py = cn_py;
        n.type = type;

        // Only stylelist is null-checked; a null flavor or vip_price collection throws in the
        // loops below.
        if (stylelist != null && stylelist.size() > 0) {
            for (ProStyle style : stylelist) {
                n.stylelist.add(style.copy());
            }
        }

        for (Flavor f : flavor) {
            n.flavor.add(f.copy());
        }

        for (VipPrice vipPrice : vip_price) {
            n.vip_price.add(vipPrice.copy());
        }

        // n.mPackage starts null, so isCombo on the copy queries the database by the copied id,
        // and the loaded package is then replaced by its copy().
        if (n.isCombo()) {
            n.mPackage = n.getPackage().copy();
        }

        return n;
    }

    public Product() {

    }

    public float getPrice() {
        if (mStyle == null) {
            return price;
        }
        return mStyle.getOriginalPrice();
    }

    /**
     * With no style, price 12 and add_num 2 give 24. With a style priced 15 and num 3, the result
     * is 45 and add_num is ignored.
     */
    public float getTotalPrice() {
        if (mStyle == null) {
            return price * add_num;
        }
        return mStyle.getOriginalPrice() * mStyle.num;
    }

    public String getName() {
        String n = name;

        // With a style, the name gets the style name in parentheses, for example "Noodles(Large)".
        if (mStyle != null) {
            n += "(" + mStyle.getName() + ")";
        }

        return n;
    }

    public void setAddNum(float num) {
        if (mStyle == null) {
            add_num = num;
        } else {
            mStyle.num = num;
        }
    }

    public boolean isCombo() {
        // All three conditions must hold, and the last one may hit the database.
        return !TextUtils.isEmpty(type) && type.equals("套餐") && getPackage() != null;
    }

    public Package getPackage() {
        // A null query result is not cached, so a product without a package queries again on every
        // call.
        if (mPackage == null) {
            mPackage = new PackageDao().queryByProId(id + "");
        }
        return mPackage;
    }

    /**
     * Clears back-references in every style, flavor and VIP price; the product's own collections
     * stay filled.
     */
    public void compress() {
        for (ProStyle s : stylelist) {
            s.compress();
        }

        for (Flavor f : flavor) {
            f.compress();
        }

        for (VipPrice vipPrice : vip_price) {
            vipPrice.product = null;
            vipPrice.style = null;
        }
    }

}
