/*
 * Single-column table row that stores one content string under a generated key.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ShopInfoContent {

    @DatabaseField(generatedId = true)
    int myId;

    @DatabaseField
    public String content;

}
