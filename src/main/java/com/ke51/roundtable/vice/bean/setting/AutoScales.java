/*
 * Holds the scale settings: a switch, plus a device type that defaults to non-null.
 */
package com.ke51.roundtable.vice.bean.setting;

public class AutoScales {
    public boolean enable;
    public String device_type = "";
}
