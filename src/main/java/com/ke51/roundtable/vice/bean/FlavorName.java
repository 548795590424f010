/*
 * An ORMLite row for one option name of a Flavor, joined to it by a foreign key. The selection
 * flag has no DatabaseField, so it lives only in memory. copy() gives a new unsaved object that
 * has only the name.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class FlavorName implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField(foreign = true)
    public Flavor flavor;

    //不保存到数据库
    private boolean is_selected;

    public FlavorName() {
    }

    public FlavorName(String name) {
        this.name = name;
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    //只复制名称
    public FlavorName copy() {
        // The copy has id 0, a null flavor and no selection, so saving it inserts a new row.
        return new FlavorName(name);
    }
}
