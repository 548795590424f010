/*
 * Shows order history in two panes: a detail fragment in the left container and a list fragment in
 * the right one. The activity only relays calls, sending either kind of selected order to the
 * detail fragment and resetting both panes on refresh.
 */
package com.ke51.roundtable.vice.view.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.net.http.result.OrderListResult;
import com.ke51.roundtable.vice.view.fragment.OrderDetailFragment;
import com.ke51.roundtable.vice.view.fragment.OrderListFragment;

/**
 * Description:历史订单列表
 */
public class OrderHistoryActivity extends BaseActivity {

    private OrderDetailFragment orderDetailFragment;
    private OrderListFragment orderListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // On a fresh start both fragments are built here. After recreation the FragmentManager has
        // already restored them, so they are found by their container ids instead.
        if (savedInstanceState == null) {
            orderDetailFragment = new OrderDetailFragment();
            orderListFragment = new OrderListFragment();
        } else {
            orderDetailFragment = (OrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_left_content);
            orderListFragment = (OrderListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_ritht_content);
        }
        ButterKnife.bind(this);

        // Adding only on a fresh start keeps restored fragments from being added a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_left_content,orderDetailFragment)
                    .add(R.id.fl_ritht_content,orderListFragment).commit();
        }
    }

    /**
     * Clears the detail pane's cached orders, asks the list pane to reload, and blanks the detail
     * view so no stale order stays on screen.
     */
    public void refresh() {
        orderDetailFragment.cacheOrders.clear();
        orderListFragment.loadOrderList();
        orderDetailFragment.showEmptyOrder();
    }

    public void onOrderSelected(OrderListResult.HistoryOrder order) {
        orderDetailFragment.onOrderSelected(order);
    }

    public void onOrderSelected(final Order order) {
       orderDetailFragment.onOrderSelected(order);
    }
}
