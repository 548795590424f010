/*
 * Collects a trimmed, non-empty reason and passes it to the subclass's onConfirm, then closes.
 * Cancel closes without calling onConfirm. Every close hides the soft keyboard first, through the
 * overridden dismiss.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.util.SoftKeyboardUtils;

/**
 * Asks for the reason when cooked items are retreated (the shop's delete_product_reason setting).
 * The reason may not be empty; the subclass receives it in onConfirm.
 */
public abstract class RetreatProReasonDialog extends BaseDialog {

    private EditText etReason;

    public RetreatProReasonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_retreat_reason);
        etReason = (EditText) findViewById(R.id.et_retreat_reason);
        ((Button) findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.dialog_btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, a reason made only of spaces counts as empty. It is refused with
                // the hint text and the dialog stays open.
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    toast(getContext().getString(R.string.dlg_retreat_reason_hint));
                    return;
                }
                // onConfirm runs before dismiss, so the dialog and its field still exist while the
                // subclass handles the reason.
                onConfirm(reason);
                dismiss();
            }
        });
    }

    public abstract void onConfirm(String reason);

    @Override
    public void dismiss() {
        // Also covers callers outside this class that call dismiss().
        SoftKeyboardUtils.hideSoftKeyboard(getWindow().getDecorView(), getContext());
        super.dismiss();
    }
}
