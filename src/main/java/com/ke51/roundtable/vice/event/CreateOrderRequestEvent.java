/*
 * Bundles a table, a people count and a SyncManager.SyncedListener callback. The single
 * constructor sets all three together, and each is exposed as a public field.
 */
package com.ke51.roundtable.vice.event;

import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.db.SyncManager;

/**
 * 请求开单
 */
public class CreateOrderRequestEvent {
    public Table table;
    public int peopleNum;
    public SyncManager.SyncedListener listener;
    public CreateOrderRequestEvent(Table table, int peopleNum,SyncManager.SyncedListener listener) {
        this.table = table;
        this.peopleNum = peopleNum;
        this.listener = listener;
    }
}
