/*
 * Requests a code as soon as it is built, and again on each resend tap. Each successful reply
 * replaces mCode, so only the newest code matches. Confirm compares the trimmed input with mCode.
 * Empty input, no code yet or a mismatch each get a toast and leave the dialog open. Every way of
 * closing runs the dismiss listener, which stops the countdown, hides the keyboard and calls the
 * listener's onDismiss. onDismiss therefore also follows a successful match.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.VipAuthCodeResult;
import com.ke51.roundtable.vice.net.http.utils.ParamsMaker;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.util.SoftKeyboardUtils;
import com.ke51.roundtable.vice.view.widget.CountDownTimeButton;

/**
 * Member verification before a wallet or debt payment: the cloud sends a code to the order's
 * member and returns it; when the typed code equals it, onCodeMatched runs and the dialog
 * closes. The resend button counts down before it can be used again.
 */
public class VerificationCodeDialog extends BaseDialog {

    private Activity activity;
    private Order order;
    private OnInputVerificationCodeListener listener;
    private EditText etCode;
    private CountDownTimeButton btResend;
    /**
     * The code the cloud returned last; null until one has arrived.
     */
    private String mCode;

    public VerificationCodeDialog(Activity activity, Order order, OnInputVerificationCodeListener listener) {
        super(activity);
        this.activity = activity;
        this.order = order;
        this.listener = listener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_verification_code);
        setCanceledOnTouchOutside(false);
        TextView tvTip = (TextView) findViewById(R.id.tv_verification_tip);
        // Without a member the tip keeps the text from the layout.
        if (order.member != null) {
            tvTip.setText(order.member.name + " " + order.member.tel);
        }
        etCode = (EditText) findViewById(R.id.et_verification_code);
        btResend = (CountDownTimeButton) findViewById(R.id.bt_resend_code);
        btResend.setTextBefore(getContext().getString(R.string.dlg_resend_code));
        btResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears of the resend before the new request, and requestCode
                // restarts the countdown.
                if (listener != null) {
                    listener.resendVerificationCode();
                }
                requestCode();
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
                String input = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    toast(getContext().getString(R.string.dlg_code_hint));
                    return;
                }
                // mCode stays null until the first successful reply, so confirming before then
                // always fails. The match is an exact, case-sensitive string compare.
                if (mCode == null || !mCode.equals(input)) {
                    toast("验证码错误");
                    return;
                }
                if (listener != null) {
                    // The typed text is passed on, and at this point it equals mCode.
                    listener.onCodeMatched(input);
                }
                dismiss();
            }
        });
        // Registered once in init, so it covers cancel, confirm, the back key and any other
        // dismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the countdown timer.
                btResend.onDestroy();
                SoftKeyboardUtils.hideSoftKeyboard(getWindow().getDecorView(), activity);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        requestCode();
    }

    /**
     * Asks the cloud to send a code for this order's member, and starts the resend countdown.
     */
    private void requestCode() {
        // The countdown starts before the request is sent, whether or not the request later
        // succeeds.
        btResend.start();
        // Sends the order number and op_ver with the action "auth_code" and the member's card_no.
        // An empty card_no is sent when the order has no member.
        ParamsMap params = ParamsMaker.getInstance().make()
                .orderOp(order.no, order.op_ver, "auth_code")
                .add("card_no", order.member != null ? order.member.card_no : "");
        HttpManager.getServerApi().getAuthCode(params).enqueue(new CallbackPro<VipAuthCodeResult>() {
            @Override
            public void success(VipAuthCodeResult result) {
                // A failed result leaves any earlier mCode in place, so a code from an earlier
                // successful reply still matches.
                if (result.isSucceed()) {
                    mCode = result.code;
                    toast("验证码已发送");
                } else {
                    toast(result.errmsg);
                }
            }

            @Override
            public void failure(ErrorType type, int code) {
                // A network failure also leaves mCode unchanged.
                toast("网络异常，获取验证码失败");
            }
        });
    }

    public interface OnInputVerificationCodeListener {
        void resendVerificationCode();

        void onDismiss();

        void onCodeMatched(String code);
    }
}
