/*
 * Shows a list of Cate entries, one name per row. Each row's TextView is cached in a ViewHolder
 * stored as the row view's tag, so recycled rows skip findViewById.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Cate;

import java.util.ArrayList;

/**
 * 商品管理的分类弹窗列表，每行显示一个分类名
 */
public class GoodsClassAdapter extends BaseAdapter {
    private ArrayList<Cate> mData;
    private Context mContext;

    public GoodsClassAdapter(ArrayList<Cate> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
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
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_class, viewGroup, false);
            holder.tvName = (TextView) view.findViewById(R.id.tv_goods_class_name);
            view.setTag(holder);
        } else {
            // A recycled row was created by this same getView, so its tag is this adapter's
            // ViewHolder.
            holder = (ViewHolder) view.getTag();
        }
        Cate cate = mData.get(i);
        // A null entry shows as an empty row instead of throwing. The text is always set because a
        // recycled row may still show another category's name.
        holder.tvName.setText(cate == null ? "" : cate.name);
        return view;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
