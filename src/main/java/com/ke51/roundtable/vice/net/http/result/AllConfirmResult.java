/*
 * Result carrying two lists of PendingOrder, both of which start as empty lists rather than null.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.PendingOrder;

import java.util.ArrayList;
import java.util.List;

public class AllConfirmResult extends BaseResult {
    public List<PendingOrder> delivery_detail = new ArrayList<>();
    public List<PendingOrder> third_detail = new ArrayList<>();
}
