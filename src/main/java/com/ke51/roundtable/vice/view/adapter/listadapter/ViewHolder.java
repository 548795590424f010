/*
 * Holds one inflated list row and caches its child views by id, so each id is found with
 * findViewById at most once per row while it is found. The holder tags itself onto the row view,
 * which is how get finds it again when the list hands that view back for reuse.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用的ListView项ViewHolder，缓存项内按id查找到的控件
 */
public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Without this tag, get would return null for a recycled row.
        mConvertView.setTag(this);
    }

    /**
     * 复用convertView中的ViewHolder，没有时新建
     */
    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // When an id is not found, null is stored, so the next call for that id searches the
            // row again.
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = (TextView) getView(viewId);
        tv.setTextColor(color);
    }
}
