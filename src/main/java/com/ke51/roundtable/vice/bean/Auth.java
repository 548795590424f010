/*
 * Serializable permission entry with a numeric id, a name and an extra param string, enabled only
 * when its flag is exactly "Y".
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Auth implements Serializable {
    public int id;
    public String name = "";
    private String authority = "";

    public boolean able() {
        return !TextUtils.isEmpty(authority) && authority.equals("Y");
    }

    public String param = "";
}
