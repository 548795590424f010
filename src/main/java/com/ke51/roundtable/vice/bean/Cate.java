/*
 * ORMLite-stored product category that eagerly loads its Product rows and keeps a count and a
 * discount; the generated myid is the table key, while id is a separate stored value.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable
public class Cate implements Serializable {
    @DatabaseField(generatedId = true)
    public int myid;

    @DatabaseField
    public int id;
    @DatabaseField
    public String name;

    /**
     * With eager loading, reading a category also fetches all of its child products.
     */
    @ForeignCollectionField(eager = true)
    public Collection<Product> pros = new ArrayList<>();

    //checked 不存数据库
    public boolean checked = false;
    @DatabaseField
    public float count;
    @DatabaseField
    public float discount;

    public Cate() {
    }

    public Cate(String name, Collection<Product> pros) {
        this.name = name;
        this.pros = pros;
    }
}
