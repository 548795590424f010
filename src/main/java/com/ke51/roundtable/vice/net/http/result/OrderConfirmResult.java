/*
 * Order detail response adding an autoCook flag that defaults to false.
 */
package com.ke51.roundtable.vice.net.http.result;

public class OrderConfirmResult extends OrderDetailResult {
    public boolean autoCook;
}
