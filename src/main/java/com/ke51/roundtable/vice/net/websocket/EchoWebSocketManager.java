/*
 * Owns the single websocket to the push server. connect builds a signed URL from the device sn,
 * opens it with OkHttp and routes callbacks to ViceEchoWebSocketListener, which reports status
 * back here. send works only while the static status is STATUS_CONNECTED. A failed send or a
 * connection failure schedules a reconnect on a main-thread Handler, with a delay that grows 10
 * seconds per attempt up to 40; a successful open resets it. The manager also keeps a bounded list
 * of recent message ids for duplicate checks.
 */
package com.ke51.roundtable.vice.net.websocket;

import android.os.Handler;
import android.os.Looper;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.net.http.SignMaker;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

public class EchoWebSocketManager {

    public static final String BASE_URL = "ws://203.0.113.10:8080/push";
    /**
     * Static, and starts at 3 (STATUS_DISCONNECTED). It is changed through setCurrentStatus, which
     * the listener calls on open and on failure.
     */
    public static int mCurrentStatus = 3;
    private static final int MAX_MSG_LIMIT = 80;                //消息id缓存上限
    private static final int RECONNECT_INTERVAL = 10 * 1000;    //重连自增步长
    private static final long RECONNECT_MAX_TIME = 40 * 1000;   //最大重连间隔
    private static EchoWebSocketManager instance = null;
    private WebSocket mWebSocket;
    private OkHttpClient mClient;
    private Request mRequest;

    public final static int STATUS_CONNECTED = 0;     //已连接
    public final static int STATUS_CONNECTING = 1;    //连接中
    public final static int STATUS_RECONNECT = 2;     //重新连接中
    public final static int STATUS_DISCONNECTED = 3;  //已断开

    private final String CLIENT_KET_PASSWORD = "";

    /**
     * Multiplier for the reconnect delay; cancelReconnect resets it to 1.
     */
    private int reconnectCount = 1;//重连次数
    /**
     * When false, tryReconnect returns without scheduling anything.
     */
    public boolean needReconnect = true;//是否需要重连

    /**
     * add rejects an id already present. Once the list holds more than 80 ids, it drops the oldest
     * 40 before appending. Example: at 81 entries a new id leaves 41 + 1 = 42, so the list never
     * exceeds 81.
     */
    public ArrayList<String> mListMsgId = new ArrayList<String>() {

        @Override
        public boolean add(String o) {

            if (mListMsgId.contains(o)) {
                return false;
            }

            if (size() > MAX_MSG_LIMIT) {
                final int count = MAX_MSG_LIMIT / 2;
                for (int i = 0; i < count; i++) {
                    mListMsgId.remove(0);
                }
            }

            return super.add(o);
        }
    };
    private boolean wsLogined = false;
    private boolean logined = false;

    private ViceEchoWebSocketListener mListener;
    private Handler mHandler;
    /**
     * Opens a new connection and then calls login.
     */
    private Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            connect();

