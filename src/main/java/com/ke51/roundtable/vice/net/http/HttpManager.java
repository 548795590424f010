/*
 * Holds two lazily built Retrofit proxies of JavaServerApi: one for the main cashier at an ip:port
 * address, one for the cloud. Both come from build() with Gson conversion and a callback executor
 * that posts to the main looper, so Callback methods run on the UI thread. Every local proxy
 * shares one OkHttpClient. The cloud client carries an interceptor that reads a system property on
 * each request, so changing that property takes effect without rebuilding anything.
 */
package com.ke51.roundtable.vice.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ke51.roundtable.vice.net.http.ServerApi.JavaServerApi;
import com.ke51.roundtable.vice.util.BindHostManager;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 主收银机(本地)与云端两套Retrofit接口。
 * 云端地址可用系统属性 vice.cloud.url 改指别处，默认 JavaServerApi.SERVER_URL。
 */
public class HttpManager {

    public static final String CLOUD_URL_PROPERTY = "vice.cloud.url";

    /**
     * Null means not built yet; the getters build on demand.
     */
    private static JavaServerApi sLocalApi;
    private static JavaServerApi sServerApi;
    private static OkHttpClient sLocalClient;

    /**
     * 回调在主线程执行
     */
    private static final Executor MAIN_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Each command is queued on the main thread behind whatever is already posted there.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * 应用启动时调用：重建云端接口，本地接口在首次使用时按保存的主机地址建立
     */
    public static void init(Context context) {
        // Clearing the local proxy makes the next getLocalApi reread the saved host address. The
        // cloud proxy is rebuilt at once.
        sLocalApi = null;
        sServerApi = null;
        getServerApi();
    }

    /**
     * @param hostAddress 主收银机 ip:port
     */
    public static void setBaseUrl(String hostAddress) {
        sLocalApi = build("http://" + hostAddress + "/", localClient());
    }

    public static JavaServerApi getLocalApi() {
        if (sLocalApi == null) {
            // The saved BindHostManager address is used on first use and again after init has
            // cleared the proxy.
            setBaseUrl(BindHostManager.get().getHostAd());
        }
        return sLocalApi;
    }

    public static JavaServerApi getServerApi() {
        if (sServerApi == null) {
            // A fresh client is built each time the cloud proxy is rebuilt, unlike the shared
            // local client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CloudUrlInterceptor())
                    .build();
            sServerApi = build(JavaServerApi.SERVER_URL, client);
        }
        return sServerApi;
    }

    private static OkHttpClient localClient() {
        if (sLocalClient == null) {
            // Created once and reused by every local proxy, so rebinding to a new host keeps the
            // same connection pool.
            sLocalClient = new OkHttpClient.Builder().build();
        }
        return sLocalClient;
    }

    private static JavaServerApi build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_EXECUTOR)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(JavaServerApi.class);
    }

    /**
     * 配置的云端地址与默认不同时，把以 SERVER_URL 开头的请求改到配置的地址
     */
    private static class CloudUrlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on every request, so System.setProperty redirects later calls without
            // rebuilding the proxy.
            String base = System.getProperty(CLOUD_URL_PROPERTY, JavaServerApi.SERVER_URL);
            String url = request.url().toString();
            // Rewrites only when an override is set and the URL sits under the default base. For
            // example, SERVER_URL + "order/list" becomes base + "order/list". Other URLs pass
            // through unchanged.
            if (!base.equals(JavaServerApi.SERVER_URL) && url.startsWith(JavaServerApi.SERVER_URL)) {
                request = request.newBuilder()
                        .url(base + url.substring(JavaServerApi.SERVER_URL.length()))
                        .build();
            }
            return chain.proceed(request);
        }
    }
}
