/*
 * Shows one day's orders by combining orders fetched from the server with completed orders stored
 * locally. It also shows totals per payment method and handles search, date picking, printing, and
 * syncing of pending local orders. loadOrderList reads local data first, then asks the server for
 * the chosen date; the callback refills orders and takes the statistics either from the server
 * result or from the local orders. The grid lists server orders first and local ones after them,
 * so a click position is mapped across both lists. While isSearch is set, the filtered lists are
 * shown instead, and every reload applies the current search text again.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.custom.SimpleTextWatcher;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.OrderListResult;
import com.ke51.roundtable.vice.util.DateUtil;
import com.ke51.roundtable.vice.util.DensityUtils;
import com.ke51.roundtable.vice.view.adapter.gridadapter.OrderListAdapter;
import com.ke51.roundtable.vice.view.adapter.gridadapter.PayMethodListAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderListFragment extends BaseFragment {
    EditText etOrderSearch;
    TextView tvDate;
    TextView tvSum;
    TextView orderlistTotal;
    GridView gvPaymethodList;
    Button btnSync;
    Button btnPrint;
    Button btnRefresh;
    GridView gvOrderList;
    TextView tvOrderlistDate;
    AVLoadingIndicatorView loadviewOrderList;

    private OrderListAdapter orderListAdapter;
    private PayMethodListAdapter payMethodListAdapter;
    Unbinder unbinder;

    /**
     * orders holds server orders, localOrders completed local orders for the date, and asynOrders
     * local orders still waiting to sync; loadOrderList refills the last two every time, while
     * orders is replaced only when the server call succeeds.
     */
    List<OrderListResult.HistoryOrder> orders = new ArrayList<>();
    List<Order> localOrders = new ArrayList<>();
    List<Order> asynOrders = new ArrayList<>();
    /**
     * Used only while isSearch is true; orderListfilt assigns fresh lists to both on each call.
     */
    private List<OrderListResult.HistoryOrder> filtOrders = new ArrayList<>();
    private List<Order> filtLocalOrders = new ArrayList<>();
    private int selectOrder = -1;
    /**
     * FORMAT1 is the form in which date is stored and parsed; FORMAT2 is used only for display.
     */
    private final String FORMAT1 = "yyyy-MM-dd", FORMAT2 = "yyyy/MM/dd";

    private String date;
    private boolean isSearch;

    private int selectedPosition = -1;
    private ArrayList<PayMethod> payMethods = new ArrayList<>();
    private float totalPrice;
    /**
     * Print lines returned by the server; null means printing falls back to the locally computed
     * payMethods and totalPrice.
     */
    private List<ArrayList<String>> dayStatementPrintData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // The bound fields must exist before initView touches them; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        // date must be set before showDate and loadOrderList, which both read it.
        date = DateUtil.getFormat(FORMAT1);
        showDate();

        orderListAdapter = new OrderListAdapter(getContext(), orders, localOrders);
        gvOrderList.setAdapter(orderListAdapter);
        gvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with 3 server orders shown, position 1 selects shownOrders.get(1),
                // while position 4 selects shownLocalOrders.get(1).
                selectedPosition = position;
                orderListAdapter.setOnItemChecked(position);
                // The lists must match what the adapter currently shows, otherwise a position
                // found during a search would index the full lists.
                List<OrderListResult.HistoryOrder> shownOrders = isSearch ? filtOrders : orders;
                List<Order> shownLocalOrders = isSearch ? filtLocalOrders : localOrders;
                if (position < shownOrders.size()) {
                    getOrderListActivity().onOrderSelected(shownOrders.get(position));
                } else {
                    int position1 = position - shownOrders.size();
                    getOrderListActivity().onOrderSelected(shownLocalOrders.get(position1));
                }
            }
        });

        // payMethods is filled only by refreshStat, so this taller 60dp height applies only when
        // the view is recreated after a load that produced more than 10 methods.
        if (payMethods.size() > 10) {
            gvPaymethodList.getLayoutParams().height = DensityUtils.dp2px(60);
        }
        payMethodListAdapter = new PayMethodListAdapter(getContext(), payMethods);
        gvPaymethodList.setAdapter(payMethodListAdapter);

        loadOrderList();

        etOrderSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Positions change with the filter, so any text change drops the adapter's
                // selection; empty text restores the full lists and turns search off.
                orderListAdapter.selectedPosition = -1;
                if (TextUtils.isEmpty(s)) {
                    orderListAdapter.notifyDataSetChanged(orders, localOrders);
                    isSearch = false;
                } else {
                    isSearch = true;
                    orderListfilt(s.toString());
                }
            }
        });
    }

    /**
     * Keeps orders whose serial_no, as text, or table_name contains s, and for server orders also
     * no; e.g. "12" matches serial 312. The match is a case-sensitive substring test.
     */
    private void orderListfilt(String s) {
        ArrayList<OrderListResult.HistoryOrder> orders = new ArrayList<>();
        ArrayList<Order> localOrder = new ArrayList<>();
        for (OrderListResult.HistoryOrder order : this.orders) {
            if (("" + order.serial_no).contains(s) || order.table_name.contains(s) || order.no.contains(s)) {
                orders.add(order);
            }
        }
        for (Order order : this.localOrders) {
            if (("" + order.serial_no).contains(s) || order.table_name.contains(s)) {
                localOrder.add(order);
            }
        }

        // Stored so the item click handler maps positions against the filtered lists the adapter
        // is showing.
        filtOrders = orders;
        filtLocalOrders = localOrder;
        orderListAdapter.notifyDataSetChanged(orders, localOrder);
    }

    /**
     * Called after each load so that an active search is re-run against the new data rather than
     * the full lists being shown.
     */
    private void showOrders() {
        if (isSearch) {
            orderListfilt(etOrderSearch.getText().toString());
        } else {
            orderListAdapter.notifyDataSetChanged(orders, localOrders);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the network callback checks
        // getView before using them.
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                break;
            case R.id.btn_sync:
                // The count comes from the last loadOrderList; syncOrders queries the pending
                // orders again itself.
                if (asynOrders.size() == 0) {
                    toast("没有待同步的订单");
                    return;
                }
                syncOrders();
                break;
            case R.id.btn_print:
                if (payMethods.size() == 0) {
                    toast("暂无数据");
                    return;
                }
                // A server-supplied print layout takes priority; without one, the local payment
                // totals, total price and date are printed.
                if (dayStatementPrintData == null) {
                    //只打印本地有的数据
                    PrintManager.getInstance().printDayStatement(payMethods, totalPrice, date);
                } else {
                    //打印服务器那边返回的数据
                    PrintManager.getInstance().printCustomData(dayStatementPrintData, true);
                }
                break;
            case R.id.btn_refresh:
                getOrderListActivity().refresh();
                break;
            case R.id.tv_orderlist_date:
                try {
                    // date is in FORMAT1, so splitting on "-" yields year, month and day;
                    // DatePickerDialog expects months 0 to 11, hence month - 1.
                    String[] split = date.split("-");
                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    int day = Integer.parseInt(split[2]);
                    // No date-set listener is passed; the positive button is replaced so the
                    // chosen date is read from the picker in its handler.
                    DatePickerDialog dpd = new DatePickerDialog(getActivity(), null, year, month - 1, day);
                    dpd.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DatePicker datePicker = dpd.getDatePicker();
                            int year = datePicker.getYear();
                            int month = datePicker.getMonth() + 1;//month value range from 0 to 11
                            int day = datePicker.getDayOfMonth();
                            // Zero-padding keeps date in FORMAT1: month 3, day 7 gives "-03-07",
                            // which showDate and the next split both rely on.
                            date = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
                            showDate();
                            selectOrder = -1;
                            // Clearing the text fires the watcher, which turns search off before
                            // the reload.
                            etOrderSearch.setText("");
                            loadOrderList();
                        }
                    });
                    dpd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void loadOrderList() {
        try {
            // The indicator is hidden in both network callbacks; if an exception escapes before
            // the call is queued, it stays visible.
            loadviewOrderList.smoothToShow();
            localOrders.clear();
            asynOrders.clear();
            // Reset so that a failed server call leaves printing on the local statistics.
            dayStatementPrintData = null;

            //未同步订单
            asynOrders.addAll(DaoManager.get().getOrderDao().queryOrderForAsync());
            localOrders.addAll(DaoManager.get().getOrderDao().queryOrderForComplete(date));

            // The label shows the pending count, and the button is disabled when there is nothing
            // to sync.
            btnSync.setText("同步订单(" + asynOrders.size() + ")");
            btnSync.setEnabled(asynOrders.size() != 0);
            Collections.reverse(localOrders);

            // The request is asynchronous; the local lists above are ready before either callback
            // runs.
            HttpManager.getServerApi().getHistoryOrderList(makeParams("date", date)).enqueue(new CallbackPro<OrderListResult>() {
                @Override
                public void success(OrderListResult result) {
                    // The response can arrive after the view was destroyed and the fields unbound;
                    // touching them then would fail.
                    if (getView() == null) {
                        return;
                    }
                    loadviewOrderList.smoothToHide();
                    if (result.isSucceed()) {
                        orders.clear();
                        orders.addAll(result.list);

                        // A fresh server list invalidates any previous selection, so both the
                        // adapter's and the fragment's selection are reset.
                        orderListAdapter.selectedPosition = -1;
                        selectedPosition = -1;
                        showOrders();
                        refreshStat(result);
                    } else {
                        showOrders();
                        refreshStat(localOrders);
                        toast(result.errmsg);
                    }
                }

                @Override
                public void failure(ErrorType errorType, int code) {
                    // Unlike success, there is no getView check here; the try block absorbs
                    // failures from a destroyed view.
                    try {
                        loadviewOrderList.smoothToHide();
                        showOrders();
                        refreshStat(localOrders);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the server's per-method list as is; totalPrice is updated only when
     * all_pay_method_list has an entry, otherwise the previous value stays. The count shows server
     * orders only.
     */
    private void refreshStat(OrderListResult result) {
        // 统计支付方式
        payMethods.clear();
        payMethods.addAll(result.paymethod_list);
        if (result.all_pay_method_list != null && result.all_pay_method_list.size() > 0)
            totalPrice = result.all_pay_method_list.get(0).price;
        dayStatementPrintData = result.print_data;
        payMethodListAdapter.notifyDataSetChanged();

        orderlistTotal.setText("" + orders.size());
    }


    /**
     * Merges payment methods by name across the orders: two orders paying 10 and 5 under the same
     * name give one entry of 15. The first occurrence is added through copy(), and later amounts
     * are added onto that entry. totalPrice sums each order's getPayTypePrice().
     */
    private void refreshStat(List<Order> list) {
        // 统计支付方式
        payMethods.clear();
        totalPrice = 0;
        // 所有订单的支付方式
        for (Order order : list) {
            totalPrice += order.getPayTypePrice();
            // 某个订单的支付方式
            for (PayMethod pm : order.paymethod_list) {
                // 统计
                boolean flag = false;
                // 已有此支付方式，追加金额
                for (PayMethod pm1 : payMethods) {
                    if (pm1.name.equals(pm.name)) {
                        pm1.price += pm.price;
                        flag = true;
                        break;
                    }
                }
                // 没有，新增一个对象
                if (!flag) {
                    payMethods.add(pm.copy());
                }
            }

        }
        // Shows localOrders.size() rather than list.size(); both callers pass localOrders, so
        // these agree.
        orderlistTotal.setText("" + localOrders.size());

        payMethodListAdapter.notifyDataSetChanged();
    }

    private void showDate() {
        // date stays in FORMAT1 internally and is converted to FORMAT2 only for the label.
        tvOrderlistDate.setText(DateUtil.transFormat(date, FORMAT1, FORMAT2));
    }

    /**
     * 同步订单
     */
    public void syncOrders() {
        showLoadingDlg();
        // Queried again rather than reusing asynOrders, so exactly the uploaded list is deleted on
        // success.
        final List<Order> asyncOrders = DaoManager.get().getOrderDao().queryOrderForAsync();
        SyncManager.getInstance().sycnOrders(asyncOrders, new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                dismissLoadingDlg();
                if (result.isSucceed()) {
                    for (Order order : asyncOrders) {
                        // Each order's product rows are deleted before the orders themselves.
                        DaoManager.get().getOrderProDao().delete(order.prolist);
                    }
                    // 删除上传的订单
                    DaoManager.get().getOrderDao().deleteOrder(asyncOrders);
                    toast("同步成功");
                    // Reloading recomputes asynOrders, so the sync button's count drops to reflect
                    // the deletions.
                    loadOrderList();
                } else {
                    toast(result.errmsg);
                }
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                dismissLoadingDlg();
                // The loading dialog is dismissed in both callbacks, so it closes whether or not
                // the upload succeeded.
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

}
