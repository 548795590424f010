package com.ke51.roundtable.vice.net.http.result;

/**
 * Does not extend BaseResult, so status comes from code and msg rather than errcode.
 */
public class MsgOpResult {

    /**
     * data : []
     * code : 200
     * time : 2100-01-01T00:00:00+08:00
     * ttfb_time : 0.000195s
     * msg : OK
     */

    public Object data;
    public String code;
    public String time;
    public String ttfb_time;
    public String msg;

}
