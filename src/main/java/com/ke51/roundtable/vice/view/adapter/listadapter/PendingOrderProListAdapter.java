/*
 * Shows the products of a pending order as rows with name, unit price, quantity and line total,
 * parsed from the string fields of PendingOrder.ProductList. Row views are kept in a map keyed by
 * position instead of using the convertView the list passes in. Each position is therefore
 * inflated and filled once, and later calls return that same view.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PendingOrder;

import java.util.HashMap;
import java.util.List;

public class PendingOrderProListAdapter extends BaseAdapter {
    private Context context;
    private List<PendingOrder.ProductList> data;

    private LayoutInflater inflater;

    /**
     * Maps each position to the view built for it. Nothing removes entries here, so a view keeps
     * the data it was first filled with.
     */
    HashMap<Integer, View> viewHashMap = new HashMap<>();


    public PendingOrderProListAdapter(Context context, List<PendingOrder.ProductList> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PendingOrder.ProductList item = data.get(position);
        View view_add_good;
        // The first call for a position builds the view; every later call returns the cached one
        // without binding again, even if the data at that index has changed.
        if (viewHashMap.get(position) == null) {
            view_add_good = inflater.inflate(R.layout.item_pending_order_pro, parent, false);
            TextView tv_name = view_add_good.findViewById(R.id.tv_name);
            TextView tv_count = view_add_good.findViewById(R.id.tv_count);
            TextView tv_price = view_add_good.findViewById(R.id.tv_price);
            TextView tv_total_price = view_add_good.findViewById(R.id.tv_total_price);
            if (null != item) {
                // Quantity and price are parsed from strings, and a value that is not numeric
                // throws NumberFormatException. For example, num "2" and price "12.5" show as
                // "2.0", "12.5" and "¥25.00".
                double num = Double.parseDouble(item.num);
                double price = Double.parseDouble(item.price);
                tv_name.setText(item.product_name);
                tv_price.setText(price + "");
                tv_count.setText(num + "");
                tv_total_price.setText("¥" + String.format("%.2f", price * num));
            }


            viewHashMap.put(position, view_add_good);

        } else {
            view_add_good = viewHashMap.get(position);
        }

        return view_add_good;
    }
}
