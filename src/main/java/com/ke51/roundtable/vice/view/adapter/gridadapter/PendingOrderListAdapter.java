package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.net.http.result.PendingOrderListResult.PendingOrderList;
import com.ke51.roundtable.vice.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PendingOrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PendingOrderList> data;
    HashMap<Integer, View> viewHashMap = new HashMap<>();

    public PendingOrderListAdapter(Context context, List<PendingOrderList> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;

    }


    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public PendingOrderList getItem(int i) {

        return data.get(i);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PendingOrderList item = data.get(i);

        View contentView = view;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_pending_order, viewGroup, false);
        }

        TextView tvPhone = (TextView) contentView.findViewById(R.id.item_tv_phone_pending);
        TextView tvId = (TextView) contentView.findViewById(R.id.item_tv_id_pending);
        TextView tvPrice = (TextView) contentView.findViewById(R.id.item_tv_price_pending);
        TextView tvTime = (TextView) contentView.findViewById(R.id.item_tv_create_time_pending);
        ImageView ivIdent = (ImageView) contentView.findViewById(R.id.item_iv_ident_pending);
        View cateColor = contentView.findViewById(R.id.cate_color);
        if (item != null) {
            String id = item.day_serial_num;
            String price = item.price;
            String time = item.create_time;
            if (!TextUtils.isEmpty(id)) {
                tvId.setText("外送号：" + id);
                ivIdent.setImageResource(0);
                if (item.type.equals("第三方订单")) {
                    if (item.order_type.equals("美团")) {
                        ivIdent.setImageResource(R.mipmap.ic_meituan);
                    }
                    if (item.order_type.equals("饿了么")) {
                        ivIdent.setImageResource(R.mipmap.ic_eleme);
                    }
                }
                tvPhone.setText(item.tel);
                if (!TextUtils.isEmpty(price)) {
                    tvPrice.setText(price + "元");
                }
                if (!TextUtils.isEmpty(time)) {
                    Date date = DateUtil.string2Date(time, "yyyy-MM-dd HH:mm:ss");
                    String create_time = DateUtil.date2String(date, "HH:mm");
                    tvTime.setText(create_time);
                }
                String orderStatus = item.status;
                switch (orderStatus) {
                    case "待确认":
                        cateColor.setBackgroundColor(0xfffe6061);
                        break;
                    case "制作中":
                        cateColor.setBackgroundColor(0xff2295d6);
                        break;
                    case "配送中":
                        cateColor.setBackgroundColor(0xff23d29a);
                        break;
                    default:
                        cateColor.setBackgroundColor(0);
                        break;
                }
            }
        }
        return contentView;
    }

    public void notifyDataSetChanged(List<PendingOrderList> data) {
        this.data = data;
        super.notifyDataSetChanged();
    }

}
