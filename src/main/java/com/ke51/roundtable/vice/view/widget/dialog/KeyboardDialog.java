/*
 * A modal numeric-entry dialog: a title and an initial value go in, and the typed value is handed
 * to a Listener. Input comes only from an on-screen KeyBoardViewForPay that writes into the
 * dialog's EditText. Confirm passes the trimmed, non-empty text to ok() and dismisses. The cancel
 * button, an outside touch or back each report cancel() once. The window is sized as a fraction of
 * the real display.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay;
import com.ke51.roundtable.vice.view.widget.MyToast;

public class KeyboardDialog extends Dialog {

    /**
     * Shown in the field when the dialog is created; the constructor replaces this default.
     */
    private String text = "";
    private String title;
    private Listener mListener;
    private EditText mEditText;
    /**
     * 1 when the title contains either of the two substrings checked in the constructor, otherwise
     * 2; only 2 changes key handling.
     */
    private int type;

    public KeyboardDialog(Context context, Listener listener, String text, String title) {
        super(context);
        this.mListener = listener;
        this.title = title;
        this.text = text;
        // title must be non-null here, or contains() throws.
        this.type = title.contains("库存") || title.contains("单价") ? 1 : 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_keyboard);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        mEditText = (EditText) findViewById(R.id.dialog_member_num);
        // TYPE_NULL stops the system soft keyboard from opening, so the field only changes through
        // the keypad.
        mEditText.setInputType(InputType.TYPE_NULL);
        mEditText.setHint("请输入" + title);//设置空提示
        mEditText.setText(text);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        final KeyBoardViewForPay keyboardView = (KeyBoardViewForPay) findViewById(R.id.number_keyboard);
        keyboardView.setListener(new KeyBoardViewForPay.KeyboardOnClickListener() {
            @Override
            public void onClickConfirm() {
                // Without a listener, confirm does nothing and the dialog stays open.
                if (mListener != null) {
                    String str = mEditText.getText().toString().trim();
                    // Whitespace-only input also counts as empty: a toast shows and the dialog
                    // stays open.
                    if (TextUtils.isEmpty(str)) {
                        MyToast.show(getContext(), title + "不能为空", false);
                        return;
                    }
                    mListener.ok(str);
                    dismiss();
                }

            }

            @Override
            public void onClickNum(String s) {
                TextView textView = keyboardView.getTextView();
                // With type 2 and text containing a dot, the last character is cut on each key, so
                // "12.5" becomes "12.".
                if (type == 2) {
                    if (textView.getText().length() > 0) {
                        if (textView.getText().toString().contains(".")) {
                            textView.setText(textView.getText().toString().substring(0, textView.getText().length() - 1));
                        }
                    }
                }
            }

            @Override
            public void onClickDelete(String s) {

            }

        });
        // The keypad's getTextView() in onClickNum returns this field, so both handlers work on
        // the same text.
        keyboardView.setTextView(mEditText);

        findViewById(R.id.dialog_ibtn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancel();
                }
                // dismiss() does not fire the OnCancelListener, so cancel() reaches the listener
                // only once.
                dismiss();
            }
        });

        getWindow().setBackgroundDrawableResource(R.color.transparent);


        //设置window属性
        WindowManager.LayoutParams a = getWindow().getAttributes();
        a.gravity = Gravity.CENTER;
        Point point = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getRealSize(point);
        // On a 1920x1080 display, height is (int)(1080*0.56)=604 and width (int)(1920*0.34)=652.
        a.height = (int) ((point.y) * 0.56);
        a.width = (int) (point.x * 0.34);

        getWindow().setAttributes(a);
        setCanceledOnTouchOutside(true);

        // An outside touch or back calls cancel; ok and the cancel button tell the listener
        // themselves.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.cancel();
                }

            }
        });
    }

    public interface Listener {
        void ok(String str);

        void cancel();
    }
}
