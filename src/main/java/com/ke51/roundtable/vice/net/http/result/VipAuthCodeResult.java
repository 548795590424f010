/*
 * Response with a code string, separate from the errcode field inherited from BaseResult.
 */
package com.ke51.roundtable.vice.net.http.result;

public class VipAuthCodeResult extends BaseResult {
    public String code;
}
