/*
 * Base handler for the websocket callbacks that ViceEchoWebSocketListener forwards. Each event is
 * reposted on the default EventBus as a WebSocketEvent. Text messages are also parsed as
 * EchoModel, and their msg goes to the UdpReceiver observers, so pushes reach the same code as UDP
 * datagrams. Subclasses override methods to add behavior.
 */
package com.ke51.roundtable.vice.net.websocket;

import android.util.Log;

import com.ke51.roundtable.vice.event.WebSocketEvent;
import com.ke51.roundtable.vice.net.http.requestmodel.EchoModel;
import com.ke51.roundtable.vice.net.udp.UdpReceiver;
import com.ke51.roundtable.vice.util.JsonUtil;

import de.greenrobot.event.EventBus;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public abstract class Airfone {


    public void onOpen(WebSocket webSocket, Response response) {
        EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.WEBSOCKET_EVENT_OPEN, response.message()));
    }

    public void onMessage(WebSocket webSocket, String text) {
        EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.WEBSOCKET_EVENT_RESPONSE, text));

        // Only a non-null parse result is forwarded; callObsevers itself drops an empty msg.
        EchoModel model = JsonUtil.fromJson(text, EchoModel.class);
        if (model != null) {
            UdpReceiver.get().callObsevers(model.msg);
        }

    }

    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are decoded as UTF-8 and then handled exactly like text.
        onMessage(webSocket, bytes.utf8());
    }

    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.i("onClosing  -----", reason);
        // Clears the manager's websocket login flag.
        EchoWebSocketManager.get().setWsLogined(false);
    }

    public void onClosed(WebSocket webSocket, int code, String reason) {
        EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.WEBSOCKET_EVENT_CLOSED, reason));
    }

    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // The event carries the fixed text "tryReconnect", not the throwable's message. The
        // listener has already scheduled the reconnect before calling this.
        EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.WEBSOCKET_EVENT_FAILURE, "tryReconnect"));
    }
}
