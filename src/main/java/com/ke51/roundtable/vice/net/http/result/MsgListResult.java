/*
 * Response holding a list of Msg entries that starts empty. Msg and its UserInfo are inner,
 * non-static classes, so creating one needs an enclosing instance.
 */
package com.ke51.roundtable.vice.net.http.result;

import java.util.ArrayList;

public class MsgListResult extends BaseResult {
    public ArrayList<Msg> list = new ArrayList<>();

     public class Msg {
        public String id;
        public int shop_id;
        public String create_time;
        public String from_client_id;
        public String from_client_type;
        public String to_client_id;
        public String title;
        public String type;
        public int is_delivered;
        public int table_id;
        public String table_name;
        public String status;
        public String deal_time;
        /**
         * Typed as Object, so its structure is left to whatever reads it.
         */
        public Object data;
        /**
         * Kept as a raw string; no field here has the UserInfo type.
         */
        public String user_info;

         public class UserInfo {
            public String avatar;
            public String nickname;
            public int uid;
        }
    }
}
