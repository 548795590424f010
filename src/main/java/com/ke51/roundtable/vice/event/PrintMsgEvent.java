/*
 * Wraps one message string in a public field set by the constructor.
 */
package com.ke51.roundtable.vice.event;

public class PrintMsgEvent {
    public String message;
    public PrintMsgEvent(String message){
        this.message = message;
    }
}
