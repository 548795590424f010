/*
 * Describes a combo: its groups of selectable sub-products are stored as grplist_json and parsed
 * on demand into the cached grplist. Code that edits groups works on the cached list, then calls
 * updateGrp (copy does this itself) to write the edits back into the JSON before it is stored or
 * serialized.
 */
package com.ke51.roundtable.vice.bean;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

@DatabaseTable
public class Package implements Serializable {
    @DatabaseField(generatedId = true)
    public int myId;

    @DatabaseField
    public String grplist_json;

    @DatabaseField
    public String description;

    @DatabaseField
    public String name;

    @DatabaseField
    public String proid;

    @DatabaseField
    public String pic_url;

    /**
     * Parsed cache of grplist_json; not a database column.
     */
    private ArrayList<Group> grplist;

    public static class Group implements Serializable {
        public boolean isSelected;
        public String id;
        public String name;
        public float max;
        public float num;

        public ArrayList<SubPro> prolist;

        public static class SubPro implements Serializable {
            public float max;
            public float num;
            public float price;
            public String name;
            public String id;
            public String proid;
            public String pid;//orderpro_id
            public String status;
            public String style_id;
            public String unit_name;
            public String cate_id;
            public float original_price;
        }
    }

    /**
     * Parses once; later calls return the same list objects, so edits to them last until updateGrp
     * or copy writes them out.
     */
    public ArrayList<Group> getGrplist() {
        if (grplist == null) {
            grplist = new ArrayList<>();
            ArrayList<Group> tmpList;
            Type tt = new TypeToken<ArrayList<Group>>() {
            }.getType();
            tmpList = JsonUtil.fromJson(grplist_json, tt);

            grplist.addAll(tmpList);
        }


        return grplist;
    }

    public void updateGrp() {
        grplist_json = JsonUtil.toJson(getGrplist());
    }

    /**
     * Writes the current groups to JSON and drops the cached list, so the Gson round trip carries
     * only grplist_json. Both this package and the copy then parse new group objects on their next
     * getGrplist.
     */
    public Package copy() {
        updateGrp();
        grplist = null;

        return JsonUtil.fromJson(JsonUtil.toJson(this), this.getClass());
    }
}
