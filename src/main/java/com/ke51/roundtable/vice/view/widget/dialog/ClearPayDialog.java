/*
 * Lists the payments returned by order.getPaysExcDiscountAndPresent(). The user can delete a
 * single payment through the list adapter, or delete the payments from getPayMethodsExceptSpec()
 * through a confirmed clear button. Deletions are optimistic: the payments are removed from the
 * local order and the list is redrawn, then their ids are sent to the local API. On success the
 * server's order replaces the local one and goes to the listener; on rejection or network failure
 * the removed payments are added back. The dialog closes itself once the listed collection is
 * empty.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.OrderDetailResult;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.PayListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ClearPayDialog extends BaseDialog {

    /**
     * Filled by ClearPayDialog$$ViewBinder during ButterKnife.bind, so these stay package-private
     * and non-final.
     */
    RecyclerView rvPayList;
    Button btPayClear;
    private PayListAdapter payListAdapter;
    private Collection<PayMethod> payMethods = new ArrayList<>();
    private Order order;
    private PayMehodOpListener payMehodOpListener;

    public ClearPayDialog(Context context, Order order, PayMehodOpListener payMehodOpListener) {
        super(context);
        this.payMehodOpListener = payMehodOpListener;
        this.order = order;
        // The fields are set before init and show because refresh reads order.
        this.payMethods = order.getPaysExcDiscountAndPresent();
        init();
        try {
            // Exceptions from show are swallowed without logging.
            show();
        } catch (Exception e) {
        }
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_clear_pay, null);
        setContentView(view);
        // Binding must happen before refresh, which uses rvPayList.
        ButterKnife.bind(this, view);
        refresh();
    }

    private void refresh() {
        // The adapter and layout manager are created once. Later calls only re-query the order and
        // push the new collection to the existing adapter.
        if (payListAdapter == null) {
            payListAdapter = new PayListAdapter(getContext(), payMethods, new PayMehodOpListener() {
                @Override
                public void onPayMehodDeleted(PayMethod... payMethod) {
                    // Row deletions arrive here as varargs and take the same path as the clear
                    // button.
                    delPayMethod(Arrays.asList(payMethod));
                }

                @Override
                public void onOrderRefresh(Order order) {

                }
            });
            rvPayList.setAdapter(payListAdapter);
            rvPayList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        payMethods = order.getPaysExcDiscountAndPresent();
        payListAdapter.notifyDataSetChanged(payMethods);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_paymethod_clear:
                // DAlertDialog shows itself in its constructor, so the setter chain runs on an
                // already-created dialog.
                new DAlertDialog(getContext(), DAlertDialog.STYLE_ALERT_WITH_2BTN)
                        .setTitle("提示")
                        .setMessage("确认清空所有支付吗（部分支付方式不允许删除）？")
                        .setCancelButton("取消", null)
                        .setConfirmButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing deletes getPayMethodsExceptSpec() rather than the
                                // displayed collection.
                                delPayMethod(order.getPayMethodsExceptSpec());
                            }
                        });
                break;
        }
    }

    private void delPayMethod(final List<PayMethod> payMethod) {
        try {
            // payIds starts and ends with a comma, e.g. ids 5 and 9 give ",5,9,". An empty list
            // sends just ",".
            String payIds = ",";
            for (PayMethod pays : payMethod) {
                payIds += pays.id + ",";
                // Local removal happens before the request so the list updates at once. refresh
                // runs after each single removal.
                order.paymethod_list.remove(pays);
                refresh();
            }

            ParamsMap params = new ParamsMap()
                    .add("order_no", order.no)
                    .add("pay_ids", payIds);
            CallbackPro<OrderDetailResult> callback = new CallbackPro<OrderDetailResult>() {
                @Override
                public void success(OrderDetailResult result) {
                    // The server's order replaces the local one only when a listener is set;
                    // otherwise the locally trimmed order stays.
                    if (result.isSucceed()) {
                        if (payMehodOpListener != null) {
                            order = result.order;
                            payMehodOpListener.onOrderRefresh(order);
                        }
                        // Closes when the current order has no listed payments left, e.g. after
                        // everything was cleared.
                        if(order.getPaysExcDiscountAndPresent().size()>0){
                            refresh();
                        }else {
                            ClearPayDialog.this.dismiss();
                        }
                    } else {
                        toast(result.errmsg);
                        // Rejected payments are appended to the end of paymethod_list, so their
                        // position in the list may change.
                        order.paymethod_list.addAll(payMethod);
                        refresh();
                    }
                }

                @Override
                public void failure(ErrorType errorType, int code) {
                    toast("与主收银机通信异常，请检查网络后重试");
                    // On network failure the same rollback as a rejection restores the removed
                    // payments.
                    order.paymethod_list.addAll(payMethod);
                    refresh();
                }
            };
            HttpManager.getLocalApi()
                    .delPay(params)
                    .enqueue(callback);
        } catch (Exception e) {
            // Any local removals made before an exception stay in effect.
            e.printStackTrace();
        }
    }

    /**
     * Receives row deletions from the adapter and the refreshed order after a successful server
     * response.
     */
    public interface PayMehodOpListener {
        void onPayMehodDeleted(PayMethod... payMethod);

        void onOrderRefresh(Order order);
    }
}
