/*
 * Pairs an operation string with a message id, both public fields.
 */
package com.ke51.roundtable.vice.event;

public class MsgOpEvent {
    public String op;
    public String msgId;

    public MsgOpEvent(String op, String msgId) {
        this.op = op;
        this.msgId = msgId;
    }
}
