/*
 * Carries a message, a hint that defaults to empty, and a needSave flag that defaults to true.
 */
package com.ke51.roundtable.vice.event;

/**
 * 推送信息的提示
 */
public class PushMsgEvent {
    public String message = "";
    public boolean needSave = true;
    public String hint = "";

    public PushMsgEvent(String message){
        this.message = message;
    }
}
