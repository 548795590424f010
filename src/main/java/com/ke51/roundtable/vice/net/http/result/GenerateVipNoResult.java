/*
 * Response carrying a generated member number in vip_no plus the base error fields.
 */
package com.ke51.roundtable.vice.net.http.result;

public class GenerateVipNoResult extends BaseResult {
    public String vip_no;
}
