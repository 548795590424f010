/*
 * Holds two auto-confirm switches and has no logic of its own.
 */
package com.ke51.roundtable.vice.bean.setting;

public class AutoConfirm {
    public boolean inside; // 堂食
    public boolean outside; //外卖
}
