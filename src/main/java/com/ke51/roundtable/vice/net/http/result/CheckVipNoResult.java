/*
 * Reports whether a member number can be used, which holds only when result is exactly "N".
 */
package com.ke51.roundtable.vice.net.http.result;

import android.text.TextUtils;

public class CheckVipNoResult extends BaseResult {
    private String result;

    public boolean isUsable() {
        return !TextUtils.isEmpty(result) && result.equals("N");
    }
}
