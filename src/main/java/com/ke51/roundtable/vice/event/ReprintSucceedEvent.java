package com.ke51.roundtable.vice.event;

/**
 * 重复打印标记成功
 */
public class ReprintSucceedEvent {
}
