/*
 * Lists pending orders from the main cash register in a grid and lets staff filter, inspect and
 * confirm them. getPendingOrderList fetches the list, refreshPendingOrderList stores it and builds
 * the adapter on the first load, and filtOrderList narrows what the grid shows using the three cur
 * values. The radio groups and the search box update those values. Tapping an order shows its
 * details, which are fetched once and then served from cacheMap. The header action sends every
 * "待确认" order for confirmation in one request and then reloads.
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.custom.SimpleTextWatcher;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.AllConfirmResult;
import com.ke51.roundtable.vice.net.http.result.PendingOrderListResult;
import com.ke51.roundtable.vice.net.http.result.PendingOrderResult;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.view.adapter.gridadapter.PendingOrderListAdapter;
import com.ke51.roundtable.vice.view.widget.dialog.PendingOrderDetailDialog;
import com.ke51.roundtable.vice.view.widget.dialog.RecycleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One handler serves both radio groups, because every button id maps to exactly one filter value.
 */
public class PendingOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Written by the view binder during ButterKnife.bind; package-private so the binder in the
     * same package can assign them.
     */
    ImageView ivClearSearchKeyword;
    ImageView ivPendingRefresh;
    RadioButton rbPendingAll;
    RadioButton rbPendingOutside;
    RadioButton rbPendingOther;
    RadioGroup rgChanelPicker;
    RadioGroup rgStatusPicker;
    TextView tvLookUpHistory;
    TextView tvPendingAllCook;
    TextView tvAllFinishdelivery;
    RadioButton rbPendingOrderAll;
    RadioButton rbPendingOrderPending;
    RadioButton rbPendingOrderMaking;
    RadioButton rbPendingOrderDelivery;
    GridView gvPendingOrders;
    EditText editSearch;
    ImageView imgSearch;
    TextView tvPendingBack;

    private PendingOrderListAdapter pendingOrderListAdapter;
    /**
     * Holds the full list from the last successful load. Filtering builds separate lists and never
     * changes this one.
     */
    private List<PendingOrderListResult.PendingOrderList> pendingOrderList = new ArrayList<>();
    /**
     * Order details keyed by order number; the refresh button and 全部接单 clear it.
     */
    public HashMap<String, PendingOrderResult> cacheMap = new HashMap<>();

    /**
     * An empty value means no filter on that dimension; filtOrderList treats each empty string as
     * match-all.
     */
    private String curStatus = "", curChannel = "", curKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_order);
        // Binding must come before initView, which uses the bound radio groups and search box.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        getPendingOrderList(null, null);
    }

    /**
     * Sends the tel stored in SPUtils plus an optional status and keyword. The loading dialog
     * stays up until one of the two callbacks dismisses it. Every call in this file passes null
     * for both, so only tel is sent.
     */
    public void getPendingOrderList(String status, String keyword) {
        showLoadingDlg();
        HashMap<String, String> map = new HashMap<>();
        map.put("tel", SPUtils.getString("tel"));
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        // A keyword overrides status: with status "制作中" and keyword "12", only tel and keyword=12
        // are sent, so the search spans all statuses.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
            if (map.get("status") != null) {
                map.remove("status");
            }
        }
        HttpManager.getServerApi().getPendingOrderList(map).enqueue(new CallbackPro<PendingOrderListResult>() {
            @Override
            public void success(PendingOrderListResult response) {
                dismissLoadingDlg();
                // errcode "0" means success. Any other value shows the server's errmsg and leaves
                // the shown list unchanged.
                if (response.errcode.equals("0")) {
                    refreshPendingOrderList(response.list);
                } else {
                    toast(response.errmsg);
                }
            }

            @Override
            public void failure(ErrorType type, int errorCode) {
                dismissLoadingDlg();
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }


    /**
     * Replaces the stored list and creates the adapter and item-click handler only on the first
     * call. It then reapplies the current filters, so a reload keeps the user's channel, status
     * and keyword choices.
     */
    private void refreshPendingOrderList(List<PendingOrderListResult.PendingOrderList> pendingOrderList) {
        this.pendingOrderList = pendingOrderList;
        if (pendingOrderListAdapter == null) {
            pendingOrderListAdapter = new PendingOrderListAdapter(this, this.pendingOrderList);
            gvPendingOrders.setAdapter(pendingOrderListAdapter);
            gvPendingOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final String no = pendingOrderListAdapter.getItem(position).no;
                    // A cache hit opens the dialog with no request. Entries are stored under
                    // response.order.no, so a hit depends on that value matching the list item's
                    // no.
                    if (cacheMap.containsKey(no)) {
                        new PendingOrderDetailDialog(PendingOrderActivity.this, cacheMap.get(no));
                    } else {
                        // On error or failure nothing is cached, so the next tap on the same order
                        // requests it again.
                        ParamsMap map = makeParams("no", no);
                        HttpManager.getServerApi().getPendingOrderDetail(map).enqueue(new CallbackPro<PendingOrderResult>() {
                            @Override
                            public void success(PendingOrderResult response) {
                                if (response.errcode.equals("0")) {
                                    cacheMap.put(response.order.no, response);
                                    new PendingOrderDetailDialog(PendingOrderActivity.this, response);
                                } else {
                                    toast(response.errmsg);
                                }
                            }

                            @Override
                            public void failure(ErrorType type, int errorCode) {
                                toast("与主收银机通信异常，请检查网络后重试");
                            }
                        });
                    }
                }
            });
        }
        // On the first load this is the call that pushes the data into the new adapter, already
        // filtered by any choices made while loading.
        filtOrderList();
    }

    private void initView() {
        rgChanelPicker.setOnCheckedChangeListener(this);
        rgStatusPicker.setOnCheckedChangeListener(this);
        // The keyword is matched against day_serial_num, hence the number keyboard. Each keystroke
        // filters locally without a request.
        editSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                curKeyword = s.toString();
                filtOrderList();
            }
        });
    }

    /**
     * Dispatches by view id for the five views the binder wired to this method.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_search_keyword:
                // Setting empty text fires the text watcher, which resets curKeyword and
                // re-filters.
                editSearch.setText("");
                break;
            case R.id.iv_pending_refresh:
                // Dropping the cached details makes orders opened after the reload fetch fresh
                // data.
                cacheMap.clear();
                getPendingOrderList(null, null);
                break;
            case R.id.tv_look_up_history:
                startActivity(new Intent(this, OrderHistoryActivity.class));
                break;
            case R.id.tv_pending_all_cook:
                // allCook runs only once the dialog reports completion; the content and number it
                // passes back are ignored.
                new RecycleDialog(this, 9, new RecycleDialog.OnCompleteListener() {
                    @Override
                    public void OnComplete(String content, int num) {
                        allCook();
                    }
                }, "确认全部接单下厨？");
                break;
            case R.id.tv_pending_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Channel ids set curChannel, which is compared with p.type. Status ids set curStatus,
        // which is compared with p.status. Each change leaves the other filter as it was.
        switch (checkedId) {
            case R.id.rb_pending_all:
                curChannel = "";
                break;
            case R.id.rb_pending_other:
                curChannel = "第三方订单";
                break;
            case R.id.rb_pending_outside:
                curChannel = "外送订单";
                break;
            case R.id.rb_pending_order_all:
                curStatus = "";
                break;
            case R.id.rb_pending_order_delivery:
                curStatus = "配送中";
                break;
            case R.id.rb_pending_order_making:
                curStatus = "制作中";
                break;
            case R.id.rb_pending_order_pending:
                curStatus = "待确认";
                break;
        }
        filtOrderList();
    }

    /**
     * Joins the numbers of the "待确认" orders in the full list, not the filtered view: orders A1 and
     * B2 give "A1,B2," and the trailing comma is cut to "A1,B2". The result is sent with
     * op=confirm.
     */
    private void allCook() {
        HashMap<String, String> map = new HashMap<>();
        String no = "";
        for (PendingOrderListResult.PendingOrderList pendingOrderList : pendingOrderList) {
            if (pendingOrderList.status.equals("待确认")) {
                no += pendingOrderList.no + ",";
            }
        }
        // The string stays empty when no order matched, and then no request is made.
        if (no.length() > 1) {
            map.put("no", no.substring(0, no.length() - 1));
            map.put("op", "confirm");
            showLoadingDlg();
            HttpManager.getServerApi().pendingOrderOp(map).enqueue(new CallbackPro<AllConfirmResult>() {
                @Override
                public void success(AllConfirmResult result) {
                    dismissLoadingDlg();
                    if (result.isSucceed()) {
                        // Confirming changes order statuses, so cached details are dropped and the
                        // list is fetched again.
                        cacheMap.clear();
                        getPendingOrderList(null, null);
                    } else {
                        toast(result.errmsg);
                    }
                }

                @Override
                public void failure(ErrorType type, int errorCode) {
                    dismissLoadingDlg();
                    toast("与主收银机通信异常，请检查网络后重试");
                }
            });
        } else {
            toast("列表中无待确认订单");
        }
    }


    private void filtOrderList() {
        // Nothing to filter until the first list has been loaded
        if (pendingOrderListAdapter == null) {
            return;
        }
        boolean anyStatus = TextUtils.isEmpty(curStatus), anyChannel
                = TextUtils.isEmpty(curChannel), anyKeyword
                = TextUtils.isEmpty(curKeyword);
        // With no filter set, the full stored list is handed to the adapter unchanged.
        if (anyKeyword && anyStatus && anyChannel) {
            pendingOrderListAdapter.notifyDataSetChanged(pendingOrderList);
        } else {
            // Prints the start time and then the elapsed milliseconds of the filtering loop to
            // standard output.
            long s = System.currentTimeMillis();
            System.out.println(s);
            List<PendingOrderListResult.PendingOrderList> list = new ArrayList<>();
            for (PendingOrderListResult.PendingOrderList p : pendingOrderList) {
                // Keyword is a substring match on day_serial_num, while status and channel must
                // match exactly. With keyword "3" and status "制作中", an order with serial "13" that
                // is 制作中 is kept, and the same serial in 待确认 is dropped.
                if ((anyKeyword || p.day_serial_num.contains(curKeyword))
                        && (anyStatus || curStatus.equals(p.status))
                        && (anyChannel || curChannel.equals(p.type))
                        ) {
                    list.add(p);
                }
            }
            long e = System.currentTimeMillis() - s;
            System.out.println(e);
            pendingOrderListAdapter.notifyDataSetChanged(list);
        }
    }
}
