/*
 * OkHttp listener that updates EchoWebSocketManager's status, login flag and reconnect schedule,
 * and forwards each callback except onClosing to the Airfone if one is set. Open marks the
 * connection connected and resets the backoff. Failure marks it disconnected and schedules a
 * reconnect. Closing and closed only clear the login flag.
 */
package com.ke51.roundtable.vice.net.websocket;

import android.util.Log;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class ViceEchoWebSocketListener extends WebSocketListener {
    private final String TAG = getClass().getSimpleName();


    private Airfone mAriFone;

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.i(TAG, "--------open");
        if (mAriFone != null) {
            mAriFone.onOpen(webSocket, response);
        }

        // The status changes after the Airfone's onOpen runs, so a send made inside that callback
        // still sees the previous status and returns false.
        EchoWebSocketManager.get().setCurrentStatus(EchoWebSocketManager.STATUS_CONNECTED);
        // Drops any pending reconnect and resets the backoff count to 1.
        EchoWebSocketManager.get().cancelReconnect();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.i("onMessage text -----", text);
        if (mAriFone != null) {
            mAriFone.onMessage(webSocket, text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.i("onMessage binary-----", bytes.utf8());
        if (mAriFone != null) {
            mAriFone.onMessage(webSocket, bytes);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.i("onClosing  -----", reason);
        EchoWebSocketManager.get().setWsLogined(false);

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // Neither the status nor the reconnect schedule changes here; only onFailure does that.
        Log.i("onClosed  -----", reason);
        EchoWebSocketManager.get().setWsLogined(false);

        if (mAriFone != null) {
            mAriFone.onClosed(webSocket, code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.i("onFailure  -----", "");

        // The status becomes disconnected, so send refuses until the next open. The reconnect is
        // scheduled before the Airfone hears of the failure.
        EchoWebSocketManager.get().setWsLogined(false);
        EchoWebSocketManager.get().setCurrentStatus(EchoWebSocketManager.STATUS_DISCONNECTED);

        EchoWebSocketManager.get().tryReconnect();

        if (mAriFone != null) {
            mAriFone.onFailure(webSocket, t, response);
        }
    }

    public void setAriFone(Airfone ariFone) {
        this.mAriFone = ariFone;
    }
}
