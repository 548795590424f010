/*
 * Takes payment for the unpaid part of an order passed as JSON in the intent extra "order".
 * onCreate binds the views and parses the order, then initView fills in the amounts, hooks up the
 * keyboard and text watchers, selects the shop's default method and applies auto-erase. A keyboard
 * confirm runs pay(), which builds PayMethod entries from the checked boxes and any fraction. It
 * then pays from the member wallet, scans a QR code, or goes straight to the local gather; each
 * path ends in executeGather, which records the payment locally and closes the page. Server-side
 * operations raise mOrder.op_ver first and lower it again on failure.
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.setting.AutoErase;
import com.ke51.roundtable.vice.custom.FloatValueTextWatcher;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.dao.OrderDao;
import com.ke51.roundtable.vice.event.OpenCashBoxEvent;
import com.ke51.roundtable.vice.event.PayFinishEvent;
import com.ke51.roundtable.vice.event.ViceDeviceClearTableEvent;
import com.ke51.roundtable.vice.hardware.vicescreen.ViceScreenManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.requestmodel.OrderOpPayModel;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.CouponResult;
import com.ke51.roundtable.vice.net.http.result.OrderDetailResult;
import com.ke51.roundtable.vice.net.http.result.QrPayResult;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.util.ArithUtil;
import com.ke51.roundtable.vice.util.AuthManager;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.JsonUtil;
import com.ke51.roundtable.vice.util.ScanGunKeyEventHelper;
import com.ke51.roundtable.vice.util.SettingManager;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay;
import com.ke51.roundtable.vice.view.widget.MyToast;
import com.ke51.roundtable.vice.view.widget.dialog.DiscountDialog;
import com.ke51.roundtable.vice.view.widget.dialog.InputDialog;
import com.ke51.roundtable.vice.view.widget.dialog.OnListPickerConfirmListener;
import com.ke51.roundtable.vice.view.widget.dialog.PayMethodListDialog;
import com.ke51.roundtable.vice.view.widget.dialog.PayQRCodeDialogV2;
import com.ke51.roundtable.vice.view.widget.dialog.VerificationCodeDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PayActivity extends BaseActivity {
    /**
     * The view fields are package-private because PayActivity$$ViewBinder assigns them directly.
     * They are null before ButterKnife.bind and after unbind.
     */
    Button btHide;
    Button btPayClose;
    TextView tvTotalPriceLabel;
    TextView tvNeedPayPrice;
    TextView tvPaidPrice;
    TextView tvCouponPrice;
    TextView tvNeedPayDesc;
    TextView tvFractionPriceLabel;
    TextView tvIsAutoFraction;
    RelativeLayout layoutFractionLabel;
    TextView tvFractionPrice;
    LinearLayout layoutFirstGrid;
    TextView tvRealPayLabel;
    TextView tvRealPayDesc;
    LinearLayout layoutRealPayLabel;
    TextView tvRealPay;
    RelativeLayout layoutRealPay;
    TextView tvGiveChangeLabel;
    TextView tvGiveChange;
    RelativeLayout layoutGiveChange;
    LinearLayout layoutSecondGrid;
    View divider2;
    CheckBox cbComboPay;
    CheckBox cbPayMethodCash;
    CheckBox cbPayMethodBankCard;
    CheckBox cbPayMethodQrCode;
    CheckBox cbPayMethodBalance;
    CheckBox cbPayMethodOther1;
    CheckBox cbPayMethodOther2;
    LinearLayout layoutPayMethod;
    KeyBoardViewForPay keyboard;
    Button btCouponPayControl;
    Button btDiscountPayControl;
    Button btDebtPayControl;
    TextView tvVipName;
    LinearLayout llVipPayControl;

    /**
     * Replaced whenever a local or server call returns a fresh order, so methods read it each time
     * instead of holding an older copy.
     */
    private Order mOrder;
    private InputDialog mDiscountCounponDialog;

    /**
     * Re-entry guard for the fraction watcher, which calls setText on tvFractionPrice itself.
     */
    private boolean mTextFlag;
    private boolean mComboPay;       // 是不是组合支付
    /**
     * Filled in initData in the fixed order cash, bank card, QR code, balance, other1, other2.
     * getPayMethods and combo pricing follow this order.
     */
    private List<CheckBox> mCheckBoxs = new ArrayList<>();

    private AutoErase mAutoErase; // 自动抹零规则

    private OrderDao orderDao = DaoManager.get().getOrderDao();
    /**
     * The amount still due after the fraction. It is set to the order's unpaid price on load and
     * lowered by the fraction watcher, and getRealPrice caps the typed amount at it.
     */
    private float realPrice;
    /**
     * True from a keyboard confirm until the pay attempt settles, so a second confirm is ignored
     * in the meantime.
     */
    private boolean payHold;
    /**
     * Set when pay() raised op_ver for a plain local gather, so a failed gather takes it back.
     */
    private boolean gatherVerRaised;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // initData reads the bound check boxes, so ButterKnife.bind has to run before it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    private void initView() {
        // 没有订单时 initData 已结束页面
        if (mOrder == null) {
            return;
        }
        // refreshUI runs before bindListener, so its setText calls do not reach the watchers.
        // autoErase runs after it, so the fraction it writes passes through the fraction watcher
        // and lowers the real-pay amount.
        refreshUI();
        bindListener();

        int default_pay = ShopInfoUtils.get().getDefaultPay(); // 默认支付
        CheckBox defCheckBox;
        switch (default_pay) {
            case 1:
                defCheckBox = cbPayMethodBankCard;
                break;
            case 2:
                defCheckBox = cbPayMethodQrCode;
                break;
            case 3:
                defCheckBox = cbPayMethodBalance;
                break;
            case 0:
            default:
                defCheckBox = cbPayMethodCash;
        }
        // When the default box is still unchecked, payMethodSelected only checks it and leaves
        // mAnotherPayMethod at cash, as set in initData.
        payMethodSelected(defCheckBox);
        autoErase();
    }

    private void initData() {
        // 抹零规则
        mAutoErase = SettingManager.get().getAutoErase();
        // Starts as cash so payMethodSelected always has a previous method to carry over in combo
        // mode.
        mAnotherPayMethod = cbPayMethodCash;
        mCheckBoxs.addAll(Arrays.asList(cbPayMethodCash, cbPayMethodBankCard,
                cbPayMethodQrCode, cbPayMethodBalance, cbPayMethodOther1, cbPayMethodOther2));


        // The first two custom method names label other1 and other2. A box without a name keeps
        // the visibility it has in the layout.
        if (ShopInfoUtils.get().getShopInfo().pay_method_list != null) {
            methodList.addAll(ShopInfoUtils.get().getShopInfo().pay_method_list);
            if (methodList.size() > 0) {
                cbPayMethodOther1.setVisibility(View.VISIBLE);
                cbPayMethodOther1.setText(methodList.get(0));
            }
            if (methodList.size() > 1) {
                cbPayMethodOther2.setVisibility(View.VISIBLE);
                cbPayMethodOther2.setText(methodList.get(1));
            }
            // With more than two custom methods, tapping other2 opens a picker over the whole
            // list; this listener replaces the one the binder installed. A pick equal to other1's
            // label gets a toast and onConfirm returns false. Any other pick relabels other2 and
            // selects it.
            if (methodList.size() > 2) {
                cbPayMethodOther2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payMethodSelected(cbPayMethodOther2);
                        pickerDialog = new PayMethodListDialog(PayActivity.this, methodList,
                                new OnListPickerConfirmListener<String>() {
                                    @Override
                                    public boolean onConfirm(String s) {
                                        if (s.equals(cbPayMethodOther1.getText().toString())) {
                                            toast("不能重复选择");
                                            return false;
                                        }
                                        cbPayMethodOther2.setText(s);
                                        payMethodSelected(cbPayMethodOther2);
                                        return true;
                                    }
                                });
                        pickerDialog.setDesc("请选择支付方式")
                                .setTitle("自定义支付")
                                .show();
                    }
                });
            }
        }

        // order
        String serialExtra = (String) getIntent().getSerializableExtra("order");
        if (!TextUtils.isEmpty(serialExtra)) {
            mOrder = JsonUtil.fromJson(serialExtra, Order.class);
            if (mOrder == null) {
                toast("找不到该笔订单");
                finish(false);
                return;
            }
            refreshUI();
            realPrice = mOrder.getUnpaidPrice();
        } else {
            toast("找不到该笔订单");
            finish(false);
        }
    }

    // 自动抹零
    private void autoErase() {
        if (!mAutoErase.eanble) {
            return;
        }

        if (!AuthManager.get().able("抹零")) {
            toast("当前员工没有抹零权限");
            return;
        }

        // With erase_after_discount set, erasing waits until the order already carries a 打折
        // payment. An earlier 抹零 entry neither blocks nor enables it.
        boolean discountPaied = false; // 检测是否有打折方式 且设置打折在抹零后
        for (PayMethod payMethod : mOrder.paymethod_list) {
            if (payMethod.name.equals("抹零")) {
                continue;
            }
            if (payMethod.name.equals("打折")) {
                discountPaied = true;
            }
        }
        if (mAutoErase.erase_after_discount && !discountPaied) {
            return;
        }

        // scale is 1 - fraction_unit: 1 for 角, 0 for 元 and -1 for 十元. toFracUnit is the matching
        // step of 0.1, 1 or 10, and it stays 10 for any other unit value.
        int scale = 3 - mAutoErase.fraction_unit - 2;
        float toFracUnit = 10.0f;
        switch (mAutoErase.fraction_unit) {
            case 0: // 角
                toFracUnit = 0.1f;
                break;
            case 1: // 元
                toFracUnit = 1.0f;
                break;
            case 2: // 十元
                toFracUnit = 10.0f;
                break;
        }

        // 抹零
        float oldPrice = mOrder.getUnpaidPrice();
        // Nothing is erased when the unpaid amount does not exceed one unit; for example, 0.80
        // with the 元 unit.
        if (oldPrice <= toFracUnit) {
            return;
        }

        float result = 0;
        // Rounding mode takes the part of the price that DecimalUtil.trim drops at that scale. The
        // other mode takes ArithUtil.divideAndRemainder of the price by the unit. Either way, the
        // result is trimmed to two decimals.
        if (mAutoErase.round) {
            // 四舍五入
            float newPrice = DecimalUtil.trim(oldPrice, scale);
            newPrice = DecimalUtil.trim(oldPrice - newPrice, 2);
            result = DecimalUtil.trim(newPrice, 2);
        } else {           // 整除抹零
            float remainder = ArithUtil.divideAndRemainder(oldPrice + "", toFracUnit + "");
            result = DecimalUtil.trim(remainder, 2);
        }
        // A zero result leaves the fraction field untouched. A non-zero result is written to
        // tvFractionPrice, whose watcher then lowers realPrice and the real-pay text.
        if (result != 0) {
            tvFractionPrice.setText(result + "");
        }
    }

    /**
     * Fills the need-pay, real-pay and description views from the unpaid price and shows the paid
     * and coupon lines only when they are positive. It also mirrors the order on the vice screen.
     * It leaves the fraction field alone, so callers that reload the order reset it to 0 and rerun
     * autoErase themselves.
     */
    private void refreshUI() {
        if (mOrder == null) {
            return;
        }
        tvNeedPayPrice.setText(DecimalUtil.trim2Str(mOrder.getUnpaidPrice()));
        tvRealPay.setText(DecimalUtil.trim2Str(mOrder.getUnpaidPrice()));
        tvNeedPayDesc.setText("(优惠后:" + DecimalUtil.trim2Str(mOrder.getUnpaidPrice()) + "元)");
        keyboard.setTextView(tvRealPay);

        float paidPrice = mOrder.getPayTypePrice();
        if (paidPrice > 0) {
            showViews(tvPaidPrice);
            tvPaidPrice.setText("已支付:" + paidPrice + "元");
            tvTotalPriceLabel.setText("还需支付：");
        } else {
            hideViews(tvPaidPrice);
            tvTotalPriceLabel.setText("需支付：");
        }

        float couponPrice = mOrder.getCouponPrice();
        if (couponPrice > 0) {
            showViews(tvCouponPrice);
            tvCouponPrice.setText("已优惠:" + couponPrice + "元");
        } else {
            hideViews(tvCouponPrice);
        }

        showDescTag();
        ViceScreenManager.getInstance().showOrder(mOrder);
    }

    private void bindListener() {
        // Shows change when the typed amount exceeds what is due. With 50.00 due and 80 typed,
        // getRealPrice returns 50 and the change reads 30.00; typing 40 clears it.
        tvRealPay.addTextChangedListener(new FloatValueTextWatcher() {
            @Override
            public void onTextChanged(float price, int start, int before, int count) {
                float needPay = getRealPrice();
                if (price > needPay) { // 找零
                    tvGiveChange.setText(DecimalUtil.trim2Str(price - needPay));
                } else {
                    tvGiveChange.setText("");
                }
            }
        });
        tvFractionPrice.addTextChangedListener(new FloatValueTextWatcher(true) {
            @Override
            public void onTextChanged(float fraction, int start, int before, int count) {
                // mTextFlag stops the nested call caused by the capping setText below.
                if (mTextFlag) {
                    return;
                }
                mTextFlag = true;
                // The cap is the need-pay text, which refreshUI sets to the unpaid price. With
                // 23.50 due and a fraction of 0.50, realPrice and the real-pay text become 23.00.
                // A fraction of 30 is cut back to 23.50, which leaves 0.
                float paied = getPrice(tvNeedPayPrice);
                if (fraction > paied) {
                    toast("抹零金额不能大于还需支付金额");
                    tvFractionPrice.setText(DecimalUtil.trim2Str(paied));
                    fraction = paied;
                }
                float need = paied - fraction;
                realPrice = need;
                tvRealPay.setText(DecimalUtil.trim2Str(need));
                tvNeedPayDesc.setText("(优惠后:" + DecimalUtil.trim2Str(need) + "元）");
                if (fraction == 0) {
                    hideViews(tvNeedPayDesc);
                } else {
                    showViews(tvNeedPayDesc);
                }
                mTextFlag = false;
            }
        });
        // A change to the combo box or to any pay-method box except QR code refreshes the member
        // balance hint.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDescTag();
            }
        };
        cbComboPay.setOnCheckedChangeListener(checkedChangeListener);
        cbPayMethodBalance.setOnCheckedChangeListener(checkedChangeListener);
        cbPayMethodCash.setOnCheckedChangeListener(checkedChangeListener);
        cbPayMethodBankCard.setOnCheckedChangeListener(checkedChangeListener);
        cbPayMethodOther1.setOnCheckedChangeListener(checkedChangeListener);
        cbPayMethodOther2.setOnCheckedChangeListener(checkedChangeListener);

        keyboard.setListener(new KeyBoardViewForPay.KeyboardOnClickListener() {
            @Override
            public void onClickNum(String val) {

            }

            @Override
            public void onClickDelete(String val) {

            }

            // payHold is cleared by every early return in pay(), right after the wallet or QR flow
            // starts, and in the gather callbacks.
            @Override
            public void onClickConfirm() {
                if (payHold) return;
                payHold = true;
                pay();
            }
        });
    }

    /**
     * Also called from a QR-code box click, without the payHold guard. It builds the pay list
     * first and adds a 抹零 entry when a fraction is set and within the shop's limit. It then
     * dispatches on the checked box: balance first, then QR code, and anything else as a direct
     * local gather.
     */
    private void pay() {
        if (!payCheck()) {
            payHold = false;
            return;
        }

        float fraction = getPrice(tvFractionPrice);
        getPrice(tvFractionPrice);
        ArrayList<PayMethod> payMethods = getPayMethods();

        if (fraction > 0) {
            if (!ShopInfoUtils.get().able("抹零")) {
                tvFractionPrice.setText("0");
                toast("当前员工没有抹零权限", true);
                payHold = false;
                return;
            }
            // A limit of 0 means no cap. Otherwise the new fraction plus any 抹零 already on the
            // order must stay within the limit: with a limit of 5, an earlier 3 and a new 2.5, the
            // total of 5.5 is refused.
            float max_fraction = ShopInfoUtils.get().getMaxFraction();
            if (max_fraction != 0) { // 有抹零限制
                float hasFracPrice = 0;
                for (PayMethod payMethod : mOrder.paymethod_list) { // 获取已抹零金额
                    if (payMethod.name.equals("抹零")) {
                        hasFracPrice = payMethod.price;
                        break;
                    }
                }
                if (hasFracPrice + fraction > max_fraction) { // 超过抹零限制金额
                    toast("超过抹零限制金额：" + max_fraction, true);
                    payHold = false;
                    return;
                }
            }
            payMethods.add(PayMethod.newCleanFractionPayMethod(fraction, mOrder.no));
        }


        // 余额支付
        if (cbPayMethodBalance.isChecked() && mOrder.member == null) {
            toast("请先登录会员");
            payHold = false;
            return;
        }
        if (cbPayMethodBalance.isChecked() && mOrder.member != null) {
            if (ShopInfoUtils.get().getShopInfo().walletPayCodeNeed()) {
                new VerificationCodeDialog(this, mOrder, new VerificationCodeDialog.OnInputVerificationCodeListener() {
                    @Override
                    public void resendVerificationCode() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onCodeMatched(String code) {
                        walletPay(payMethods);
                    }
                }).show();
            } else {
                walletPay(payMethods);
            }
            payHold = false;
            return;
        }

        // 在线营收
        if (cbPayMethodQrCode.isChecked()) {
            preOnlinePay(payMethods);
            payHold = false;
            return;
        }

        // 其它方式
        mOrder.op_ver++;
        gatherVerRaised = true;
        executeGather(payMethods);
    }

    /**
     * Refuses when the member's wallet is below the 余额支付 amount, for example a wallet of 30
     * against 45. Otherwise it raises op_ver and sends the pay op with the member's card_no to the
     * server. On success it stores the returned pay_no on the first entry, deducts the amount from
     * the local member copy and gathers. A refusal or a network failure lowers op_ver again.
     */
    private void walletPay(ArrayList<PayMethod> payMethods) {
        float walletPrice = mOrder.member.getWallet();
        // Takes the price given to the pay method named exactly 余额支付. Without one it is 0 and the
        // wallet check passes.
        float balancePayPrice = getMethodPrice(payMethods, "余额支付");
        if (walletPrice < balancePayPrice) {
            MyToast.show(this, "会员余额不足以支付");
            return;
        }
        mOrder.op_ver++;
        ParamsMap paramsMap = makeParams("order_no", mOrder.no)
                .add("op_ver", mOrder.op_ver)
                .add("op", "pay").add("pay_data", OrderOpPayModel.makeJson(payMethods))
                .add("card_no", mOrder.member.card_no);
        HttpManager.getServerApi().orderOp(paramsMap).enqueue(new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                if (result.isSucceed()) {
                    payMethods.get(0).pay_no = result.pay_no;
                    mOrder.member.deductWallet(balancePayPrice);
                    executeGather(payMethods);
                } else {
                    toast(result.errmsg);
                    mOrder.op_ver--;
                }
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                toast("与主收银机通信异常，请检查网络后重试");
                mOrder.op_ver--;
            }
        });
    }

    /**
     * The amount on the QR dialog is getRealPrice, not a sum over the pay list. Both scan
     * listeners, the scan-gun helper and the dialog's own, lead to the same execOnlinePay with the
     * loading view shown.
     */
    private void preOnlinePay(ArrayList<PayMethod> payMethods) {
        float price = getRealPrice();
        if (price <= 0) {
            toast("刷码支付金额不得少于0元");
            return;
        }
        qrCodeDialog = new PayQRCodeDialogV2(context, PayQRCodeDialogV2.STYLE_PAY, "刷码支付" + DecimalUtil.trim(price) + "元",
                new PayQRCodeDialogV2.PayQRCodeDialogListner() {

                    @Override
                    public void onClosePayQRCodeDialog() {
                    }
                });
        qrCodeDialog.setScanGunKeyEventHelper(new ScanGunKeyEventHelper.OnScanSuccessListener() {
            @Override
            public void onScanSuccess(String barcode) {
                qrCodeDialog.showLoadingView();
                execOnlinePay(barcode, payMethods);
            }
        });
        qrCodeDialog.setMiniScanSuccessListener(new PayQRCodeDialogV2.OnT1miniScanSuccessListener() {
            @Override
            public void onScanSucceed(String barcode) {
                qrCodeDialog.showLoadingView();
                execOnlinePay(barcode, payMethods);
            }
        });
    }

    /**
     * An empty barcode is ignored before op_ver is raised. A result that needs sync rolls the
     * version back through onlinePayError, reloads the order from the local API, and closes the
     * page if nothing is left unpaid. Any other result goes to qrPayResultDeal.
     */
    private void execOnlinePay(String barcode, ArrayList<PayMethod> payMethods) {
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        mOrder.op_ver++;
        ParamsMap params = makeParams()
                .orderOp(mOrder.no, mOrder.op_ver, "pay")
                .add("pay_data", OrderOpPayModel.makeJson(payMethods)).add("auth_code", barcode);
        HttpManager.getServerApi().qrPay(params).enqueue(new CallbackPro<QrPayResult>() {
            @Override
            public void success(QrPayResult result) {
                if (result.needSync()) {
                    onlinePayError("订单不同步，请重试");
                    HttpManager.getLocalApi().getOrderDetail(makeParams("order_no", mOrder.no))
                            .enqueue(new CallbackPro<OrderDetailResult>() {
                                @Override
                                public void success(OrderDetailResult result) {
                                    if (result.isSucceed()) {
                                        mOrder = result.order;
                                        realPrice = mOrder.getUnpaidPrice();
                                        if (mOrder.getUnpaidPrice() <= 0) {
                                            finish();
                                        } else {
                                            refreshUI();
                                        }
                                    }
                                }

                                @Override
                                public void failure(ErrorType errorType, int code) {
                                    dismissLoadingDlg();
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                    return;
                }
                qrPayResultDeal(result, payMethods);
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                onlinePayError("网络不给力：" + errorType);
            }
        });
    }

    /**
     * The first entry is the QR payment; on success it takes the method name, pay_no and fee
     * details the server reports. NEED_QUERY means the payment is still pending, so the dialog
     * shows the message and polling starts with the returned pay_no.
     */
    private void qrPayResultDeal(QrPayResult payResult, ArrayList<PayMethod> payMethods) {
        if (payResult.isSucceed()) {
            if (!TextUtils.isEmpty(payResult.pay_method)) {
                payMethods.get(0).name = payResult.pay_method;
            }
            if (!TextUtils.isEmpty(payResult.pay_no)) {
                payMethods.get(0).pay_no = payResult.pay_no;
            }
            if (payResult.fee_info != null) {
                payMethods.get(0).fee = payResult.fee_info.fee;
                payMethods.get(0).fee_back_price = payResult.fee_info.fee_back_price;
            }

            toast(payResult.pay_method + "成功");
            executeGather(payMethods);
        } else if (payResult.errcode.equals("NEED_QUERY")) {
            qrCodeDialog.setPayStatus(payResult.errmsg);
            payMethods.get(0).name = payResult.pay_method;
            qrPayLoopQuery(payResult.pay_no, payMethods);
        } else {
            onlinePayError(payResult.errmsg);
        }
    }

    /**
     * Asks the server about pay_no again every 3000 ms on the main looper, for as long as it
     * answers NEED_QUERY. Success fills the first entry, falling back to the original pay_no when
     * the reply has none, and then gathers. Any other answer, or a network failure, lowers op_ver
     * and closes the dialog.
     */
    private void qrPayLoopQuery(final String pay_no, final ArrayList<PayMethod> payMethods) {
        TextUtils.isEmpty(pay_no);
        ParamsMap params = makeParams("pay_no", pay_no);
        HttpManager.getServerApi().qrPayLoopQuery(params).enqueue(new CallbackPro<QrPayResult>() {
            @Override
            public void success(QrPayResult payResult) {
                if (payResult.isSucceed()) {
                    if (payResult.fee_info != null) {
                        payMethods.get(0).fee = payResult.fee_info.fee;
                        payMethods.get(0).fee_back_price = payResult.fee_info.fee_back_price;
                    }
                    payMethods.get(0).pay_no = TextUtils.isEmpty(payResult.pay_no) ? pay_no : payResult.pay_no;
                    toast(payResult.pay_method + "成功");
                    executeGather(payMethods);
                } else if (payResult.errcode.equals("NEED_QUERY")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qrPayLoopQuery(pay_no, payMethods);
                        }
                    }, 3000);
                } else {
                    onlinePayError(payResult.errmsg);
                    qrCodeDialog.dismiss();
                }
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                onlinePayError("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    /**
     * Lowers the version raised by execOnlinePay. Errors from dismissing the dialog are printed
     * and swallowed, so the toast still shows.
     */
    private void onlinePayError(String msg) {
        mOrder.op_ver--;
        try {
            qrCodeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast(msg);
    }

    /**
     * Sends the pay list to the local API as JSON under order_no. On success it opens the cash box
     * when the JSON mentions 现金支付, sets the pay-finish result and closes. Error code -100 triggers
     * a reload of the order, and other errors only show the message. Only a version raised by the
     * direct path in pay() is lowered here, since the other paths' server call already went
     * through.
     */
    private void executeGather(final List<PayMethod> payMethods) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("order_no", mOrder.no);
        final String pay_data = JsonUtil.toJson(payMethods);
        params.put("pay_data", pay_data);
        showProgressDialog();
        HttpManager.getLocalApi().orderPay(params).enqueue(new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                payHold = false;
                if (!result.isSucceed() && gatherVerRaised) {
                    mOrder.op_ver--;
                }
                gatherVerRaised = false;
                if (result.isSucceed()) {
                    if (pay_data.contains("现金支付")) {
                        EventBus.getDefault().post(new OpenCashBoxEvent());
                    }
                    dismissProgressDialog();
                    setResult(App.RESULT_CODE_PAY_FINISH);
                    finish();
                } else {
                    toast(result.errmsg);
                    if (result.errcode.equals("-100")) {
                        ParamsMap paramsMap = makeParams("order_no", mOrder.no).add("table_id", mOrder.table_id);
                        HttpManager.getLocalApi().getOrderDetail(paramsMap)
                                .enqueue(new CallbackPro<OrderDetailResult>() {
                                    @Override
                                    public void success(OrderDetailResult result) {
                                        dismissProgressDialog();
                                        if (result.isSucceed()) {
                                            mOrder = result.order;
                                            realPrice = mOrder.getUnpaidPrice();
                                            if (mOrder.getUnpaidPrice() <= 0) {
                                                finish();
                                            } else {
                                                refreshUI();
                                            }
                                        } else {
                                            toast(result.errmsg);
                                        }
                                    }

                                    @Override
                                    public void failure(ErrorType errorType, int code) {
                                        dismissProgressDialog();
                                        toast("与主收银机通信异常，请检查网络后重试");
                                    }
                                });
                    } else {
                        dismissProgressDialog();
                    }
                }

            }

            @Override
            public void failure(ErrorType errorType, int code) {
                payHold = false;
                if (gatherVerRaised) {
                    mOrder.op_ver--;
                }
                gatherVerRaised = false;
                dismissProgressDialog();
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    /**
     * The amount actually charged: the typed real-pay value capped at realPrice, so an overpayment
     * becomes change. With realPrice at 23.00 and 50 typed, it returns 23.00.
     */
    private float getRealPrice() {
        float realPay = getPrice(tvRealPay);
        return Math.min(realPrice, realPay);
    }

    /**
     * Empty or non-numeric text counts as 0, so an unset fraction never adds a 抹零 entry.
     */
    private float getPrice(TextView textView) {
        float price;
        try {
            price = Float.parseFloat(textView.getText().toString());
        } catch (Exception e) {
            price = 0;
        }
        return DecimalUtil.trim(price);
    }

    private float getMethodPrice(List<PayMethod> payMethods, String name) {
        for (PayMethod payMethod : payMethods) {
            if (payMethod.name.equals(name)) {
                return payMethod.price;
            }
        }
        return 0;
    }

    /**
     * Without a member nothing changes. With one, the VIP label shows the member's phone number,
     * and the balance hint appears only while the balance box is checked.
     */
    private void showDescTag() {
        if (mOrder.member != null) {
            tvVipName.setText("(" + mOrder.member.tel + ")");
            if (cbPayMethodBalance.isChecked()) {
                String text = "(余额:" + mOrder.member.getWallet() + "元)";
                showViews(tvRealPayDesc);
                tvRealPayDesc.setText(text);
            } else {
                hideViews(tvRealPayDesc);
            }
        }
    }

    /**
     * Opens the member search even when a member is already logged in; the toast appears only when
     * there is none.
     */
    private void searchVipForResult(int requestCode) {
        if (mOrder.member == null) {
            toast("请先登录会员");
        }
        Intent intent = new Intent(this, VipSearchActivity.class);
        intent.putExtra("VIP_LOGIN", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Creates one 支付 entry per checked box, in mCheckBoxs order, so at least one box must be
     * checked. In combo mode the first entry gets getRealPrice and each later entry gets what is
     * left of realPrice: with 100 due and 60 typed, cash gets 60 and bank card 40. Outside combo
     * mode only the first entry is priced.
     */
    private ArrayList<PayMethod> getPayMethods() {
        ArrayList<PayMethod> payMethods = new ArrayList<>();
        for (CheckBox item : mCheckBoxs) {
            String text = item.getText().toString();
            if (item.isChecked()) {
                PayMethod payMethod = new PayMethod();
                payMethod.name = text;
                payMethod.type = "支付";
                payMethods.add(payMethod);
            }
        }
        if (mComboPay) {
            float rest = realPrice;
            for (PayMethod method : payMethods) {
                method.price = method == payMethods.get(0) ? getRealPrice() : rest;
                rest = DecimalUtil.trim(rest - method.price);
            }
        } else {
            payMethods.get(0).price = getRealPrice();
        }
        return payMethods;
    }

    /**
     * Each setChecked fires the shared checked listener once it is bound, so the balance hint
     * refreshes as a side effect.
     */
    private void clearCheckBox() {
        for (CheckBox item : mCheckBoxs) {
            item.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for a successful member login. The member is attached to the order through the
        // local vipOp call. The fresh order resets the fraction and reapplies auto-erase, then the
        // request code picks the follow-up: select balance, or resume perDebt.
        if (resultCode == App.RESULT_CODE_MEBER_LOGIN) {
            Member member = (Member) data.getSerializableExtra("MEMBER");
            showLoadingDlg();
            ParamsMap paramsMap = makeParams("vip_json", JsonUtil.toJson(member))
                    .add("order_no", mOrder.no)
                    .add("op", "login");
            HttpManager.getLocalApi().vipOp(paramsMap).enqueue(new CallbackPro<OrderDetailResult>() {
                @Override
                public void success(OrderDetailResult result) {
                    dismissLoadingDlg();
                    if (result.isSucceed()) {
                        mOrder = result.order;
                        realPrice = mOrder.getUnpaidPrice();
                        refreshUI();
                        tvFractionPrice.setText("0");
                        autoErase();
                        switch (requestCode) {
                            case App.REQUEST_CODE_MEBER_LOGIN:
                            case App.REQUEST_CODE_MEBER_LOGIN_WALLET_PAY: // 余额支付
                                clearCheckBox();
                                cbPayMethodBalance.setChecked(true);
                                break;
                            case App.REQUEST_CODE_MEBER_LOGIN_DEBT: // 挂账
                                if (mOrder.member != null) {
                                    perDebt();
                                }
                                break;
                        }
                    } else {
                        toast(result.errmsg);
                    }
                }

                @Override
                public void failure(ErrorType errorType, int code) {
                    dismissLoadingDlg();
                    toast("与主收银机通信异常，请检查网络后重试");
                }
            });
        }
    }

    /**
     * 切换选择支付方式
     */
    private void payMethodSelected(CheckBox cbPayMethod) {
        // A click toggles the box before this runs, so an unchecked box here means the selected
        // method was tapped again; it is re-checked so the selection never goes empty. Otherwise
        // every box is cleared, the previous method stays checked only in combo mode, and the new
        // box becomes the previous one. With combo on and cash selected, tapping QR code leaves
        // cash and QR code checked.
        if (!cbPayMethod.isChecked()) {
            cbPayMethod.setChecked(true);
            return;
        }
        clearCheckBox();
        mAnotherPayMethod.setChecked(mComboPay);
        cbPayMethod.setChecked(true);
        mAnotherPayMethod = cbPayMethod;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_is_auto_fraction:
            case R.id.bt_hide:
                break;
            case R.id.bt_pay_close:
                finish();
                break;
            // Turning combo on selects cash and bank card together; turning it off leaves cash
            // alone. Either way, the keyboard goes back to the real-pay field.
            case R.id.cb_combo_pay:
                mComboPay = ((CheckBox) view).isChecked();
                clearCheckBox();
                cbPayMethodCash.setChecked(true);
                cbPayMethodBankCard.setChecked(mComboPay);
                mAnotherPayMethod = cbPayMethodCash;
                keyboard.setTextView(tvRealPay);
                break;
            case R.id.tv_real_pay:
            case R.id.tv_fraction_price:
                keyboard.setTextView((TextView) view);
                break;
            case R.id.bt_table_copy: // 优惠券
                showDiscountCouponDialog();
                break;
            case R.id.cb_pay_method_cash:
            case R.id.cb_pay_method_bank_card:
            case R.id.cb_pay_method_qr_code:
            case R.id.cb_pay_method_other1:
            case R.id.cb_pay_method_other2:
                payMethodSelected((CheckBox) view);
                // Tapping QR code starts pay() right away, without the payHold guard that the
                // keyboard confirm uses.
                if (view.getId() == R.id.cb_pay_method_qr_code) {
                    pay();
                }
                break;
            case R.id.cb_pay_method_balance:
                // The click has already checked the box, so without a member it is unchecked again
                // while the login search opens.
                if (mOrder.member == null) {
                    searchVipForResult(App.REQUEST_CODE_MEBER_LOGIN_WALLET_PAY);
                    cbPayMethodBalance.setChecked(false);
                    break;
                }
                payMethodSelected((CheckBox) view);
                break;
            case R.id.ll_vip_pay_control:
                searchVipForResult(App.REQUEST_CODE_MEBER_LOGIN);
                break;
            case R.id.bt_discount_pay_control: // 打折
                // Discount needs the 打折 permission from ShopInfoUtils. The chosen rate goes to the
                // local discount call. The returned order replaces mOrder and either closes the
                // page when nothing is left, or resets the fraction and reruns auto-erase.
                if (!ShopInfoUtils.get().able("打折")) {
                    toast("当前员工没有折扣权限");
                    return;
                }
                new DiscountDialog(this, mOrder, new DiscountDialog.OnDiscountConfirmListener() {
                    @Override
                    public void onConfirm(float discountRate, boolean discountAll) {
                        mOrder.discount_rate = discountRate;
                        HttpManager.getLocalApi().discount(makeParams("order_no", mOrder.no)
                                .add("discount_rate", discountRate)
                                .add("all", discountAll + "")).enqueue(new CallbackPro<OrderDetailResult>() {
                            @Override
                            public void success(OrderDetailResult result) {
                                if (result.isSucceed()) {
                                    mOrder = result.order;
                                    realPrice = mOrder.getUnpaidPrice();
                                    if (mOrder.getUnpaidPrice() <= 0) {
                                        finish();
                                    } else {
                                        refreshUI();
                                        tvFractionPrice.setText("0");
                                        autoErase();
                                    }
                                } else {
                                    toast(result.errmsg);
                                }
                            }

                            @Override
                            public void failure(ErrorType errorType, int code) {
                                toast("与主收银机通信异常，请检查网络后重试");
                            }
                        });
                    }
                });
                break;
            case R.id.bt_debt_pay_control: // 挂账
                perDebt();
                break;
        }
    }

    /**
     * The most recently selected pay-method box, kept for combo pairing in payMethodSelected.
     */
    private CheckBox mAnotherPayMethod;
    PayMethodListDialog pickerDialog;
    List<String> methodList = new ArrayList<>();

    /**
     * Created by preOnlinePay and used by every later step of the QR flow.
     */
    private PayQRCodeDialogV2 qrCodeDialog;

    /**
     * Without a member, this opens the login search with the debt request code, and
     * onActivityResult calls perDebt again after login. The shop's debtNeedCode setting chooses
     * between a verification code and a confirm dialog that shows the amount and member name.
     */
    private void perDebt() {
        if (mOrder.member == null) {
            searchVipForResult(App.REQUEST_CODE_MEBER_LOGIN_DEBT);
            return;
        }
        if (ShopInfoUtils.get().getShopInfo().debtNeedCode()) {
            new VerificationCodeDialog(this, mOrder, new VerificationCodeDialog.OnInputVerificationCodeListener() {
                @Override
                public void resendVerificationCode() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onCodeMatched(String code) {
                    debt();
                }
            }).show();
        } else {
            showDAlertDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            debt();
                        }
                    }, "挂账金额：" + getRealPrice() + "\r\n"
                            + "会员：" + mOrder.member.name)
                    .setConfirmBtText("挂账");
        }
    }

    /**
     * Puts the debt entry for getRealPrice first, so the returned pay_no lands on it, and adds a
     * 抹零 entry for any fraction. When the server asks for sync, the order is synced and, on
     * success, the whole debt() runs again. Every other failure lowers op_ver.
     */
    private void debt() {
        float fraction = getPrice(tvFractionPrice);
        float pay = getRealPrice();
        final ArrayList<PayMethod> payMethods = new ArrayList<>();
        payMethods.add(PayMethod.newDebtPayMethod(pay, mOrder.no));
        if (fraction > 0) {
            payMethods.add(PayMethod.newCleanFractionPayMethod(fraction, mOrder.no));
        }
        ParamsMap paramsMap = makeParams().orderOp(mOrder.no, ++mOrder.op_ver, "pay")
                .add("pay_data", OrderOpPayModel.makeJson(payMethods))
                .add("card_no", mOrder.member.card_no);
        HttpManager.getServerApi().orderOp(paramsMap).enqueue(new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                if (result.isSucceed()) {
                    payMethods.get(0).pay_no = result.pay_no;
                    executeGather(payMethods);
                } else if (result.needSync()) {
                    SyncManager.getInstance().syncData(mOrder, new CallbackPro<BaseResult>() {
                        @Override
                        public void success(BaseResult result) {
                            if (result.isSucceed()) {
                                debt();
                            } else {
                                mOrder.op_ver--;
                                toast(result.errmsg);
                            }
                        }

                        @Override
                        public void failure(ErrorType errorType, int code) {
                            mOrder.op_ver--;
                            toast("与主收银机通信异常，请检查网络后重试");
                        }
                    });
                } else {
                    mOrder.op_ver--;
                    toast(result.errmsg);
                }
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                toast("与主收银机通信异常，请检查网络后重试");
                mOrder.op_ver--;
            }
        });
    }


    private boolean payCheck() {
        return true;
    }

    @Override
    public void finish() {
        finish(true);
    }

    /**
     * Every plain finish(), including the close button and the event handlers, reports
     * RESULT_CODE_PAY_FINISH. Only finish(false), used when no order could be loaded, leaves the
     * result unset.
     */
    public void finish(boolean result) {
        if (result) {
            setResult(App.RESULT_CODE_PAY_FINISH);
        }
        super.finish();
    }

    /**
     * The dialog is built once and reused, and each opening clears the previous code. Empty input
     * only shows a toast; anything else dismisses the dialog and starts perUseCoupons.
     */
    private void showDiscountCouponDialog() {
        if (mDiscountCounponDialog == null) {
            mDiscountCounponDialog = new InputDialog(this, new InputDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String content) {
                    if (TextUtils.isEmpty(content)) {
                        toast("优惠券码不能为空");
                        return;
                    }
                    mDiscountCounponDialog.dismiss();
                    perUseCoupons(content);
                }
            }).setHint("输入优惠券码").setBtConfirmText("核销").setSingleLine(true);
        }
        mDiscountCounponDialog.setDefValue("").show(0.3f, 0.3f);
    }

    /**
     * Raises op_ver and asks the server to redeem the code. Success passes the coupon value to
     * useCoupons without lowering the version. A sync request lowers it, reloads the order and
     * reopens the dialog with the same code for a retry.
     */
    private void perUseCoupons(final String content) {
        showLoadingDlg();
        ParamsMap params = makeParams().orderOp(mOrder.no, ++mOrder.op_ver, "coupon").add("str", content);
        HttpManager.getServerApi().useCouPons(params).enqueue(new CallbackPro<CouponResult>() {
            @Override
            public void success(CouponResult result) {
                if (result.isSucceed()) {
                    dismissLoadingDlg();
                    useCoupons(result);
                } else if (result.needSync()) {
                    mOrder.op_ver--;
                    toast("订单不同步，请重试");
                    HttpManager.getLocalApi().getOrderDetail(makeParams("order_no", mOrder.no))
                            .enqueue(new CallbackPro<OrderDetailResult>() {
                                @Override
                                public void success(OrderDetailResult result) {
                                    dismissLoadingDlg();
                                    if (result.isSucceed()) {
                                        mOrder = result.order;
                                        realPrice = mOrder.getUnpaidPrice();
                                        if (mOrder.getUnpaidPrice() <= 0) {
                                            finish();
                                        } else {
                                            refreshUI();
                                            mDiscountCounponDialog.show();
                                            mDiscountCounponDialog.etContent.setText(content);
                                        }
                                    }
                                }

                                @Override
                                public void failure(ErrorType errorType, int code) {
                                    dismissLoadingDlg();
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                } else {
                    dismissLoadingDlg();
                    mOrder.op_ver--;
                    toast(result.errmsg);
                }
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                dismissLoadingDlg();
                toast("与主收银机通信异常，请检查网络后重试");
                mOrder.op_ver--;
            }
        });
    }

    /**
     * Records the coupon as a single pay entry with the local API, then reloads the order. The
     * page closes when nothing is left; otherwise it refreshes, resets the fraction and reruns
     * auto-erase against the new unpaid price.
     */
    private void useCoupons(CouponResult result) {
        final PayMethod payMethod = PayMethod.newCouponsPayMethod(result.price, mOrder.no);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", mOrder.no);
        List<PayMethod> payMethods = new ArrayList<>();
        payMethods.add(payMethod);
        params.put("pay_data", JsonUtil.toJson(payMethods));
        showProgressDialog();
        HttpManager.getLocalApi().orderPay(params).enqueue(new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                payHold = false;
                if (result.isSucceed()) {
                    HttpManager.getLocalApi().getOrderDetail(makeParams("order_no", mOrder.no)
                            .add("table_id", mOrder.table_id))
                            .enqueue(new CallbackPro<OrderDetailResult>() {
                                @Override
                                public void success(OrderDetailResult result) {
                                    dismissProgressDialog();
                                    if (result.isSucceed()) {
                                        mOrder = result.order;
                                        realPrice = mOrder.getUnpaidPrice();
                                        if (mOrder.getUnpaidPrice() <= 0) {
                                            finish();
                                        } else {
                                            refreshUI();
                                            tvFractionPrice.setText("0");
                                            autoErase();
                                        }
                                    } else {
                                        toast(result.errmsg);
                                    }
                                }

                                @Override
                                public void failure(ErrorType errorType, int code) {
                                    dismissProgressDialog();
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                } else {
                    dismissProgressDialog();
                    toast(result.errmsg);
                }
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                payHold = false;
                dismissProgressDialog();
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    /**
     * Closes the page only when the event's finish flag is false and its order number matches this
     * order; other events are ignored.
     */
    public void onEventMainThread(ViceDeviceClearTableEvent event) {
        if (!event.finish) {
            if (mOrder != null && mOrder.no.equals(event.orderNo)) {
                toast("手持设备在该桌清台");
                finish();
            }
        }
    }

    /**
     * Closes the page when this order is reported as paid elsewhere, so no second payment is taken
     * here.
     */
    public void onEventMainThread(PayFinishEvent event) {
        if (mOrder != null && mOrder.no.equals(event.orderNo)) {
            toast("该桌已结账");
            finish();
        }
    }
}
