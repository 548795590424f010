package com.ke51.roundtable.vice.hardware.vicescreen.bean;

/**
 * Column titles of the order table on the second display.
 */
public class HeadBean {
    private String param2;
    private String param3;
    private String param4;

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }
}
