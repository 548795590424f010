/*
 * Stores one style of a product, with its price, stock and bar code, linked to its Product row.
 * VIP prices exist both as a foreign collection and as a JSON copy in vip_price_json.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable
public class ProStyle implements Serializable {

    /**
     * Not stored. Product.setAddNum writes the quantity here while this style is selected, and
     * Product.getTotalPrice multiplies price by it.
     */
    public float num = 1;

    @DatabaseField(generatedId = true)
    public int myId;

    @DatabaseField
    public String id;//和服务器上的style_id对应

    @DatabaseField(foreign = true)
    public Product product;

    @DatabaseField(columnName = "productId")
    public int product_id;

    @DatabaseField
    public String name;

    @DatabaseField
    public float price;

    @DatabaseField
    public float stock_sum;

    @DatabaseField
    public String bar_code;

    @ForeignCollectionField
    public Collection<VipPrice> vip_price;

    @DatabaseField
    public String vip_price_json = "";

    public float getOriginalPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    /**
     * Copies only price and index into fresh VipPrice objects, so only those two fields reach the
     * JSON. A null collection throws.
     */
    public void setVipPriceJson(Collection<VipPrice> vipPriceCollection) {
        List<VipPrice> t = new ArrayList<>();
        for (VipPrice vipPrice : vipPriceCollection) {
            VipPrice n = new VipPrice();
            n.price = vipPrice.price;
            n.index = vipPrice.index;
            t.add(n);
        }

        vip_price_json = JsonUtil.toJson(t);
    }

    public ProStyle() {

    }

    /**
     * Keeps id, name, price, num and the VIP JSON. The product link, myId, stock, bar code and the
     * vip_price collection stay at their defaults.
     */
    public ProStyle copy() {
        ProStyle n = new ProStyle();
        n.vip_price_json = vip_price_json;
        n.name = name;
        n.price = price;
        n.num = num;
        n.id = id;
        return n;
    }

    /**
     * Drops the product back-reference and empties vip_price, while vip_price_json survives.
     * Throws when vip_price is null.
     */
    public void compress() {
        product = null;
        vip_price.clear();
    }
}
