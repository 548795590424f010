/*
 * Offers two action buttons, and each ends the dialog through confirm with a fixed op code of 1 or
 * 2, together with the notify box state. Cancel closes without calling the listener. The dialog
 * performs neither operation itself; the listener does.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;

/**
 * Asked after a table is dragged onto another: 换桌 (op 1) moves the order to the target, 并台
 * (op 2) merges the two. The check box says whether the kitchen is notified. Shown from the
 * constructor.
 */
public class TableOpDialog extends BaseDialog {

    /**
     * These codes reach the listener unchanged, so its handling must use the same values.
     */
    private static final int OP_CHANGE = 1;
    private static final int OP_MERGE = 2;

    private CheckBox cbNotify;
    private OnConfirmListener listener;

    public TableOpDialog(Context context, String fromName, String toName, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_table_op);
        ((TextView) findViewById(R.id.tv_table_op_msg)).setText(fromName + " → " + toName);
        cbNotify = (CheckBox) findViewById(R.id.cb_table_op_notify);
        ((Button) findViewById(R.id.bt_table_change)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(OP_CHANGE);
            }
        });
        ((Button) findViewById(R.id.bt_table_merge)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(OP_MERGE);
            }
        });
        ((Button) findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }

    private void confirm(int op) {
        // With no listener the op is dropped, but the dialog still closes.
        if (listener != null) {
            listener.onConfirm(op, cbNotify.isChecked());
        }
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(int op, boolean notify);
    }
}
