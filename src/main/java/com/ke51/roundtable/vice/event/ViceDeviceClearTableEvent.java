/*
 * Pairs a finish flag with an order number, both public and set together by the constructor.
 */
package com.ke51.roundtable.vice.event;

public class ViceDeviceClearTableEvent {
    public boolean finish;
    public String orderNo;

    public ViceDeviceClearTableEvent(boolean finish, String orderNo) {
        this.finish = finish;
        this.orderNo = orderNo;
    }
}
