/*
 * Response carrying one VipDetail in vip, null unless assigned.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.VipDetail;

public class VipDetailResult extends BaseResult {

    public VipDetail vip;
}
