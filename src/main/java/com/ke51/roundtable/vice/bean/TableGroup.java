/*
 * Stores a group of tables through ORMLite, with myId as the generated key. The tables list has no
 * @DatabaseField, so it exists only in memory.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable
public class TableGroup {
    @DatabaseField
    public String id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String table_id = "";
    public ArrayList<Table> tables = new ArrayList<>();
    @DatabaseField(generatedId = true)
    public int myId;
}
