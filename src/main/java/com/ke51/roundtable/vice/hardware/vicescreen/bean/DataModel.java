package com.ke51.roundtable.vice.hardware.vicescreen.bean;

/**
 * What the second display should do with a packet's data.
 */
public enum DataModel {
    TEXT, QRCODE, SHOW_IMG_WELCOME, SHOW_IMG_LIST
}
