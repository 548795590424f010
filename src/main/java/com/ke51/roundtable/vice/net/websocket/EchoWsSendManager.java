/*
 * Builds BaseWsModel commands, serializes them with JsonUtil and sends them through
 * EchoWebSocketManager. send's boolean result is ignored, so a command made while disconnected is
 * simply not sent.
 */
package com.ke51.roundtable.vice.net.websocket;

import com.ke51.roundtable.vice.net.http.requestmodel.BaseWsModel;
import com.ke51.roundtable.vice.util.JsonUtil;

public class EchoWsSendManager {
    private static EchoWsSendManager instance;

    public static EchoWsSendManager get() {
        if (instance == null) {
            instance = new EchoWsSendManager();
        }

        return instance;
    }

    private EchoWsSendManager() {

    }

    /**
     * table_id goes both on the envelope as an int and inside AddProData as a string. appId
     * becomes sub_client_id.
     */
    public void addPro(String procId, int table_id, String appId, String reqId, String reqFd) {
        BaseWsModel vo = new BaseWsModel("加菜");
        vo.data = new BaseWsModel.AddProData(procId, table_id + "");
        vo.table_id = table_id;
        vo.req_id = reqId;
        vo.req_fd = reqFd;
        vo.sub_client_id = appId;

        EchoWebSocketManager.get().send(JsonUtil.toJson(vo));
    }

    public void orderCreate() {
        // Uses the fixed id "11" and table 11.
        sendCommonData("开单", "11", 11);
    }

    public void sendCommonData(String cmdType, String id, int server_id) {
        BaseWsModel vo = new BaseWsModel(cmdType);
        vo.data = new BaseWsModel.WsData(id);
        vo.table_id = server_id;

        EchoWebSocketManager.get().send(JsonUtil.toJson(vo));
    }

    /**
     * Like the three-argument form, but also sets req_id and req_fd.
     */
    public void sendCommonData(String cmdType, String id, int server_id, String reqId, String reqFd) {
        BaseWsModel vo = new BaseWsModel(cmdType);
        vo.data = new BaseWsModel.WsData(id);
        vo.table_id = server_id;
        vo.req_id = reqId;
        vo.req_fd = reqFd;

        EchoWebSocketManager.get().send(JsonUtil.toJson(vo));
    }

}
