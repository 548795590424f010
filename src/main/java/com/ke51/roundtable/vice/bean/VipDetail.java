/*
 * Serializable member-card record kept as text fields. getWallet converts wallet to a float
 * through DecimalUtil.trim. The two binding checks return true only when the field is exactly "Y".
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import com.ke51.roundtable.vice.util.DecimalUtil;

import java.io.Serializable;

public class VipDetail implements Serializable {
    public String card_no;// 会员卡号
    public String name;// 昵称
    public String tel;
    public String sex;
    public String birthday;
    public int vip_price_index;
    public String wallet;
    public String bonus;
    public String password;
    public String discount_rate;
    public String wx_binded;
    public String ali_binded;

    public float getWallet(){
        return DecimalUtil.trim(wallet);
    }
    /**
     * TextUtils.isEmpty treats null as empty, so a null field returns false instead of throwing in
     * equals.
     */
    public boolean aliBinded(){
        return !TextUtils.isEmpty(ali_binded) && ali_binded.equals("Y");
    }
    public boolean wxBinded(){
        return !TextUtils.isEmpty(wx_binded) && wx_binded.equals("Y");
    }
}
