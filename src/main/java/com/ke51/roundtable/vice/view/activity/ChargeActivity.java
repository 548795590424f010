/*
 * Takes payment for a member-card recharge. The amount and card data arrive as intent extras, the
 * on-screen keyboard edits the received amount, and a text watcher keeps the change figure
 * current. Confirm checks the received amount against the total, then either opens a QR-scan
 * dialog or submits directly; both paths meet in chargeResponse, which builds the pay_detail JSON
 * and calls recharge. The server result either prints a receipt and finishes with result code 262,
 * starts three-second polling through rechargePayQuery, or goes to rechargeFailed. PAY_TYPE,
 * isCanClick and isPaying carry state across these steps.
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.RechargeResult;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.ScanGunKeyEventHelper;
import com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay;
import com.ke51.roundtable.vice.view.widget.dialog.PayQRCodeDialog;
import com.ke51.roundtable.vice.view.widget.dialog.PayQRCodeDialogV2;

import java.text.DecimalFormat;
import java.util.HashMap;

public class ChargeActivity extends BaseActivity {

    private static final String TAG = ChargeActivity.class.getName();

    /**
     * Filled in by the view binder during ButterKnife.bind; they are null before onCreate binds
     * them and after unbind.
     */
    KeyBoardViewForPay keyboard;
    TextView tvTotalPrice;
    TextView tvRealyInMoneyLabel;
    TextView tvRealyInMoney;
    TextView tvGiveChange;
    Button btnPayTypeCash;
    Button btnPayTypeBankCard;
    Button btnPayTypeQrCode;
    TextView tvGetPrice;
    /**
     * Selected payment method: 0 cash, 1 bank card, 2 QR scan, set by choosePayMethod and read on
     * confirm and when building pay_detail.
     */
    private int PAY_TYPE = 0;

    /**
     * Both flags guard against a second submit: chargeResponse clears isCanClick and sets
     * isPaying, and only rechargeFailed sets them back, so after a success no further submit goes
     * out from this screen.
     */
    private boolean isCanClick = true;
    private boolean isPaying = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Binding must come before initView and addClcikListener, which read the bound views.
        ButterKnife.bind(this);
        initView();
        addClcikListener();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // The "set" extra is the amount to collect; it seeds both the total and the received
        // amount, so change starts at 0.00.
        String price = bundle.getString("set");

        if (!TextUtils.isEmpty(price)) {
            Double total = Double.parseDouble(price);
            // The text watcher is not attached yet, so this setText does not recompute change; it
            // is set by hand below.
            tvTotalPrice.setText(total.toString());
            tvRealyInMoney.setText(total.toString());
            tvGiveChange.setText("0.00");
        }
        String getPrice = bundle.getString("get");
        // The "get" extra is only displayed here and is later sent as original_price.
        tvGetPrice.setText(getPrice.toString());

        SharedPreferences sp = getSharedPreferences("SP_CF_SETTING", MODE_PRIVATE);
        // A stored method of 1 or 2 is kept; any other value, for example 3 or the default 0,
        // selects cash.
        int payType = sp.getInt("CF_PAY_METHOD", 0);
        if (payType == 1 || payType == 2) {
            choosePayMethod(payType);
        } else {
            choosePayMethod(0);
        }
    }

    private void addClcikListener() {
        // The received-amount field is highlighted because it is the field the keyboard writes to.
        tvRealyInMoney.setTextColor(getResources().getColor(R.color.white));
        tvRealyInMoney.setBackgroundColor(getResources().getColor(R.color.blue));
        keyboard.setListener(new KeyBoardViewForPay.KeyboardOnClickListener() {
            @Override
            public void onClickNum(String value) {
                // Only the four preset amounts are handled here, and each replaces the current
                // text rather than appending; other values are ignored by this callback.
                if (value.equals("50") || value.equals("100") || value.equals("200") || value.equals("500")) {
                    keyboard.getTextView().setText(value);
                }
            }

            @Override
            public void onClickDelete(String value) {
            }

            @Override
            public void onClickConfirm() {
                // An empty field shows a prompt and is reset to 0.00, so the next confirm parses a
                // number.
                if (TextUtils.isEmpty(tvRealyInMoney.getText().toString())) {
                    toast("请输入实收金额");
                    tvRealyInMoney.setText("0.00");
                    return;
                }
                Double totalPrice = Double.parseDouble(tvTotalPrice.getText().toString());
                Double realyInMoney = Double.parseDouble(tvRealyInMoney.getText().toString());
                // For example, a total of 100 with 80 received is refused; 100 or more passes.
                if (realyInMoney < totalPrice) {
                    toast("实收金额不能小于总额");
                    return;
                }

                // QR payment needs an auth code from a scan first, so it goes through scanPay;
                // cash and bank card submit at once with no code.
                if (PAY_TYPE == 2) {
                    scanPay(realyInMoney + "");
                } else {
                    chargeResponse(null);
                }
            }
        });

        // The keyboard is pointed at the received-amount field, so its edits trigger the watcher
        // below.
        keyboard.setTextView(tvRealyInMoney);
        tvRealyInMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Change is recomputed on every edit: received minus total when received is
                // larger, otherwise 0.00, formatted to two decimals. For example, 100 received on
                // a total of 85.5 shows 14.50, and an empty field shows 0.00.
                Double totalPrice = Double.parseDouble(tvTotalPrice.getText().toString());
                if (!TextUtils.isEmpty(tvRealyInMoney.getText().toString())) {
                    Double realyInMoney = Double.parseDouble(tvRealyInMoney.getText().toString());
                    if (realyInMoney > totalPrice) {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        Double change = realyInMoney - totalPrice;
                        tvGiveChange.setText(df.format(change));
                    } else {
                        tvGiveChange.setText("0.00");
                    }
                } else {
                    tvGiveChange.setText("0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void chargeResponse(String authCode) {

        // The price inside pay_detail comes from the "set" extra, not from the typed received
        // amount, which only drives the change display and the minimum check.
        Bundle bundle = getIntent().getExtras();
        String payDetail = bundle.getString("set");
        String originalPrice = bundle.getString("get");
        String cardno = bundle.getString("card_no");
        String rechargeId = bundle.getString("recharge_id");
        switch (PAY_TYPE) {
            case 0:
                // pay_detail is built by string concatenation; for example, cash with "set" 100
                // yields {"pay_method":<cash label>,"price":"100"}, and a PAY_TYPE outside 0 to 2
                // leaves the raw amount in place.
                payDetail = "{\"pay_method\":\"现金支付\",\"price\":\"" +
                        payDetail +
                        "\"}";
                break;
            case 1:
                payDetail = "{\"pay_method\":\"银行卡支付\",\"price\":\"" +
                        payDetail +
                        "\"}";
                break;
            case 2:
                payDetail = "{\"pay_method\":\"刷码支付\",\"price\":\"" +
                        payDetail +
                        "\"}";
                break;
        }

        // The guard sits after the JSON is built, so a blocked repeat call still builds it but
        // sends nothing.
        if (!isCanClick) {
            return;
        }
        isCanClick = false;

        if (!isPaying) {
            // The QR path shows no loading dialog here because the scan callbacks already switched
            // the QR dialog to its loading view; only this path passes the auth code.
            if (PAY_TYPE == 2) {
                recharge(cardno, originalPrice, payDetail, rechargeId, authCode);
            } else {
                showLoadingDlg();
                recharge(cardno, originalPrice, payDetail, rechargeId, null);
            }
            isPaying = true;
        }
    }

    private PayQRCodeDialog payScanDialog;
    /**
     * Kept so rechargeFailed and onDestroy can dismiss it; each scanPay replaces it with a new
     * dialog.
     */
    private PayQRCodeDialogV2 qrCodeDialog;

    private void scanPay(String orderTotlePay) {
        // The title shows the amount after DecimalUtil.trim; closing the dialog triggers no action
        // here.
        qrCodeDialog = new PayQRCodeDialogV2(context, PayQRCodeDialogV2.STYLE_PAY, "刷码支付" + DecimalUtil.trim(orderTotlePay) + "元", new PayQRCodeDialogV2.PayQRCodeDialogListner() {
            @Override
            public void onClosePayQRCodeDialog() {

            }
        });

        // The scan-gun listener and the mini-scanner listener feed the same path: a non-empty
        // barcode switches the dialog to its loading view and is submitted as the auth code, while
        // an empty one is ignored.
        qrCodeDialog.setScanGunKeyEventHelper(new ScanGunKeyEventHelper.OnScanSuccessListener() {
            @Override
            public void onScanSuccess(String barcode) {
                if (!TextUtils.isEmpty(barcode)) {
                    qrCodeDialog.showLoadingView();
                    chargeResponse(barcode);
                }
            }
        });

        qrCodeDialog.setMiniScanSuccessListener(new PayQRCodeDialogV2.OnT1miniScanSuccessListener() {
            @Override
            public void onScanSucceed(String barcode) {
                if (!TextUtils.isEmpty(barcode)) {
                    qrCodeDialog.showLoadingView();
                    chargeResponse(barcode);
                }
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_type_cash:
                choosePayMethod(0);
                break;
            case R.id.btn_pay_type_bank_card:
                choosePayMethod(1);
                break;
            case R.id.btn_pay_type_qr_code:
                // Switching to QR is posted to the main thread and first checks connectivity; with
                // no network the previous method stays selected and only a message is shown.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isConnected()) {
                            choosePayMethod(2);
                        } else {
                            toast("网络不畅通");
                        }
                    }
                });
                break;
            case R.id.tv_pending_back:
                // Leaves without setting a result, so the caller does not receive 262.
                finish();
                break;
        }
    }

    /**
     * The chosen button turns red, the other two gray, and the label names the method; a value
     * outside 0 to 2 still changes PAY_TYPE but leaves the display as it was.
     */
    private void choosePayMethod(int payMethod) {
        PAY_TYPE = payMethod;
        switch (PAY_TYPE) {
            case 0:
                btnPayTypeCash.setBackgroundColor(getResources().getColor(R.color.red));
                btnPayTypeBankCard.setBackgroundColor(getResources().getColor(R.color.gray2));
                btnPayTypeQrCode.setBackgroundColor(getResources().getColor(R.color.gray2));
                tvRealyInMoneyLabel.setText("(现金)");
                break;
            case 1:
                btnPayTypeCash.setBackgroundColor(getResources().getColor(R.color.gray2));
                btnPayTypeBankCard.setBackgroundColor(getResources().getColor(R.color.red));
                btnPayTypeQrCode.setBackgroundColor(getResources().getColor(R.color.gray2));
                tvRealyInMoneyLabel.setText("(银行卡)");
                break;
            case 2:
                btnPayTypeCash.setBackgroundColor(getResources().getColor(R.color.gray2));
                btnPayTypeBankCard.setBackgroundColor(getResources().getColor(R.color.gray2));
                btnPayTypeQrCode.setBackgroundColor(getResources().getColor(R.color.red));
                tvRealyInMoneyLabel.setText("(扫码)");
                break;
        }
    }

    private void recharge(String cardno, String originalPrice, String payDetail, String rechargeId, String authCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("card_no", cardno);
        param.put("original_price", originalPrice);
        param.put("pay_detail", payDetail);
        // recharge_id and auth_code are sent only when present; card_no and original_price are put
        // even when those extras are missing, so the map then holds null.
        if (rechargeId != null) {
            param.put("recharge_id", rechargeId);
        }
        if (authCode != null) {
            param.put("auth_code", authCode);
        }

        HttpManager.getServerApi().recharge(param).enqueue(new CallbackPro<RechargeResult>() {
            @Override
            public void success(final RechargeResult data) {
                // "0" prints the recharge receipt, returns 262 and closes the screen; NEED_QUERY
                // (the payer still confirms a scanned payment) polls. Any other code shows errmsg.
                if (data.errcode.equals("0") || data.errcode.equals("NEED_QUERY")) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (data.errcode.equals("0")) {
                                dismissLoadingDlg();
                                toast("充值成功");
                                PrintManager.getInstance().printRecharge(data, true);

                                setResult(262);
                                finish();
                            } else if (data.errcode.equals("NEED_QUERY")) { //轮询接口
                                // This Handler is created inside a runnable on the main looper, so
                                // the query runs on the main thread three seconds later with the
                                // order number the server returned.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rechargePayQuery(data.order_detail.no);
                                    }
                                }, 3000);
                            } else {
                                dismissLoadingDlg();
                                toast(data.errmsg.toString());
                            }
                        }
                    });
                } else {
                    rechargeFailed(data.errmsg.toString());
                }

            }

            @Override
            public void failure(ErrorType errorType, int errCode) {
                // A transport failure is handled like a refused recharge, so the user can submit
                // again.
                rechargeFailed("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    /**
     * A refused or failed recharge closes the loading views and lets the user try again.
     */
    private void rechargeFailed(String msg) {
        dismissLoadingDlg();
        if (qrCodeDialog != null) qrCodeDialog.dismiss();
        // Both flags must be reset, since chargeResponse returns early while isCanClick is false
        // and sends nothing while isPaying is set.
        isCanClick = true;
        isPaying = false;
        toast(msg);
    }

    /**
     * Polls the payment status by order number: 0 completes like a direct success, NEED_QUERY
     * schedules the same query again after three seconds, and any other code or a transport
     * failure ends in rechargeFailed. Polling repeats without limit for as long as the server
     * keeps answering NEED_QUERY.
     */
    private void rechargePayQuery(final String no) {
        HashMap<String, String> param = new HashMap<>();
        param.put("no", no);

        HttpManager.getServerApi().rechargePayQuery(param).enqueue(new CallbackPro<RechargeResult>() {
            @Override
            public void success(final RechargeResult data) {
                String errcode = data.errcode;
                if (errcode.equals("0")) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDlg();
                            toast("充值成功");
                            PrintManager.getInstance().printRecharge(data, true);

                            setResult(262);
                            finish();
                        }
                    });
                } else if (errcode.equals("NEED_QUERY")) { //轮询接口
                    // Uses the looper of the thread running this callback; the next query reuses
                    // the same order number.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rechargePayQuery(no);
                        }
                    }, 3000);
                } else {
                    rechargeFailed(data.errmsg);
                }
            }

            @Override
            public void failure(ErrorType errorType, int errCode) {
                rechargeFailed("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog before the activity goes away avoids leaking its
        // window.
        if (qrCodeDialog != null && qrCodeDialog.isShowing()) {
            qrCodeDialog.dismiss();
        }
    }

}
