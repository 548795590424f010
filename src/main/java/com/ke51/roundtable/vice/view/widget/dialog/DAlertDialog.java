/*
 * Shows a centered alert as soon as it is built; it cannot be cancelled by default, and a style
 * constant picks one of three layouts. Because show() in the constructor runs onCreate, the layout
 * exists when the fluent setters fill in the title, message and buttons. Each setter finds its
 * view by id, so it only works when the chosen layout contains that view. Every button handler
 * calls its optional listener first, then dismisses.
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

public class DAlertDialog extends Dialog {

    /**
     * One of the STYLE_ constants. Any other value leaves no content view set.
     */
    private int style;
    public static final int STYLE_ALERT = 1;
    public static final int STYLE_ALERT_WITH_2BTN = 2;
    public static final int STYLE_ALERT_ABOUT = 3;

    public DAlertDialog(Context context,int style) {
        super(context);
        this.style = style;
        // style must be assigned before show(), which triggers onCreate. A failure to show is
        // printed and swallowed.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout by style: 1 is the plain alert, 2 the alert with two buttons, 3 the about view.
        if (style == STYLE_ALERT){
            setContentView(R.layout.dialog_alert);
        }else if (style == STYLE_ALERT_WITH_2BTN){
            setContentView(R.layout.dialog_alert_with2btn);
        }else if (style == STYLE_ALERT_ABOUT){
            setContentView(R.layout.dialog_about);
        }
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // By default neither an outside touch nor the back key closes the dialog;
        // setCanceledOnOutside can change both.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Sets outside-touch and back-key cancellation to the same value.
     */
    public DAlertDialog setCanceledOnOutside(boolean cancel){
        setCanceledOnTouchOutside(cancel);
        setCancelable(cancel);
        return this;
    }

    public DAlertDialog setTitle(String title) {
        TextView tvMsg = (TextView) findViewById(R.id.dialog_title);
        tvMsg.setText(title);
        return this;
    }

    public DAlertDialog setMessage(CharSequence message) {
        // Delegates to the two-argument form with centered text.
        setMessage(message, Gravity.CENTER);
        return this;
    }

    public DAlertDialog setMessage(CharSequence message, int gravity) {
        TextView tvMsg = (TextView) findViewById(R.id.dialog_message);
        tvMsg.setGravity(gravity);
        tvMsg.setText(message);
        return this;
    }

    /**
     * The listener runs before dismiss, so it can still read the dialog's views.
     */
    public DAlertDialog setOKButton(String badgeText, final View.OnClickListener listener){
        Button tvMsg = (Button) findViewById(R.id.dialog_btn_ok);
        tvMsg.setText(badgeText);

        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onClick(v);
                DAlertDialog.this.dismiss();
            }
        });

        return this;
    }

    public DAlertDialog setConfirmButton(String badgeText, final View.OnClickListener listener){
        Button tvMsg = (Button) findViewById(R.id.dialog_btn_confirm);
        tvMsg.setText(badgeText);

        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onClick(v);
                DAlertDialog.this.dismiss();
            }
        });
        return this;
    }

    /**
     * Changes only the label and keeps any handler from setConfirmButton. Without that handler,
     * clicking does nothing and the dialog stays open.
     */
    public DAlertDialog setConfirmBtText(String badgeText){
        Button tvMsg = (Button) findViewById(R.id.dialog_btn_confirm);
        tvMsg.setText(badgeText);
        return this;
    }

    /**
     * Like the other button setters: optional listener first, then dismiss.
     */
    public DAlertDialog setCancelButton(String badgeText, final View.OnClickListener listener){
        Button tvMsg = (Button) findViewById(R.id.dialog_btn_cancel);
        tvMsg.setText(badgeText);

        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onClick(v);
                DAlertDialog.this.dismiss();
            }
        });
        return this;
    }

    /**
     * GONE hides the cancel button and frees its layout space.
     */
    public DAlertDialog setCancelButtonGone(){
        Button cancelBt = (Button) findViewById(R.id.dialog_btn_cancel);
        cancelBt.setVisibility(View.GONE);
        return this;
    }
}
