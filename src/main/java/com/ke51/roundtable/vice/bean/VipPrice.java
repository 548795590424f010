/*
 * Stores a VIP price by index, optionally linked to a product and a product style, with a
 * generated key.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class VipPrice implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int index;
    @DatabaseField
    public float price;
    @DatabaseField(foreign = true)
    public Product product;
    @DatabaseField(foreign = true)
    public ProStyle style;

    /**
     * Only index and price are carried over. The id keeps its default of 0, and product and style
     * stay null.
     */
    public VipPrice copy(){
        VipPrice vipPrice = new VipPrice();
        vipPrice.index = index;
        vipPrice.price = price;
        return vipPrice;
    }
}
