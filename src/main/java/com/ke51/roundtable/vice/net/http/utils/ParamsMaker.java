/*
 * A lazily created shared factory that hands out a new ParamsMap on each call, either empty or
 * holding one key and value.
 */
package com.ke51.roundtable.vice.net.http.utils;

public class ParamsMaker {
    private static ParamsMaker ourInstance;

    public static ParamsMaker getInstance() {
        if (ourInstance == null) {
            ourInstance = new ParamsMaker();
        }

        return ourInstance;
    }

    public ParamsMap make(String k, String v) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.add(k, v);

        return paramsMap;
    }

    public ParamsMap make() {

        return new ParamsMap();
    }
}
