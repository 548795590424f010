/*
 * Shows one historical order in a detail panel and lets the user print it or reverse its payment.
 * An order reaches showOrderDetail either directly from local data or, for a server-side summary,
 * from cacheOrders or from an HTTP fetch whose result is normalized and cached. showOrderDetail
 * fills the bound views and records the order in curOrder, which both the print button and
 * BackPayClickListener act on. Back pay first checks the order's table locally, asks the server
 * first when the order is synced, then hands the order to SyncManager and closes the activity once
 * that step succeeds.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Package;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.task.SyncedListenerPro;
import com.ke51.roundtable.vice.event.BackPayEvent;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.HistoryOrderDetailResult;
import com.ke51.roundtable.vice.net.http.result.OrderListResult;
import com.ke51.roundtable.vice.util.DateUtil;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.adapter.listadapter.HistoryOrderProAdapter;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.HashMap;

public class OrderDetailFragment extends BaseFragment {

    /**
     * Keyed by order no and filled only after a successful remote fetch, so selecting the same
     * summary again skips the network and the normalization below.
     */
    public HashMap<String, Order> cacheOrders = new HashMap<>();

    // Views are bound by OrderDetailFragment$$ViewBinder
    ImageView ivClose;
    RelativeLayout rlTitleOrderHistory;
    TextView tvShopName;
    TextView tvOrderNo;

    TextView refrenceOrderTableName;
    TextView tvOrderTableName;
    TextView tvOrderPeopleNum;

    ListView lvOrderPro;
    private HistoryOrderProAdapter proAdapter;
    TextView orderText3;
    TextView tvOrderCount;

    TextView tvOrderDiscounts;
    TextView tvRemark;
    TextView tvOderTotalPrice;
    TextView orderTablePriceName;
    TextView tvOderTablePrice;
    TextView tvOderCouponPrice;
    TextView tvOrderPrice;
    TextView tvOderRemark;

    TextView tvCreateTime;
    TextView tvRealPaid;
    RelativeLayout orderRemarkLayout;
    LinearLayout llOrderOpForTable;
    LinearLayout llOrderOpBackPay;

    ImageView ivHistoryOrderPayBack;
    ImageView ivPrint;
    Unbinder unbinder;

    /**
     * Set only by showOrderDetail and left as is by showEmptyOrder, so after a failed load it
     * still points at the last order shown.
     */
    Order curOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        showViews(rlTitleOrderHistory);
        hideViews(llOrderOpForTable);
        tvShopName.setText(ShopInfoUtils.get().getName());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null, which is why the async callbacks in
        // onOrderSelected check getView() before touching any view.
        unbinder.unbind();
    }

    /**
     * 历史订单
     */
    public void onViewClicked(View view) {
        // Back pay from this button only shows a notice pointing to the main register, while print
        // acts only when an order has been shown.
        switch (view.getId()) {
            case R.id.iv_history_order_back:
                getActivity().finish();
                break;
            case R.id.history_order_op_back_pay:
                toast("暂不支持，请在主收银反结账");
                break;
            case R.id.history_order_op_print:
                if (curOrder != null)
                    PrintManager.getInstance().printStatement(curOrder.copy(), true);
                break;
        }
    }

    /**
     * Synced orders go through two steps: the server reverses the payment first, and only on
     * success does the local SyncManager step run. Unsynced orders go straight to the local step.
     * A failed check or server call only shows a toast and leaves isBackPay unset.
     */
    final void preBackPay(final Order order) {
        if (!backPayCheck(order)) {
            return;
        }
        if (order.isSynced) {
            HttpManager.getServerApi().backPay(makeParams("order_no", order.no)).enqueue(new CallbackPro<BaseResult>() {
                @Override
                public void success(BaseResult result) {
                    if (result.isSucceed()) {
                        if (!TextUtils.isEmpty(order.sale_staff_id)) {//一定要初始化员工
                            Staff staff = ShopInfoUtils.get().getShopInfo().findStaffById(order.sale_staff_id);
                            order.setStaff(staff);
                        }
                        // isBackPay is set only on this server path; unsynced orders reach
                        // execBackPay without it.
                        order.isBackPay = true;
                        execBackPay(order);
                    } else
                        toast(result.errmsg);
                }

                @Override
                public void failure(ErrorType errorType, int rsp_code) {
                    toast("与主收银机通信异常，请检查网络后重试");
                }
            });
        } else {
            execBackPay(order);
        }
    }

    /**
     * Passes only when the order's table exists locally and is currently empty; as a side effect
     * it attaches that table to the order when none was attached yet.
     */
    private boolean backPayCheck(Order order) {
        Table table = DaoManager.get().getTableDao().queryById(order.table_id);
        if (table != null) {
            if (!table.isEmpty()) {
                toast("桌位已被占用，无法反结账");
                return false;
            }
            if (order.table == null) {
                order.table = table;
            }
            return true;
        } else {
            toast("找不到该桌位，无法反结账");
            return false;
        }
    }

    /**
     * Posts BackPayEvent with the order's table id only after SyncManager reports success, then
     * finishes the host activity.
     */
    private void execBackPay(final Order order) {
        SyncManager.getInstance().backPay(order, new SyncedListenerPro() {
            @Override
            public void onSucceed() throws SQLException {
                EventBus.getDefault().post(new BackPayEvent(order.table_id));
                getActivity().finish();
            }
        });
    }

    private void showOrderDetail(Order order) {
        // An order missing either list cannot be displayed, so it is treated like no order and
        // curOrder is not replaced.
        if (order == null || order.paymethod_list == null || order.prolist == null) {
            showEmptyOrder();
            return;
        }
        this.curOrder = order;
        // Everything is shown first and the allow_backpay and allow_print flags then hide single
        // buttons, so the flags win; swapping the two steps would leave the buttons always
        // visible.
        showViews(llOrderOpBackPay, rlTitleOrderHistory, ivHistoryOrderPayBack, ivPrint, lvOrderPro);
        tvOderTablePrice.setText(curOrder.table_price + "元");
        tvOderTotalPrice.setText(curOrder.getProOriginalPrice(false) + "元");
        tvOderRemark.setText(curOrder.remark);
        tvOrderTableName.setText(curOrder.table_name);
        tvOrderPeopleNum.setText("(" + curOrder.people + "人)");
        tvOrderNo.setText("No." + curOrder.serial_no);
        tvCreateTime.setText(DateUtil.transFormat(curOrder.create_time, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm"));
        tvOrderCount.setText(curOrder.prolist.size() + "");
        tvOderCouponPrice.setText(curOrder.getCouponTxt());
        tvOrderPrice.setText(curOrder.getTotalPrice() + "元");
        tvRealPaid.setText(curOrder.getRealPaidTxt());
        if (!order.allow_backpay) {
            hideViews(ivHistoryOrderPayBack);
        }
        if (!order.allow_print) {
            hideViews(ivPrint);
        }
        // The adapter is created once per fragment and later orders only swap its data, so the
        // list stays attached to the same adapter.
        if (proAdapter == null) {
            proAdapter = new HistoryOrderProAdapter(getContext(), curOrder.prolist);
            lvOrderPro.setAdapter(proAdapter);
        }
        proAdapter.notifyDataSetChanged(curOrder.prolist);
    }

    public void showEmptyOrder() {
        tvOderTotalPrice.setText("");
        tvOderTablePrice.setText("");
        tvOrderPrice.setText("");
        tvOderRemark.setText("");
        tvOrderTableName.setText("");
        tvOrderPeopleNum.setText("");
        tvOrderNo.setText("No.");
        tvCreateTime.setText("————");
        lvOrderPro.setVisibility(View.GONE);
        tvRealPaid.setText("");
        tvOderCouponPrice.setText("");

        // lvOrderPro is hidden here together with the buttons, and showOrderDetail shows all of
        // them again for the next valid order.
        hideViews(ivHistoryOrderPayBack, ivPrint, lvOrderPro);
    }

    /**
     * 选择历史订单
     */
    public void onOrderSelected(final OrderListResult.HistoryOrder brief) {
        // Cached orders have already been normalized, so they go straight to display without the
        // loading dialog.
        final Order order = cacheOrders.get(brief.no);
        if (order != null) {
            showOrderDetail(order);
        }
        else {
            showLoadingDlg();
            HttpManager.getServerApi().getHistoryOrderDetail(makeParams("no", brief.no)).enqueue(new CallbackPro<HistoryOrderDetailResult>() {
                @Override
                public void success(HistoryOrderDetailResult result) {
                    dismissLoadingDlg();
                    // The response may arrive after the view was destroyed and unbound, and
                    // returning here avoids writing to the now-null fields.
                    if (getView() == null) {
                        return;
                    }
                    if (result.isSucceed()) {
                        Order order = result.order;
                        OrderPro tablePro = null;
                        // Normalizes each product line from the server: it gives it a fresh local
                        // id, links combo sub-items to their parent by pid, scales discount by
                        // ten, resets price to original_price and takes flavor from
                        // selected_flavor. This runs once per fetched order because the result is
                        // cached afterwards.
                        for (OrderPro pro : order.prolist) {
                            pro.id = OrderPro.generateOrderProId(pro.proid + "");
                            if (pro.isCombo()) {
                                for (Package.Group grp : pro.getPackage().getGrplist()) {
                                    for (Package.Group.SubPro sub : grp.prolist) {
                                        sub.pid = pro.id;
                                        sub.id = OrderPro.generateOrderProId(pro.proid + "");
                                    }
                                }
                                pro.getPackage().updateGrp();
                            }
                            pro.discount *= 10;
                            pro.price = pro.original_price;
                            pro.flavor = pro.selected_flavor;
                            // the table fee is shown separately, not as a product line
                            if (pro.type.equals("桌位费")) {
                                // If several lines have this type, only the last one is kept here
                                // and removed below.
                                tablePro = pro;
                            }
                        }
                        // Removal waits until after the loop because removing inside the for-each
                        // would throw ConcurrentModificationException. table_price comes from the
                        // line's price, which was already reset to original_price above: a
                        // table-fee line with original_price 10 gives table_price 10 whatever its
                        // earlier price was.
                        if (tablePro != null) {
                            order.prolist.remove(tablePro);
                            order.table_price = tablePro.price;
                        }
                        // Marking the order synced makes any later back pay go through the server
                        // first in preBackPay.
                        order.isSynced = true;
                        cacheOrders.put(order.no, order);
                        showOrderDetail(order);
                    } else {
                        showEmptyOrder();
                        toast(result.errmsg);
                    }
                }

                @Override
                public void failure(ErrorType errorType, int rsp_code) {
                    dismissLoadingDlg();
                    if (getView() == null) {
                        return;
                    }
                    // A failed fetch clears the panel instead of leaving the previous order's
                    // values on screen.
                    showEmptyOrder();
                    toast("与主收银机通信异常，请检查网络后重试");
                }
            });
        }
    }

    /**
     * 本地选订单
     */
    public void onOrderSelected(Order order) {
        // Local orders bypass the cache and the normalization, and they keep their own isSynced
        // value.
        showOrderDetail(order);
    }
}
