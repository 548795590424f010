/*
 * Login response with a session id and the Staff who logged in.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.Staff;

public class LoginResult extends BaseResult {
    public String sessionid;
    public Staff staff;

    /**
     * Prints only the session id and error fields, leaving staff out; this replaces the JSON form
     * from BaseResult.
     */
    @Override
    public String toString() {
        return "LoginResult{" +
                "sessionid='" + sessionid + '\'' +
                ", errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
