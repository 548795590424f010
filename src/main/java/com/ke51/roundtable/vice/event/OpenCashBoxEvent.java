package com.ke51.roundtable.vice.event;

/**
 * 打开钱箱
 */
public class OpenCashBoxEvent {
}
