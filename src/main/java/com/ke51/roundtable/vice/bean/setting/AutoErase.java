/*
 * Holds the rounding-off settings applied to amounts and has no behaviour of its own.
 */
package com.ke51.roundtable.vice.bean.setting;

public class AutoErase {
    public boolean eanble; //是否自动抹零
    public int fraction_unit; // 抹零单位
    public boolean round; //  四舍五入
    public boolean erase_after_discount; //是否折后抹零
}
