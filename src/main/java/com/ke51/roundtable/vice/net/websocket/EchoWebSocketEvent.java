/*
 * An event holding a numeric kind from the WEBSOCKET_EVENT_ constants and a message string, both
 * set once in the constructor.
 */
package com.ke51.roundtable.vice.net.websocket;

public class EchoWebSocketEvent {

    public static final int WEBSOCKET_EVENT_OPEN = 1;
    public static final int WEBSOCKET_EVENT_CLOSED = 2;
    public static final int WEBSOCKET_EVENT_FAILURE = 3;
    public static final int WEBSOCKET_EVENT_RESPONSE = 4;
    public static final int WEBSOCKET_EVENT_LOGOUT = 5;

    public int type;
    public String msg;

    public EchoWebSocketEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
