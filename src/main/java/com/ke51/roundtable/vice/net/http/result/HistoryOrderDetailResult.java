/*
 * Response carrying one Order alongside the base error code and message.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.Order;

public class HistoryOrderDetailResult extends BaseResult {
    public Order order;
}
