/*
 * Envelope for messages on the local network: a type tag from the TYPE_ constants, a string
 * payload, a description and sender ip for logging, and a display flag. The setters return this,
 * so a model can be built in one expression before UdpSender serializes it to JSON.
 */
package com.ke51.roundtable.vice.net.udp;

public class UdpDataModel {
    public static final String TYPE_OP_ORDER = "TYPE_OP_ORDER";  //opera model
    public static final String TYPE_NOTIF_IP = "TYPE_NOTIF_IP";  //ip payload
    public static final String TYPE_CREATE_ORDER = "TYPE_CREATE_ORDER";  //如果没有order 先开个单
    public static final String TYPE_CLEAR_TABLE = "TYPE_CLEAR_TABLE";  //整理台位
    public static final String TYPE_CANCEL_ORDER = "TYPE_CANCEL_ORDER";  //取消订单
    public static final String TYPE_WS_MSG = "TYPE_WS_MSG"; //ws消息通知
    public static final String TYPE_REQUEST_IP = "TYPE_REQUEST_IP"; //主机ip请求

    public String type = "";
    public String data = "";
    public String desc; //描述，方便log
    public String ip; //发送的ip地址

    /**
     * Starts empty and has no setter, so it is only written directly as a public field.
     */
    public String sn = "";

    /**
     * Defaults to true; UdpSender.requestHostIp turns it off for its host address request.
     */
    public boolean showOnWindow = true;

    /**
     * The payload comes first and the type second. ip and desc start empty, not null, so toString
     * never prints null for them.
     */
    public UdpDataModel(String payload, String type) {
        this.data = payload;
        this.type = type;
        ip = "";
        desc = "";
    }

    public UdpDataModel setType(String type) {
        this.type = type;
        return this;
    }

    public UdpDataModel setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public UdpDataModel ip(String ip) {
        this.ip = ip;
        return this;
    }

    public UdpDataModel setShowOnWindow(boolean showOnWindow) {
        this.showOnWindow = showOnWindow;
        return this;
    }

    /**
     * Leaves out sn and showOnWindow.
     */
    @Override
    public String toString() {
        return "{" +
                "type='" + type + '\'' +
                ", data='" + data + '\'' +
                ", desc='" + desc + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
