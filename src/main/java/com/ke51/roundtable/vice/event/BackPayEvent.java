/*
 * Carries the id of a table in a public field set at construction.
 */
package com.ke51.roundtable.vice.event;

public class BackPayEvent {
    public int tableId;

    public BackPayEvent(int tableId) {
        this.tableId = tableId;
    }
}
