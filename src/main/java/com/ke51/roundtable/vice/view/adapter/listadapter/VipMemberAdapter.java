/*
 * Lists members as rows inflated from item_vip, showing each member's name, phone, wallet balance
 * and card number with Chinese labels. Rows are recycled through a ViewHolder stored as the view
 * tag. The adapter holds the caller's list directly, so edits to that list appear when the view is
 * refreshed.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Member;

import java.util.List;

/**
 *   @desc    : 会员信息展示
 */
public class VipMemberAdapter extends BaseAdapter {
    private Context mContext;
    private List<Member> mData;

    public VipMemberAdapter(Context mContext, List<Member> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The four TextViews are looked up only when a new row is inflated; recycled rows reuse
        // them from the tag.
        ViewHolder holder = null;
        if(view==null){
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_vip, viewGroup, false);
            holder.txt_member_name = view.findViewById(R.id.tv_name);
            holder.txt_member_tel = view.findViewById(R.id.tv_tel);
            holder.txt_member_wallet = view.findViewById(R.id.tv_wallet);
            holder.txt_member_card_no = view.findViewById(R.id.tv_card_no);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Each field is written on every bind, so a recycled row never shows a previous member's
        // data. The balance comes from getWallet(), and the other values are read straight from
        // fields, with labels for phone (手机), balance (余额) and card number (卡号).
        if(mData!=null){
            holder.txt_member_name.setText(mData.get(i).name);
            holder.txt_member_tel.setText("手机："+ mData.get(i).tel);
            holder.txt_member_wallet.setText("余额："+mData.get(i).getWallet());
            holder.txt_member_card_no.setText("卡号："+mData.get(i).card_no);
        }
        return view;
    }

    static class ViewHolder {
        TextView txt_member_name;
        TextView txt_member_tel;
        TextView txt_member_wallet;
        TextView txt_member_card_no;
    }


}
