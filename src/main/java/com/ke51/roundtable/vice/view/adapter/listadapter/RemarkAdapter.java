/*
 * Binds a list of remark strings to rows inflated from item_list_remark, each showing one remark,
 * and recycles rows through a tagged ViewHolder. The adapter holds the caller's list directly, so
 * changes to that list appear when the view is refreshed.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;

import java.util.ArrayList;

/**
 *   @desc    : 备注
 */
public class RemarkAdapter extends BaseAdapter {
    private ArrayList<String> mData;
    private Context mContext;

    public RemarkAdapter(ArrayList<String> mData, Context mContext) {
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
        ViewHolder holder = null;
        // A new view and holder are created only when no recycled view is passed in; otherwise the
        // holder comes from the tag.
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_remark, viewGroup, false);
            holder.txt_note = view.findViewById(R.id.item_tv_note);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        String remarkNote = mData.get(i);
        // An empty or null remark skips setText, so the TextView keeps the text it already had.
        if(!TextUtils.isEmpty(remarkNote)){
            holder.txt_note.setText(remarkNote);
        }

        return view;
    }

    static class ViewHolder{
        TextView txt_note;
    }
}
