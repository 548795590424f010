/*
 * Base for grid adapters that keeps the item list and a LayoutInflater built from the context;
 * subclasses only supply getView and read their items from data. The list must not be null,
 * because getCount calls size on it.
 */
package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * GridView适配器基类：保存数据和inflater，子类实现getView
 */
public abstract class BaseGridAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected LayoutInflater inflater;

    public BaseGridAdapter(Context context, List<T> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move.
        return position;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 换一组数据显示（保存的是传入的列表本身）
     */
    public void notifyDataSetChanged(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
