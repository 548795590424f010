/*
 * Carries an order number in a public field set at construction.
 */
package com.ke51.roundtable.vice.event;

/**
 * 支付结果上报成功
 */
public class PayFinishEvent {
    public String orderNo;

    public PayFinishEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
