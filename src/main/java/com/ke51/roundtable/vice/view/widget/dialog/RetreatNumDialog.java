/*
 * Shows an order item's name, quantity and unit, with an editable amount that starts at the full
 * quantity. The -/+ buttons and confirm all read the field through getNum and write it through
 * setNum. Typed and stepped values therefore share one format and one parse. The buttons only
 * clamp the values they step to. Confirm checks the range again because typed text bypasses those
 * clamps. Out-of-range input gets a toast and the dialog stays open.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.util.DecimalUtil;

/**
 * Asks how much of an order item to retreat, from more than 0 up to its whole quantity, which is
 * the starting value. -/+ step by 1. Shown from the constructor.
 */
public class RetreatNumDialog extends BaseDialog {

    private EditText etRetreatNum;
    private OrderPro orderPro;
    private OnRetreatConfirmListener listener;

    public RetreatNumDialog(Context context, OrderPro orderPro, OnRetreatConfirmListener listener) {
        super(context);
        this.orderPro = orderPro;
        this.listener = listener;
        setContentView(R.layout.dialog_retreat_num);
        ((TextView) findViewById(R.id.tv_retreat_pro_name)).setText(orderPro.name + " × " + DecimalUtil.trim2Str(orderPro.num) + orderPro.unit_name);
        etRetreatNum = (EditText) findViewById(R.id.et_retreat_num);
        setNum(orderPro.num);

        ((Button) findViewById(R.id.bt_retreat_minus)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus steps only while the result stays above 0. From 1 the field stays at 1;
                // from 0.5 the result would be -0.5, so nothing changes.
                float num = getNum() - 1;
                if (num > 0) {
                    setNum(num);
                }
            }
        });
        ((Button) findViewById(R.id.bt_retreat_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus is capped at the item's quantity. With a quantity of 2.5, pressing plus at
                // 2 gives 2.5, not 3.
                setNum(Math.min(getNum() + 1, RetreatNumDialog.this.orderPro.num));
            }
        });
        ((Button) findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.dialog_btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float num = getNum();
                // Checked again here because a typed amount never passed the button clamps, for
                // example 0 or more than the quantity.
                if (num <= 0 || num > RetreatNumDialog.this.orderPro.num) {
                    toast("退菜数量需大于0且不超过" + DecimalUtil.trim2Str(RetreatNumDialog.this.orderPro.num));
                    return;
                }
                if (RetreatNumDialog.this.listener != null) {
                    RetreatNumDialog.this.listener.onConfirm(num);
                }
                dismiss();
            }
        });
        // Shown only after every listener is wired.
        show();
    }

    private float getNum() {
        // Reads the field fresh on each call, so a typed value counts the same as a stepped one.
        return DecimalUtil.parse(etRetreatNum.getText().toString().trim());
    }

    private void setNum(float num) {
        etRetreatNum.setText(DecimalUtil.trim2Str(num));
        // Moves the cursor to the end so further typing extends the number.
        etRetreatNum.setSelection(etRetreatNum.getText().length());
    }

    public interface OnRetreatConfirmListener {
        void onConfirm(float retreatNum);
    }
}
