package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.ProStyle;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.util.ArithUtil;

import java.util.Collection;
import java.util.List;

public class ProductAdapter extends BaseGridAdapter<Product> {

    public ProductAdapter(Context context, List<Product> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Product item = data.get(position);
        View contentView = null;
        if (convertView == null) {
            contentView = inflater.inflate(R.layout.item_grid_product, parent, false);
        } else {
            contentView = convertView;
        }

        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_price);
        TextView tvUnit = (TextView) contentView.findViewById(R.id.tv_unit_name);
        TextView tvStock = (TextView) contentView.findViewById(R.id.tv_stock_sum);
        TextView tvCount = (TextView) contentView.findViewById(R.id.tv_count);
        ImageView styleMore = (ImageView) contentView.findViewById(R.id.iv_more_style);
        if (item != null) {
            String name = item.name;
            String price = item.price + "";
            String unit = item.unit_name;
            String count = item.count + "";
            String stock = item.stock_sum + "";
            Collection<ProStyle> proStyleList = item.stylelist;
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            if (!TextUtils.isEmpty(price)) {
                tvPrice.setText("¥" + price);
            }
            if (!TextUtils.isEmpty(unit)) {
                tvUnit.setText("/" + unit);
            }
            contentView.setEnabled(true);
            if (!TextUtils.isEmpty(stock) && !TextUtils.isEmpty(unit)) {
                double d = Double.parseDouble(stock);
                if (d < 10) {
                    if (proStyleList == null || proStyleList.size() < 1) {
                        tvStock.setVisibility(View.GONE);
                        if (d <= 0) {
                            contentView.setEnabled(false);
                        }
                    }
                } else {
                    tvStock.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(count)) {
                tvCount.setText(ArithUtil.subZeroAndDot(String.format("%s", count)));
                double d = Double.parseDouble(count);
                if (d > 0) {
                    tvCount.setVisibility(View.VISIBLE);
                } else {
                    tvCount.setVisibility(View.GONE);
                }
            } else {
                tvCount.setVisibility(View.GONE);
            }
            if (proStyleList != null && proStyleList.size() > 0) {
                styleMore.setVisibility(View.VISIBLE);
            } else {
                styleMore.setVisibility(View.GONE);
            }
        }
        return contentView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
