/*
 * Member lookup response with an alert text and a list of Member entries, both private and reached
 * through accessors.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.Member;

import java.util.List;

public class VipMemberResult extends BaseResult {

    /**
     * list : [{"card_no":"","wallet":"0.00","level":"","surplus":"0.00","surplus_times":0,"cat_arr":[],"mobile":"","name":"","total_money":"0.00","total_times":0,"status":"W","auth_img":"","end_time":"","sex":"","id_card":"","content":"","expire_time":""}]
     * alert : 操作成功！
     */

    private String alert;
    /**
     * Has a getter but no setter, and stays null when absent, so check it before iterating.
     */
    private List<Member> list;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it affect this result.
     */
    public List<Member> getList() {
        return list;
    }

}
