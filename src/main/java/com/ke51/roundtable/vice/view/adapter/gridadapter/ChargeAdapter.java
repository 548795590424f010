/*
 * Shows recharge options as grid cells, each with a "充" amount from price and a "得" amount from
 * original_price. The public position field marks the highlighted option, and callers set it and
 * refresh the adapter. Cells are reused through a ViewHolder kept in the view's tag.
 */
package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.net.http.result.ChargeListResult;

import java.util.ArrayList;

public class ChargeAdapter extends BaseAdapter {
    private ArrayList<ChargeListResult.ListBean> mData;
    private Context mContext;
    /**
     * The default of -1 matches no index, since indices start at 0, so no cell is highlighted
     * until a caller sets it.
     */
    public int position = -1;

    public ChargeAdapter(ArrayList<ChargeListResult.ListBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when none is given for reuse; a reused view brings its
        // holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_charge, parent, false);
            holder = new ViewHolder();
            holder.txt_set = (TextView) convertView.findViewById(R.id.tv_set_value);
            holder.txt_get = (TextView) convertView.findViewById(R.id.tv_get_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txt_set.setText("充" + mData.get(index).getPrice());
        holder.txt_get.setText("得" + mData.get(index).getOriginal_price());
        setColor(index, convertView, holder.txt_set, holder.txt_get);
        return convertView;
    }

    /**
     * Both branches set the background and both text colours, because a reused cell may still show
     * the previous highlight. For example, with position 2, only cell 2 gets the red border and
     * red text.
     */
    private void setColor(int position, View inflateView, TextView setValueTextView, TextView getValueTextView) {

        if (position == this.position) {
            inflateView.setBackground(inflateView.getResources().getDrawable(R.drawable.shape_border_red));
            setValueTextView.setTextColor(inflateView.getResources().getColor(R.color.red));
            getValueTextView.setTextColor(inflateView.getResources().getColor(R.color.red));
        } else {
            inflateView.setBackground(inflateView.getResources().getDrawable(R.drawable.border_gray_corner_shape));
            setValueTextView.setTextColor(inflateView.getResources().getColor(R.color.gray2));
            getValueTextView.setTextColor(inflateView.getResources().getColor(R.color.gray2));
        }
    }


    static class ViewHolder {
        TextView txt_set;
        TextView txt_get;
    }
}
