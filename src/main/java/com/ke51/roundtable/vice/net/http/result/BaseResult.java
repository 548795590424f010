/*
 * Common response base: an error code and message, predicates that compare the code with fixed
 * strings, and a JSON string form.
 */
package com.ke51.roundtable.vice.net.http.result;

import android.text.TextUtils;

import com.ke51.roundtable.vice.util.JsonUtil;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public String errcode = "";
    public String errmsg = "";
    public String sn;
    public String pay_no;

    public BaseResult() {

    }

    /**
     * Stores the code as text, so new BaseResult(0, msg) makes isSucceed true.
     */
    public BaseResult(int errcode, String errmsg) {
        this.errcode = errcode + "";
        this.errmsg = errmsg;
    }

    public boolean isSucceed() {
        // The emptiness check also covers a null code, on which equals would otherwise throw.
        return !TextUtils.isEmpty(errcode) && errcode.equals("0");
    }

    public boolean needSync() {
        return !TextUtils.isEmpty(errcode) && errcode.equals("NEED_SYNCHRO");
    }

    public boolean notFound() {
        return !TextUtils.isEmpty(errcode) && errcode.equals("NOT_FOUND");
    }

    @Override
    public String toString() {
        String str;
        try {
            str = JsonUtil.toJson(this);
        } catch (Exception e) {
            // Falls back to Object's class@hash form if the JSON conversion throws.
            str = super.toString();
        }
        return str;
    }
}
