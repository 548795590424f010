package com.ke51.roundtable.vice.event;

/**
 * 双击了收银员
 */
public class DoubleClickCashierEvent {
}
