package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PendingOrder;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.AllConfirmResult;
import com.ke51.roundtable.vice.net.http.result.PendingOrderResult;
import com.ke51.roundtable.vice.net.http.result.RefusalReason;
import com.ke51.roundtable.vice.view.activity.PendingOrderActivity;
import com.ke51.roundtable.vice.view.adapter.gridadapter.RefusalReasonAdapter;
import com.ke51.roundtable.vice.view.adapter.listadapter.PendingOrderProListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail dialog for a pending delivery order. It lets the user print, accept, refuse with a
 * reason, and mark delivery or completion.
 */
public class PendingOrderDetailDialog extends BaseDialog {
    TextView tvTitlePending;
    ImageButton ibBackPending;
    TextView tvUserNamePending;
    TextView tvPendingReceiversPhone;
    TextView tvAddressPending;
    TextView tvRemarkPending;
    TextView tvNoPending;
    Button btPrintPending;
    ListView lvProductPending;
    TextView tvLabelTotal;
    TextView tvTotalPrice;
    TextView tvDelivery;
    TextView tvDeliveryPrice;
    TextView tvPackage;
    TextView tvPackagePrice;
    TextView tvDiscountPrice;
    LinearLayout llOrderDetail;
    EditText etReason;
    GridView gvRefusalReason;
    Button btCancelAndRefund;
    Button btPrintAndAccept;
    LinearLayout llTypePending;
    Button btOrderCompleted;
    RelativeLayout rlTypeDelivery;
    Button btOrderDelivery;
    RelativeLayout rlTypeMaking;
    LinearLayout llOrderRefusal;
    private Context context;
    private PendingOrder pendingOrder;
    private PendingOrderProListAdapter proListAdapter;
    private ArrayList<RefusalReason> cancel_data=new ArrayList<>();
    private RefusalReasonAdapter refusalReasonAdapter;
    private RefusalReason reason;
    private boolean refusalUIIsShowing=false;

    /**
     * result must be non-null. cancel_data is replaced by result.cancel_data, so the initial empty
     * list never survives construction.
     */
    public PendingOrderDetailDialog(Context context,  PendingOrderResult result) {
        super(context);
        this.context = context;
        this.pendingOrder = result.order;
        this.cancel_data=result.cancel_data;
        initView();
        show();
    }

    private void initView() {
        // setContentView must precede bind, or the required views are not found.
        setContentView(R.layout.dialog_pending_order_detail);
        ButterKnife.bind(this);

        tvTitlePending.setText("外送单");
        tvNoPending.setText("外送号：" + pendingOrder.day_serial_num);
        tvAddressPending.setText(pendingOrder.address);
        tvUserNamePending.setText(pendingOrder.name);
        tvPendingReceiversPhone.setText(pendingOrder.tel);
        tvRemarkPending.setText("备注：" + pendingOrder.remark);
        tvDiscountPrice.setText(pendingOrder.discount_price + "元");
        tvTotalPrice.setText(pendingOrder.original_price + "元");
        // The delivery and package rows are only made visible when their price is above 0. Nothing
        // here hides them.
        if (pendingOrder.delivery_price>0) {
            tvDelivery.setVisibility(View.VISIBLE);
            tvDeliveryPrice.setText(pendingOrder.delivery_price+"元");
        }
        if (pendingOrder.package_price>0) {
            tvPackage.setVisibility(View.VISIBLE);
            tvPackagePrice.setText(pendingOrder.package_price+"元");
        }
        // status must be non-null, because a switch on a null String throws NullPointerException.
        // Any status other than these three shows none of the action groups.
        switch (pendingOrder.status){
            case "待确认":
                llTypePending.setVisibility(View.VISIBLE);
                break;

            case "配送中":
                rlTypeDelivery.setVisibility(View.VISIBLE);
                break;
            case "制作中":
                rlTypeMaking.setVisibility(View.VISIBLE);
                break;
        }



        proListAdapter = new PendingOrderProListAdapter(getContext(), pendingOrder.product_list);
        lvProductPending.setAdapter(proListAdapter);
    }


    /**
     * The ViewBinder wires this to six buttons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back_pending:
                dismiss();
                break;
            case R.id.bt_print_pending:
                PrintManager.getInstance().printPendingOrder(pendingOrder,true);
                break;
            case R.id.bt_cancel_and_refund:
                 showOrHideRefusalUI(!refusalUIIsShowing);
                break;
            case R.id.bt_print_and_accept:
                // The same button has two meanings. It confirms the refusal while the refusal UI
                // is showing, and otherwise accepts the order.
                if (refusalUIIsShowing){
                    orderOp("cancel");
                }else {
                    orderOp("confirm");
                }
                break;
            case R.id.bt_order_completed:
                orderOp("finishdelivery");
                break;
            case R.id.bt_order_delivery:
                orderOp("delivery");
                break;
        }
    }

    /**
     * context must be a PendingOrderActivity, or the cast at the end throws ClassCastException.
     */
    private void orderOp(final String op) {
        HashMap<String, String> params = new HashMap<>();
        params.put("no", pendingOrder.no);
        params.put("op", op);
        if (op.equals("cancel")) {
            if (reason != null) {
                reason.customReason = etReason.getText().toString().trim();
                params.put("reason_code", reason.code);
                params.put("reason", reason.reason);
            }
            // A custom reason replaces the preset text under the same "reason" key. The preset
            // reason_code is kept.
            if (reason != null && !TextUtils.isEmpty(reason.customReason)){
                params.put("reason", reason.customReason);
            }
        }

        ((PendingOrderActivity) context).cacheMap.remove(pendingOrder.no);
        HttpManager.getServerApi().pendingOrderOp(params).enqueue(new CallbackPro<AllConfirmResult>() {
            @Override
            public void success(AllConfirmResult result) {
                if (result.isSucceed()) {
                    if (op.equals("confirm")) {
                        PrintManager.getInstance().printPendingOrder(pendingOrder, false);
                    }
                    dismiss();
                    ((PendingOrderActivity) context).getPendingOrderList(null, null);
                } else {
                    toast(result.errmsg);
                }
            }

            @Override
            public void failure(ErrorType type, int errorCode) {
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    /**
     * The refusal grid's adapter is built on first show and reused afterward, so the last selected
     * reason persists across toggles.
     */
    private void showOrHideRefusalUI(boolean refusalUIIsShowing) {
        this.refusalUIIsShowing = refusalUIIsShowing;
        btCancelAndRefund.setText(refusalUIIsShowing?"返回":"取消并退款");
        btPrintAndAccept.setText(refusalUIIsShowing?"确定":"接单并打印");
        llOrderDetail.setVisibility(refusalUIIsShowing?View.GONE:View.VISIBLE);
        llOrderRefusal.setVisibility(refusalUIIsShowing?View.VISIBLE:View.GONE);
        tvTitlePending.setText(refusalUIIsShowing?"拒绝理由":"外送单");
        if (refusalReasonAdapter==null&&refusalUIIsShowing){
            refusalReasonAdapter = new RefusalReasonAdapter(getContext(), cancel_data, new RefusalReasonAdapter.ReasonSeletedListener() {
                @Override
                public void onReasonSeleted(RefusalReason reason) {
                    PendingOrderDetailDialog.this.reason=reason;
                }
            });
            gvRefusalReason.setAdapter(refusalReasonAdapter);
        }
    }
}
