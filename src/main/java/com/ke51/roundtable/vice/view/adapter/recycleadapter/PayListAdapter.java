/*
 * Lists the payment methods with a name, a price and a delete button. The given collection is
 * copied into a new list, so later changes to it don't reach the adapter. Delete reaches the
 * listener only when the method allows deletion. Otherwise a message event is posted on EventBus's
 * default bus and nothing is removed.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.event.PrintMsgEvent;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.view.widget.dialog.ClearPayDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;

public class PayListAdapter extends BaseRecyclerViewAdapter<PayListAdapter.PayHolder, PayMethod> {

    private ClearPayDialog.PayMehodOpListener payMehodOpListener;

    public PayListAdapter(Context context, Collection<PayMethod> methods, ClearPayDialog.PayMehodOpListener payMehodOpListener) {
        super(context, new ArrayList<PayMethod>(methods));
        this.payMehodOpListener = payMehodOpListener;
    }

    @Override
    public PayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_paymethod, parent, false);
        return new PayHolder(v);
    }


    @Override
    public void onBindViewHolder(final PayHolder holder, int position) {
        // The method is captured as final so that the click handler acts on the item bound to this
        // row.
        final PayMethod method = data.get(position);
        holder.tvName.setText(method.name);
        // The price is trimmed by DecimalUtil and shown with a ￥ prefix.
        holder.tvPrice.setText("￥" + DecimalUtil.trim(method.price));
        holder.btDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's own list is not changed here; the listener has to remove the item
                // or refresh the adapter.
                if (method.deletable()) {
                    if (payMehodOpListener != null) {
                        payMehodOpListener.onPayMehodDeleted(method);
                    }
                } else {
                    // A method that can't be deleted posts a PrintMsgEvent with its name and a
                    // fixed text instead.
                    EventBus.getDefault().post(new PrintMsgEvent(method.name + "请在主收银退款"));
                }
            }
        });

    }

    /**
     * Uses RecyclerHolder's findViewById to look up the row's three views once.
     */
    public class PayHolder extends RecyclerHolder {
        public TextView tvPrice, tvName;
        public Button btDel;

        public PayHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) findViewById(R.id.tv_pay_price_item);
            tvName = (TextView) findViewById(R.id.tv_pay_name_item);
            btDel = (Button) findViewById(R.id.bt_pay_delete_item);
        }
    }
}
