/*
 * Pairs an integer type with a message string. The constructor accepts any int for type and does
 * not check it against the five constants declared here.
 */
package com.ke51.roundtable.vice.event;

/**
 * 各种WebSocket的事件的返回值
 */
public class WebSocketEvent {
    public static final int WEBSOCKET_EVENT_OPEN = 1; // 打开
    public static final int WEBSOCKET_EVENT_CLOSED = 2; // 断开
    public static final int WEBSOCKET_EVENT_FAILURE = 3; // 失败
    public static final int WEBSOCKET_EVENT_RESPONSE = 4; // 返回值
    public static final int WEBSOCKET_EVENT_LOGOUT = 5; // 退出登录
    public int type;
    public String msg;

    public WebSocketEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
