/*
 * Plain holder pairing a raw data string with its DataModel.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.bean;

public class Data {
    public String data;
    public DataModel dataModel;
}
