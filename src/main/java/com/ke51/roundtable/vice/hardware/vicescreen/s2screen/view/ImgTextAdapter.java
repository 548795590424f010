/*
 * Feeds a list of string rows to a list view, filling each row through ImgItemTwoView.refreshView.
 * The whole list can be swapped with notifyDataSetChanged(list).
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Rows of the order table on the second display, one ImgItemTwoView per row of strings.
 */
public class ImgTextAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ArrayList<String>> list;

    public ImgTextAdapter(Context context, ArrayList<ArrayList<String>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the backing reference without copying it, then redraws. Passing null shows zero
     * rows, because getCount treats null as empty.
     */
    public void notifyDataSetChanged(ArrayList<ArrayList<String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is an ImgItemTwoView. Any other view type is dropped
        // and a new row view is built.
        ImgItemTwoView view = convertView instanceof ImgItemTwoView
                ? (ImgItemTwoView) convertView : new ImgItemTwoView(context, null);
        view.refreshView(list.get(position));
        return view;
    }
}
