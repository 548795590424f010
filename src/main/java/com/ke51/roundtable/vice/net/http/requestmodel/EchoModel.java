/*
 * Wraps a UDP data model as a JSON string in msg, tagged with this device's serial as s and a peer
 * label as d.
 */
package com.ke51.roundtable.vice.net.http.requestmodel;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.net.udp.UdpDataModel;
import com.ke51.roundtable.vice.util.JsonUtil;

public class EchoModel{

    public String op = "send";
    public String msg = "";
    public String timestamp;
    public String s = App.getSn();
    public String d = s.equals("host") ? "vice" : "host";

    public EchoModel(UdpDataModel model) {
        msg = JsonUtil.toJson(model);
        // Keeps the first 10 digits of a 13-digit millisecond clock, which is whole epoch seconds.
        timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
    }
}
