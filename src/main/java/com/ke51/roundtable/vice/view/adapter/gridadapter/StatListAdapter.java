package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.net.http.result.HandOverResult.StatListBean;

import java.util.HashMap;
import java.util.List;

public class StatListAdapter extends BaseAdapter {
    private static final String TAG = StatListAdapter.class.getName();
    private Context context;
    private LayoutInflater inflater;
    private List<StatListBean> data;
    public int position = 0;
    HashMap<Integer, View> viewHashMap = new HashMap<>();

    public StatListAdapter(Context context, List<StatListBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;

    }


    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int i) {

        return data.get(i);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final StatListBean item = data.get(i);

        View contentView;
        if (viewHashMap.get(i) == null) {
            contentView = inflater.inflate(R.layout.item_stat, viewGroup, false);

            contentView.findViewById(R.id.view_dot);
            TextView tvName = (TextView) contentView.findViewById(R.id.tv_stat_name);
            TextView tvCount = (TextView) contentView.findViewById(R.id.tv_stat_count);
            if (item != null) {
                String name = item.name;
                String count = item.price;
                if (!TextUtils.isEmpty(name)) {
                    tvName.setText(name);
                }
                if (!TextUtils.isEmpty(count)) {
                    tvCount.setText(count);
                }
            }
            viewHashMap.put(i, contentView);
        } else {
            contentView = viewHashMap.get(i);
        }

        return contentView;
    }
}
