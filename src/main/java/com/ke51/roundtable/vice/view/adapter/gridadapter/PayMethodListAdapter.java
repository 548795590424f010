package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.util.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayMethodListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PayMethod> data = new ArrayList<>();
    HashMap<Integer, View> viewHashMap = new HashMap<>();
    private float nameTextSize = -1;
    private float priceTextSize = -1;

    public PayMethodListAdapter(Context context, ArrayList<PayMethod> data) {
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
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayMethod item = data.get(i);

        View contentView;
        if (viewHashMap.get(i) == null) {
            contentView = inflater.inflate(R.layout.item_paymethod_list, viewGroup, false);
            viewHashMap.put(i, contentView);
        } else {
            contentView = viewHashMap.get(i);
        }

        TextView tvName = (TextView) contentView.findViewById(R.id.tv_paymethod_name);
        TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_paymethod_price);
        if (nameTextSize < 0) {
            nameTextSize = tvName.getTextSize();
            priceTextSize = tvPrice.getTextSize();
        }

        if (item != null) {
            String payMethodName = item.name + "：";
            String price = DecimalUtil.trim(item.price) + "元";
            int length = 0;
            if (!TextUtils.isEmpty(payMethodName)) {
                tvName.setText(payMethodName);
                length += payMethodName.length();
            }
            if (!TextUtils.isEmpty(price)) {
                tvPrice.setText(price);
                length += (price.length() * 0.6F);
            }
            if (length >= 12) {
                tvName.setTextSize(10);
                tvPrice.setTextSize(10);
            } else {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);
            }
        }
        return contentView;
    }

    public void notifyDataSetChanged(List<PayMethod> data) {
        this.data = data;
        super.notifyDataSetChanged();
    }

}
