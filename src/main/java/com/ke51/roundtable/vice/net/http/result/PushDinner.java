/*
 * Push payload with shop, table and order number plus PushPro items, whose quantity is a float
 * rather than an int.
 */
package com.ke51.roundtable.vice.net.http.result;

import java.util.ArrayList;

public class PushDinner {
    public String shop_id;
    public String table_id;
    public String order_no;
    public ArrayList<PushPro> prolist = new ArrayList<>();

     public class PushPro {
        public int proid;
        public int style_id;
        public float num;
    }
}
