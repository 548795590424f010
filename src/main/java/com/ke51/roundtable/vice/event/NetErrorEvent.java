/*
 * Carries an error message and an alert flag; the one-argument constructor leaves alert false.
 */
package com.ke51.roundtable.vice.event;

public class NetErrorEvent {
    public String msg = "";
    public boolean alert = false;
    public NetErrorEvent(String msg){
        this.msg = msg;
    }

    public NetErrorEvent(String msg,boolean alert){
        this.msg = msg;
        this.alert = alert;
    }
}
