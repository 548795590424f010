/*
 * Stored flavor group made of a title and its option names, linked by foreign keys to a product or
 * to an order line. parseFlavor builds one from JSON, copy makes a detached duplicate, and
 * compress clears the back links before the object is serialized.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class Flavor implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(foreign = true)
    public Product product;
    @DatabaseField(foreign = true)
    public OrderPro orderPro;
    @DatabaseField
    public String title;
    @ForeignCollectionField(eager = true)
    public Collection<FlavorName> nameList = new ArrayList<>();

    //不保存到数据库
    public ArrayList<String> name_list = new ArrayList<>();

    /**
     * A missing "title" or "name_list" key makes org.json throw JSONException. Each array element
     * is cast to String, so a non-string entry throws ClassCastException. The result has no
     * product or order link yet.
     */
    public static Flavor parseFlavor(JSONObject jo) throws JSONException {
        Flavor flavor = new Flavor();
        flavor.title = jo.getString("title");

        JSONArray jArray = jo.getJSONArray("name_list");
        if (jArray != null) {
            for (int j = 0; j < jArray.length(); j++) {
                String tmp = (String) jArray.get(j);
                FlavorName flavorName = new FlavorName(tmp);
                flavor.nameList.add(flavorName);
            }
        }

        return flavor;
    }

    //复制标题和口味列表
    public Flavor copy() {
        Flavor flavor = new Flavor();
        flavor.title = this.title;
        for (FlavorName name : this.nameList) {
            flavor.nameList.add(name.copy());
        }
        return flavor;
    }

    //系列化压缩数据
    public void compress() {
        orderPro = null;
        product = null;
        for (FlavorName item : nameList) {
            item.flavor = null;
        }
    }
}
