package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.util.ArithUtil;

import java.util.List;

public class TableGroupAdapter extends BaseAdapter {
    private static final String TAG = TableGroupAdapter.class.getName();
    private Context context;
    private LayoutInflater inflater;
    private List<Cate> data;
    /**
     * 当前选中的条目，默认为第一条
     */
    public int selectedPosition = 0;

    public TableGroupAdapter(Context context, List<Cate> data) {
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
        Cate item = data.get(i);
        View contentView = inflater.inflate(R.layout.item_grid_cate, viewGroup, false);
        TextView cate = (TextView) contentView.findViewById(R.id.tv_cate);
        TextView count = (TextView) contentView.findViewById(R.id.tv_count);
        if (item != null) {
            cate.setText(item.name);
            String tableCount = item.count + "";
            if (!TextUtils.isEmpty(tableCount)) {
                double d = Double.parseDouble(tableCount);
                if (d > 0) {
                    count.setVisibility(View.VISIBLE);
                } else {
                    count.setVisibility(View.GONE);
                }
                count.setText(ArithUtil.subZeroAndDot(String.format("%.2f", d)));
            } else {
                count.setVisibility(View.GONE);
            }
        }
        setColor(i, contentView, cate);
        return contentView;
    }

    private void setColor(int i, View contentView, TextView cate) {
        if (i == selectedPosition) {
            contentView.setBackgroundColor(context.getResources().getColor(R.color.keyboard_button_pressed));
            contentView.setSelected(true);
            cate.setTextColor(contentView.getResources().getColor(R.color.white));
        } else {
            contentView.setSelected(false);
            cate.setTextColor(contentView.getResources().getColor(R.color.thin_yellow));
        }
    }

    public List<Cate> getData() {
        return data;
    }

}
