/*
 * Builds the whole prompt in the constructor. The confirm button hands the field's raw text to the
 * listener and then closes; that text is not trimmed and may be empty. Both buttons close through
 * the overridden dismiss, which hides the soft keyboard before the dialog goes away.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.util.SoftKeyboardUtils;

/**
 * Prompt with a title, a message and one entry field. Type 1 asks for a password (the text is
 * hidden); any other type asks for plain text. The typed text goes to the listener on 确定.
 */
public class RecycleInputDialog extends BaseDialog {

    private static final int TYPE_PASSWORD = 1;

    private EditText etInput;
    private OnConfirmListener listener;

    public RecycleInputDialog(Context context, String msg, String title, OnConfirmListener listener) {
        // The short form passes type 0, which keeps the layout's own input type.
        this(context, msg, title, 0, listener);
    }

    public RecycleInputDialog(Context context, String msg, String title, int type, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_recycle_input);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(msg);
        etInput = (EditText) findViewById(R.id.et_recycle_input);
        if (type == TYPE_PASSWORD) {
            // The text class and the password variation are combined; the variation alone would
            // leave the class unset.
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        ((Button) findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.dialog_btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etInput.getText().toString();
                // The field is named through the class because a constructor parameter called
                // listener is also in scope; both refer to the same object here.
                if (RecycleInputDialog.this.listener != null) {
                    RecycleInputDialog.this.listener.onConfirmClicked(text);
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss for cancel, confirm and any outside caller of dismiss().
        SoftKeyboardUtils.hideSoftKeyboard(getWindow().getDecorView(), getContext());
        super.dismiss();
    }

    public interface OnConfirmListener {
        void onConfirmClicked(String str);
    }
}
