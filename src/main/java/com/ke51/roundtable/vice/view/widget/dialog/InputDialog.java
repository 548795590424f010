/*
 * Shows a text entry dialog with cancel and confirm buttons: confirm passes the field's text to
 * the listener and closes, and cancel just closes. Setters configure the field and button labels
 * and return the dialog for chaining. Every dismissal hides the soft keyboard first.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.util.SoftKeyboardUtils;

public class InputDialog extends BaseDialog {
    public EditText etContent;

    Button btCancel;

    Button btConfirm;

    private OnConfirmListener onConfirmListener;

    public InputDialog(Context ctx, OnConfirmListener listener) {
        super(ctx);
        this.onConfirmListener = listener;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_input, null);
        setContentView(view);
        // Asks for the soft keyboard to be shown whenever the dialog's window takes input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ButterKnife.bind(this, view);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_confirm:
                if (onConfirmListener != null) {
                    // The listener gets the raw text, possibly empty; the dialog closes whether or
                    // not a listener is set.
                    onConfirmListener.onConfirm(etContent.getText().toString());
                }
                dismiss();
                break;
        }
    }

    public InputDialog setBtCancelText(String cancelText) {
        btCancel.setText(cancelText);
        return this;
    }

    public InputDialog setBtConfirmText(String confirmText) {
        btConfirm.setText(confirmText);
        return this;
    }

    /**
     * Puts the cursor after the default text and focuses the field; a null value throws at
     * length().
     */
    public InputDialog setDefValue(String defValue) {
        etContent.setText(defValue);
        etContent.setSelection(defValue.length());
        etContent.requestFocus();
        return this;
    }

    public InputDialog setHint(String hint) {
        etContent.setHint(hint);
        return this;
    }

    public InputDialog setSingleLine(boolean singleLine) {
        etContent.setSingleLine(singleLine);
        return this;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the decor view before the window goes away; both button
        // paths get this because they call dismiss.
        SoftKeyboardUtils.hideSoftKeyboard(getWindow().getDecorView(), getContext());
        super.dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(String content);
    }
}
