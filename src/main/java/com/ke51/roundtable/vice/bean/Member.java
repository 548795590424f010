/*
 * Stored member snapshot tied to an order and filled from a VipDetail lookup, with wallet and
 * bonus converted by DecimalUtil.parse. The wallet field is private: reads go through getWallet,
 * which trims the value, and payments lower it through deductWallet.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.util.DecimalUtil;

import java.io.Serializable;

@DatabaseTable
public class Member implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Order order;

    @DatabaseField
    public String card_no = "";
    @DatabaseField
    public String tel = "";
    @DatabaseField
    public String name = "";
    @DatabaseField
    public String password = "";
    @DatabaseField
    private float wallet;    //钱包余额
    @DatabaseField
    public float bonus;        //积分余额
    @DatabaseField
    private float discount_rate;    //会员折扣率
    /**
     * This stays -1 when the object is built by the no-argument constructor.
     */
    @DatabaseField
    public int vip_price_index = -1;

    public Member() {
    }

    /**
     * discount_rate and order are not set here and keep their defaults of 0 and null.
     */
    public Member(VipDetail vipDetail) {
        this.card_no = vipDetail.card_no;
        this.tel = vipDetail.tel;
        this.name = vipDetail.name;
        this.wallet = DecimalUtil.parse(vipDetail.wallet);
        this.vip_price_index = vipDetail.vip_price_index;
        this.password = vipDetail.password;
        this.bonus = DecimalUtil.parse(vipDetail.bonus);
    }

    public float getWallet() {
        return DecimalUtil.trim(wallet);
    }

    /**
     * The value is subtracted without a check, so the balance can drop below zero.
     */
    public void deductWallet(float value) {
        wallet -= value;
    }
}
