/*
 * Base payload for messages exchanged with other clients. Every instance is stamped at
 * construction with the shop id and this device's serial, and op defaults to notify. The
 * constructors set type and the optional request identifiers.
 */
package com.ke51.roundtable.vice.net.http.requestmodel;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.util.ShopInfoUtils;

/**
 * 副屏基类数据
 */
public class BaseWsModel {

    public String msg_id = "";
    public String from_client_type = "主";
    /**
     * Field initializers run on every construction, so ShopInfoUtils must already hold shop info;
     * if getShopInfo() returns null, construction throws.
     */
    public int shop_id = ShopInfoUtils.get().getShopInfo().id;
    public String title = "";
    public String from_client_id = App.getSn();
    public Object user_info = new Object();
    public String op = "notify";
    public int table_id;
    public String sub_client_id;
    public String req_fd;
    public String req_id;
    public String type;
    public Object data;

    public static class WsData {
        public String no;

        public WsData(String no) {
            this.no = no;
        }
    }

    public static class PayData {
        public String no;
        public String pay_method;

        public PayData(String no, String pay_method) {
            this.no = no;
            this.pay_method = pay_method;
        }
    }

    public static class AddProData {
        public String no;
        public String table_id;
        public String ing;

        public AddProData(String no, String table_id) {
            this.no = no;
            this.table_id = table_id;
        }
    }

    public BaseWsModel(String type) {
        this.type = type;
    }

    public BaseWsModel() {

    }

    /**
     * The parameters come in the order type, req_id, req_fd, while the body assigns req_fd before
     * req_id.
     */
    public BaseWsModel(String type, String req_id, String req_fd) {
        this.type = type;
        this.req_fd = req_fd;
        this.req_id = req_id;
    }

}
