package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.net.http.result.OrderListResult.HistoryOrder;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * 当前选中的条目，-1 表示未选中
     */
    public int selectedPosition = -1;
    private Context context;
    private List<HistoryOrder> orders;
    private List<Order> localOrders;

    public OrderListAdapter(Context context, List<HistoryOrder> orders, List<Order> localOrders) {
        this.context = context;
        this.orders = orders;
        this.localOrders = localOrders;
    }

    @Override
    public int getCount() {
        return orders.size() + localOrders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View contentView;
        if (convertView != null) {
            contentView = convertView;
        } else {
            contentView = View.inflate(context, R.layout.item_grid_table, null);
        }
        TextView mTvTableName = (TextView) contentView.findViewById(R.id.item_tv_table_name);
        TextView mTvOrderStatus = (TextView) contentView.findViewById(R.id.item_tv_order_status);
        TextView mTvOrderPeople = (TextView) contentView.findViewById(R.id.item_tv_order_people);
        TextView mTvOrderTime = (TextView) contentView.findViewById(R.id.item_tv_order_time_or_call);
        TextView mTvOrdercancel = (TextView) contentView.findViewById(R.id.table_merge_flag);
        RelativeLayout rlTitleContainer = (RelativeLayout) contentView.findViewById(R.id.rl_title_container);

        // 整合数据，兼容服务器和本地数据
        String serialNo;
        String orderStatus;
        String checkoutPrice;
        String orderTime;
        boolean isHaveCancelPro = false;
        if (position < orders.size()) {
            HistoryOrder temp = orders.get(position);
            serialNo = temp.serial_no;
            orderStatus = temp.table_name;
            checkoutPrice = temp.price;
            orderTime = temp.create_time;
            rlTitleContainer.setBackgroundResource(R.color.table_title_color);
            isHaveCancelPro = temp.cancel_pro_flag;
        } else {
            Order temp = localOrders.get(position - orders.size());
            serialNo = "No." + temp.serial_no;
            orderStatus = temp.table_name;
            checkoutPrice = temp.getPaidPrice() + "";
            orderTime = temp.create_time;
            rlTitleContainer.setBackgroundResource(R.color.orange);
            for (OrderPro orderPro : temp.prolist) {
                if (orderPro.status.equals("已取消")) {
                    isHaveCancelPro = true;
                    break;
                }
            }
        }

        if (isHaveCancelPro) {
            mTvOrdercancel.setVisibility(View.VISIBLE);
            mTvOrdercancel.setText("退");
        } else {
            mTvOrdercancel.setVisibility(View.GONE);
        }

        try {
            orderTime = orderTime.substring(11, orderTime.length() - 3);
        } catch (Exception ignore) {

        }
        mTvOrderTime.setText(checkoutPrice + "元");
        mTvTableName.setText(serialNo);
        mTvOrderStatus.setText(orderStatus);
        mTvOrderPeople.setText(orderTime);
        mTvOrderPeople.setTextSize(14);
        mTvOrderStatus.setTextSize(14);
        if (position == selectedPosition) {
            contentView.setBackgroundResource(R.drawable.shape_stroke_red);
        } else {
            contentView.setBackgroundResource(0);
        }
        return contentView;
    }

    public void setOnItemChecked(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    public void notifyDataSetChanged(List<HistoryOrder> orders, List<Order> localOrders) {
        this.orders = orders;
        this.localOrders = localOrders;
        super.notifyDataSetChanged();
    }
}
