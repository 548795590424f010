/*
 * Generic RecyclerView adapter base that holds a list of items of type T with the context and a
 * LayoutInflater built from it, and leaves holder creation and binding to subclasses. Each mutator
 * changes the list first and then sends the notify call for the same index, so the view's
 * positions stay in line with the list. The refresh and notifyDataSetChanged overloads swap the
 * whole list and redraw every row. The item click listener is only stored here; subclasses decide
 * when to call it.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<Holder extends RecyclerHolder, T> extends RecyclerView.Adapter<Holder> {

    public List<T> data;

    protected Context context;
    protected LayoutInflater inflater;
    protected OnItemClickListener<T> itemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() { return context; }

    @Override
    public int getItemCount() { return data != null ? data.size() : 0; }

    public boolean isEmpty() { return getItemCount() == 0; }

    public T getItem(int position) { return data.get(position); }

    /**
     * A missing adapter is treated the same as one with no items.
     */
    public static boolean checkEmpty(BaseRecyclerViewAdapter adapter) { return adapter == null || adapter.isEmpty(); }

    /**
     * 获得布局
     */
    private View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    public void refresh(List<T> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void append(T o) {
        data.add(o);
        // The new item takes the last index: a list of 3 grows to 4, and index 3 is announced.
        notifyItemInserted(data.size() - 1);
    }

    public void append(int position, T o) {
        data.add(position, o);
        notifyItemInserted(position);
    }

    public void append(List<T> list) {
        int oldSize = data.size();
        data.addAll(list);
        // The inserted range starts where the old list ended: 5 existing items plus a list of 2
        // announces positions 5 and 6.
        notifyItemRangeInserted(oldSize, list.size());
    }

    public T remove(T o) {
        // indexOf matches with equals and finds the first match only. An absent item leaves the
        // list and the view untouched but is still returned.
        int index = data.indexOf(o);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
        return o;
    }

    public T remove(int position) {
        T item = data.get(position);
        data.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    public void notifyDataSetChanged(List<T> newData) {
        data = newData;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(ArrayList<T> newData) {
        data = newData;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(Collection<T> newData) {
        // The collection is copied into a new ArrayList, so later changes to the caller's
        // collection are not seen here.
        data = new ArrayList<T>(newData);
        notifyDataSetChanged();
    }
}
