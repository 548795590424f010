/*
 * Response with refusal reasons and a PendingOrder; both start non-null, the order as a new empty
 * instance.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.PendingOrder;

import java.util.ArrayList;

public class PendingOrderResult extends BaseResult {
    public ArrayList<RefusalReason> cancel_data = new ArrayList<>();
    public PendingOrder order = new PendingOrder();
}
