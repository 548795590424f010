/*
 * Push message carrying a type string, shop and table ids, request and client routing fields, a
 * title and a JSON text payload in data. getCallStr reads the title inside that payload, and
 * toString lists every field except no.
 */
package com.ke51.roundtable.vice.bean;

import org.json.JSONObject;

public class Message {
    /**
     * The type field is compared against these exact strings. Some are Chinese labels and others
     * are English keys.
     */
    public static final String TYPE_CREATE_ORDER = "开单";
    public static final String TYPE_ADD = "加菜";
    public static final String TYPE_CALL = "呼叫服务员";
    public static final String TYPE_PAY_APPLY = "支付申请";
    public static final String TYPE_PAY_FINISH = "结账";
    public static final String TYPE_DELIVERY = "delivery";
    public static final String TYPE_CANCEL_DELIVERY = "cancel_delivery";
    public static final String TYPE_VIP_LOGIN = "会员登录";

    public String id;
    public String req_id; //请求消息id
    public String req_fd;
    public String errcode;
    public String type;//消息类型, 见 TYPE_ 常量
    public int shop_id;
    public int table_id;
    public String title;//推送标题
    public String data;
    public String from_client_id;
    public String from_client_type;
    public String status;
    public String no;

    /**
     * Returns "" when data is null, is not valid JSON, or has no "title" key. The parse error is
     * only printed and never rethrown, so callers cannot tell a missing title from an empty one.
     */
    public String getCallStr() {
        if (data == null) {
            return "";
        }
        try {
            JSONObject jo = new JSONObject(data);
            return jo.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public String toString() {
        return "Message{" +
                "id='" + id + '\'' +
                ", req_id='" + req_id + '\'' +
                ", req_fd='" + req_fd + '\'' +
                ", errcode='" + errcode + '\'' +
                ", type='" + type + '\'' +
                ", shop_id=" + shop_id +
                ", table_id=" + table_id +
                ", title='" + title + '\'' +
                ", data='" + data + '\'' +
                ", from_client_id='" + from_client_id + '\'' +
                ", from_client_type='" + from_client_type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
