package com.ke51.roundtable.vice.hardware.vicescreen.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import sunmi.ds.callback.ISendCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DataPacket;

/**
 * Builds the packets for the second display. Their data is a Data object as JSON:
 * {"data": ..., "dataModel": ...}.
 */
public class UPacketFactory {

    public static DataPacket buildPack(String recPackName, DSData.DataType type, DataModel model, String json, ISendCallback callback) {
        return new DataPacket.Builder(type)
                .recPackName(recPackName)
                .data(createJson(model, json))
                .addCallback(callback)
                .build();
    }

    public static String createJson(DataModel model, String json) {
        Data data = new Data();
        data.dataModel = model;
        data.data = json;
        return new Gson().toJson(data);
    }

    /**
     * A command that deletes the folder at path on the second display.
     */
    public static DataPacket remove_folders(String recPackName, String path, ISendCallback callback) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("dataModel", "REMOVE_FOLDERS");
        obj.put("data", path);
        return new DataPacket.Builder(DSData.DataType.CMD)
                .recPackName(recPackName)
                .data(obj.toString())
                .addCallback(callback)
                .build();
    }
}
