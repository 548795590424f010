package com.ke51.roundtable.vice.event;

/**
 * 撤销请求
 */
public class RetreatProsRequestEvent {
}
