package com.ke51.roundtable.vice.hardware.vicescreen.bean;

/**
 * A name/value line under the order table, e.g. 合计 and its amount.
 */
public class KVP {
    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