            login();
        }
    };

    public static EchoWebSocketManager get() {
        if (instance == null) {
            instance = new EchoWebSocketManager();
        }

        return instance;
    }

    private EchoWebSocketManager() {
        mListener = new ViceEchoWebSocketListener();
        // Reconnect and delayed-login runnables run on the main thread, even though OkHttp calls
        // tryReconnect from its own threads.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void init() {


    }

    public void login(boolean relogin) {
        login();
    }

    public void login() {
    }

    /**
     * 失败返回false
     *
     * @param text
     */
    public boolean send(Object text) {
        boolean isSend = false;

        // When not connected, send returns false and schedules nothing. While connected, an
        // argument that is neither String nor ByteString leaves isSend false, which counts as a
        // failed send and schedules a reconnect.
        if (mWebSocket != null && mCurrentStatus == STATUS_CONNECTED) {
            if (text instanceof String) {
                isSend = mWebSocket.send((String) text);
            } else if (text instanceof ByteString) {
                isSend = mWebSocket.send((ByteString) text);
            }

            // OkHttp's send returns false when the socket is closing or closed, or when its
            // outgoing queue is full.
            if (!isSend) {
                setWsLogined(false);
                tryReconnect();  //发送消息失败，就重连
            }
        }

        return isSend;
    }

    public void ping() {
        if (mWebSocket != null && mCurrentStatus == STATUS_CONNECTED) {
            send("ping");
        }
    }

    public void tryReconnect() {
        //区分如果是主动断开，那就不应该重连
        if (!needReconnect) {
            return;
        }

        // Example delays: count 1 gives 10 s, 2 gives 20 s, 3 gives 30 s, 4 gives 40 s, and 5 or
        // more is capped at 40 s.
        long delay = RECONNECT_INTERVAL * reconnectCount;

        // Removing the pending runnable first keeps only one reconnect scheduled, but every call
        // still raises the count.
        mHandler.removeCallbacks(mReconnectRunnable);

        mHandler.postDelayed(mReconnectRunnable, delay > RECONNECT_MAX_TIME ? RECONNECT_MAX_TIME : delay);
        reconnectCount++;
    }

    public void cancelReconnect() {
        mHandler.removeCallbacks(mReconnectRunnable);
        reconnectCount = 1;
    }

    public void connect() {
        // The signature covers sn alone and is then added to the same map. HashMap order means sn
        // and sign can appear in either order in the query.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sn", App.getSn());
        String sign = SignMaker.getSign(paramsMap, "key=xx");
        paramsMap.put("sign", sign);
        String params = "";

        // The system property vice.push.url, when set, replaces the default endpoint.
        String url = System.getProperty("vice.push.url", BASE_URL);
        if (paramsMap.size() > 0) {
            url += "?";
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                params += "&" + entry.getKey() + "=" + entry.getValue();
            }
            // substring(1) drops the leading "&" before the first pair. Values are appended
            // without URL encoding.
            url += params.substring(1);
        }
        System.out.println(url);

        mRequest = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient.Builder clientBuilder = new OkHttpClient()
                .newBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .pingInterval(1, TimeUnit.MINUTES);

        mClient = clientBuilder.build();
        mWebSocket = mClient.newWebSocket(mRequest, mListener);
        // The websocket call is already queued before this shutdown. Each connect builds a new
        // client, so later connects are unaffected.
        mClient.dispatcher().executorService().shutdown();
    }


    /**
     * 根据证书验证因子 构造一个SSLContext工厂
     *
     * @param certificates
     * @return
     */
    private static SSLSocketFactory getSSLSocketFactory(InputStream... certificates) {
        // Loads each X.509 certificate stream into a keystore under the aliases "0", "1", and so
        // on, closing each stream. It then builds a TLS socket factory that trusts those
        // certificates. Any exception gives null.
        try {
            SSLContext sslContext;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null)
                        certificate.close();

                } catch (IOException e) {
                }

            }
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setCurrentStatus(int status) {
        EchoWebSocketManager.mCurrentStatus = status;
    }

    public boolean isWsLogined() {
        return wsLogined;
    }

    /**
     * 设置ws是否已经登陆
     */
    public void setWsLogined(boolean wsLogin) {
        this.wsLogined = wsLogin;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    /**
     * Does nothing unless logined is true; otherwise it calls login(true) on the main thread after
     * the delay.
     */
    public void postLogin(int delayMillis) {
        if (!logined) {
            return;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                login(true);
            }
        }, delayMillis);
    }

    /**
     * 关闭连接
     */
    public void close() {
        try {
            if (mWebSocket != null) {
                // 1001 is the standard going-away close code. needReconnect is left unchanged.
                mWebSocket.close(1001, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置其他特殊响应
     *
     * @param airfone
     */
    public void setAirfone(Airfone airfone) {
        // Replaces the single Airfone the listener forwards callbacks to; null stops the
        // forwarding.
        mListener.setAriFone(airfone);
    }

    /**
     * Returns false for an id already held, so callers can drop repeated messages.
     */
    public boolean add(String o) {
        return mListMsgId.add(o);
    }

    public void remove(String o) {
        mListMsgId.remove(o);
    }
}
