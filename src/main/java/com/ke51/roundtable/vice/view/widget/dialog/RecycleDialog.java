/*
 * Shows a centered prompt without a title bar and, on confirmation, hands the caller's message and
 * an integer type to the callback; the dialog itself never reads the type. The constructor stores
 * its arguments before calling show(), because the first show() runs onCreate, which reads msg and
 * wires the buttons. setTitle needs the inflated layout, so it belongs after construction.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;

/**
 * Confirm dialog with a message and 取消/确定. It is shown from the constructor, so setTitle finds
 * the inflated views. On 确定 the listener gets the message and the type the dialog was made with.
 */
public class RecycleDialog extends Dialog {

    private int type;
    private String msg;
    private OnCompleteListener listener;

    public RecycleDialog(Context context, OnCompleteListener listener, String msg) {
        // The short form passes type 0.
        this(context, 0, listener, msg);
    }

    public RecycleDialog(Context context, int type, OnCompleteListener listener, String msg) {
        super(context);
        this.type = type;
        this.listener = listener;
        this.msg = msg;
        // A failure in show() is printed and swallowed, so the constructor always returns.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recycle);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Touches outside the window do not close it.
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.dialog_message)).setText(msg);
        ((Button) findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.dialog_btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before dismiss and gets the msg and type fixed in the
                    // constructor.
                    listener.OnComplete(msg, type);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this for chaining, as in new RecycleDialog(ctx, l, msg).setTitle(t).
     */
    public RecycleDialog setTitle(String title) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        return this;
    }

    public interface OnCompleteListener {
        void OnComplete(String msg, int type);
    }
}
