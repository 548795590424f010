/*
 * Holds the address and sync password of the host device in one shared instance backed by SPUtils
 * preferences. save writes all three values to preferences, points HttpManager's base URL at
 * ip:port and caches the values. The getters reload from preferences whenever the cached copy is
 * empty, so the values survive restarts. setEmpty clears both copies.
 */
package com.ke51.roundtable.vice.util;

import android.text.TextUtils;

import com.ke51.roundtable.vice.net.http.HttpManager;

public class BindHostManager {
    private String ip = "";
    private String port = "";
    private String syncPassword = "";
    private static final BindHostManager ourInstance = new BindHostManager();
    public static BindHostManager get() {
        return ourInstance;
    }
    private BindHostManager() {
    }
    public void save(String ip, String port, String syncPassword) {
        SPUtils.put("SP_HOST_IP", ip);
        SPUtils.put("SP_HOST_PORT", port);
        SPUtils.put("SP_HOST_SYNC_PW", syncPassword);
        HttpManager.setBaseUrl(ip+":"+port);

        this.ip = ip;
        this.port = port;
        this.syncPassword = syncPassword;
    }

    public String getHostAd() {
        return getIp()+":"+getPort();
    }
    public String getIp() {
        if (TextUtils.isEmpty(ip)) ip = SPUtils.getString("SP_HOST_IP");
        return ip;
    }

    public String getPort() {
        if (TextUtils.isEmpty(port)) port = SPUtils.getString("SP_HOST_PORT");
        return port;
    }

    public String getSyncPw() {
        if (TextUtils.isEmpty(syncPassword)) syncPassword = SPUtils.getString("SP_HOST_SYNC_PW");
        return syncPassword;
    }

    /**
     * Forgets the host: the in-memory copies and the saved values.
     */
    public void setEmpty() {
        SPUtils.remove("SP_HOST_IP");
        SPUtils.remove("SP_HOST_PORT");
        SPUtils.remove("SP_HOST_SYNC_PW");
        ip = "";
        port = "";
        syncPassword = "";
    }
}
