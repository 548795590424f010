/*
 * The TreeMap copy sorts keys in natural String order, so the same params always give the same
 * sign whatever the input map's order. For example, {b=2, a=1} with key K hashes "a=1&b=2&K". A
 * null value is appended as "null".
 */
package com.ke51.roundtable.vice.net.http;

import com.ke51.roundtable.vice.net.http.utils.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * 签名：参数按键名排序拼成 k1=v1&k2=v2，末尾接 &key，取大写MD5
 */
public class SignMaker {

    public static String getSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        sb.append(key);
        return MD5.getMD5(sb.toString(), false, true);
    }
}
