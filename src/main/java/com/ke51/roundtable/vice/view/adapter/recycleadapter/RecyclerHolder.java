/*
 * Base view holder that keeps the row's root view in rootView and lets subclasses look up children
 * through it.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public RecyclerHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
