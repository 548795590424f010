/*
 * Lists setting titles, one per row. The row at the public field position gets a light gray
 * background and the primary color, and every other row gets white and dark gray. A new value in
 * position shows only after the list redraws, for example after notifyDataSetChanged.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;

import java.util.ArrayList;

/**
 * 设置页左侧的标题列表，position处的行高亮
 */
public class SettingAdapter extends BaseAdapter {
    private ArrayList<String> mData;
    private Context mContext;
    /**
     * Index of the highlighted row. It defaults to 0, so the first title starts out selected; a
     * value outside the list highlights no row.
     */
    public int position = 0;//选中位置

    public SettingAdapter(ArrayList<String> mData, Context mContext) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_setting, viewGroup, false);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_setting_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvTitle.setText(mData.get(i));
        if (i == position) {
            view.setBackgroundColor(Color.LTGRAY);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            view.setBackgroundColor(Color.WHITE);
            holder.tvTitle.setTextColor(Color.DKGRAY);
        }
        return view;
    }

    static class ViewHolder {
        TextView tvTitle;
    }
}
