/*
 * Runs an order-level discount dialog whose rate is typed on a custom keypad or picked from quick
 * tags and then shown as text in tvDiscountRate. A text watcher turns that text back into
 * mDiscountRate and recomputes the previewed total. The keypad callbacks edit inputStr and push it
 * into the text view, so after setup the rate changes only through that text. The total is
 * previewed by temporarily overwriting each item's discount. Confirming hands the rate and the
 * all-products flag to the listener, and cancelling sends a rate of 10 for all items.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.custom.FloatValueTextWatcher;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.widget.KeyBoardView;
import com.ke51.roundtable.vice.view.widget.MyToast;
import com.ke51.roundtable.vice.view.widget.flowlayout.FlowLayout;
import com.ke51.roundtable.vice.view.widget.flowlayout.TagAdapter;
import com.ke51.roundtable.vice.view.widget.flowlayout.TagFlowLayout;

import java.util.Set;

public class DiscountDialog extends BaseDialog {
    TextView tvDiscountRate;
    TextView tvPrice;
    TagFlowLayout flDiscount;
    KeyBoardView kwKeyboard;
    CheckBox cbAllPro;
    RelativeLayout rlCancelDiscount;
    /**
     * Current rate, set from order.discount_rate in init and afterwards only by the text watcher;
     * read by refreshUI and the confirm checks.
     */
    private float mDiscountRate;
    /**
     * Checkbox state; when true, refreshUI applies the rate even to gifts and already-discounted
     * items.
     */
    private boolean mAllAppay;
    private TagAdapter<String> mAdapter;
    private Order order;
    private OnDiscountConfirmListener onConfirmListener;

    /**
     * 按单折扣
     *
     * @param ctx
     * @param order
     */
    public DiscountDialog(Context ctx, Order order, OnDiscountConfirmListener onConfirmListener) {
        super(ctx);
        // refreshUI works on the object returned by order.copy() and restores each item's discount
        // after reading its price.
        this.order = order.copy();
        this.onConfirmListener = onConfirmListener;
        init();
        // Called at the end of construction, after init has bound views and written the starting
        // rate, so callers only construct the dialog.
        show(0.35f, 0.65f);
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_discount,null);
        setContentView(view);
        ButterKnife.bind(this, view);

        //快捷折扣9.5,9,8,7
        mAdapter = new TagAdapter<String>(new String[]{"9.5", "9", "8", "7"}) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(DiscountDialog.this.getContext()).inflate(R.layout.people_count_tag_text, flDiscount, false);
                tv.setText(s + "折");
                return tv;
            }
        };
        flDiscount.setAdapter(mAdapter);

        // Listeners are attached before the starting text is written, so the text watcher is
        // already in place when that first value is set.
        bindListener();
        //赋值
        inputStr = DecimalUtil.trim2Str(mDiscountRate = order.discount_rate);
        tvDiscountRate.setText(inputStr);
    }

    /**
     * True until a keypad digit arrives; onClickNum then clears inputStr once, so typing replaces
     * the prefilled rate rather than appending to it. Confirm sets it back after rejecting a rate
     * below the minimum.
     */
    private boolean firstInput = true;
    /**
     * Keypad buffer mirrored into tvDiscountRate. After a tag click it is empty while the text
     * shows the tag's rate, so the next key starts a new value.
     */
    private String inputStr;

    private void bindListener() {
        tvDiscountRate.addTextChangedListener(new FloatValueTextWatcher() {
            @Override
            public void onTextChanged(float f, int start, int before, int count) {
                mDiscountRate = f;
                refreshUI();
            }
        });
        flDiscount.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv = (TextView) view;
                inputStr = "";//置空
                String text = tv.getText().toString();
                // Drops the trailing "折", e.g. "9.5折" becomes "9.5", which the text watcher then
                // turns into the rate.
                String _text = text.substring(0, text.length() - 1);//添加时去掉"折"
                setTextContent(_text);
                return true;
            }
        });
        cbAllPro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAllAppay = isChecked;
                refreshUI();
            }
        });

        kwKeyboard.setListener(new KeyBoardView.KeyboardOnClickListener() {
            @Override
            public void onClickConfirm() {
                // A rate of 0 is refused and the dialog stays open.
                if (mDiscountRate == 0) {
                    MyToast.show(getContext(), "错误的折扣率");
                    return;
                }
                float min = ShopInfoUtils.get().getMinDiscount();
                // Below the shop's minimum the dialog stays open and firstInput is reset, so the
                // next digit starts a fresh value instead of extending the rejected one.
                if (mDiscountRate < min) {
                    MyToast.show(getContext(), "当前员工最低可打" + min + "折");
                    kwKeyboard.setTextView(tvDiscountRate);
                    firstInput = true;
                    return;
                }

                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(mDiscountRate, mAllAppay);
                }
                dismiss();
            }

            @Override
            public void onClickDelete(String value) {
                // The key's value is ignored and one character comes off the end, e.g. "9.5" →
                // "9." → "9" → "". A one-character or empty buffer becomes empty.
                if (inputStr.length() <= 1) {
                    inputStr = "";
                } else {
                    inputStr = inputStr.substring(0, inputStr.length() - 1);
                }
                setTextContent(inputStr);
            }

            @Override
            public void onClickNum(String value) {
                if (firstInput) {
                    inputStr = "";
                    firstInput = false;
                }
                // If a digit already follows the point (length minus its index over 1, e.g. "9.5"
                // gives 3 - 1 = 2), the key is dropped. If the point is last (e.g. "9." gives 1),
                // only a digit may follow.
                if (inputStr.contains(".")) { //已有.后面只允许有1位数字
                    int indexOfPoint = inputStr.indexOf(".");
                    if (inputStr.length() - indexOfPoint > 1) {
                        return;
                    } else {
                        if (value.equals(".")) {
                            return;
                        }
                    }
                }
                // A leading point or zero becomes "0.", so pressing 0 on an empty buffer yields
                // "0." and the next digit gives a rate below 1.
                if ((value.equals(".") || value.equals("0")) && TextUtils.isEmpty(inputStr)) {     //第一位是点变为0.
                    value = "0.";
                }
                // Values over 10 clamp to "10": with "9" held, pressing 5 tests 95 and leaves
                // "10".
                if (Float.parseFloat(inputStr + value) > 10) {
                    inputStr = "10";
                    value = "";
                }
                inputStr = inputStr + value;
                // Typing clears the highlighted quick tag, since the rate no longer comes from it.
                mAdapter.setSelectedList((Set) null);  //清除掉选择的button
                setTextContent(inputStr);
            }
        });

    }

    private void setTextContent(String content) {
        tvDiscountRate.setText(content);
    }

    /**
     * 刷新总价
     */
    private void refreshUI() {
        // Each item's discount is swapped for the order rate, its real price read, and the old
        // discount put back before moving on.
        float price = 0;
        for (OrderPro pro : order.prolist) {
            float old_disc = pro.discount;
            // Because && binds tighter than ||, this reads (not discounted and not a gift) or
            // all-products. Items that isUnDiscount reports are skipped in both cases.
            if (!pro.discounted() && !pro.isGift() || mAllAppay) {
                //将按单折扣设置,计算实际价格,价格会根据商品折扣和商品折扣率自动算
                if (!ShopInfoUtils.get().isUnDiscount(pro)) {
                    pro.discount = mDiscountRate;
                }
            }

            float realPrice = pro.getRealPrice();
            price += realPrice;
            // Restoring here keeps the items' own discounts intact for the next preview and for
            // anything else reading the order.
            pro.discount = old_disc; //重置掉，
        }
        tvPrice.setText("" + DecimalUtil.trim(price));
    }

    public void setOnConfirmListener(OnDiscountConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnDiscountConfirmListener {
        void onConfirm(float discountRate, boolean allPro);
    }

    /**
     * Only the cancel-discount row has a case; clicks on the price view, also bound here, match
     * none and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel_discount:
                new DAlertDialog(getContext(), DAlertDialog.STYLE_ALERT_WITH_2BTN)
                        .setTitle("提示").setMessage("是否取消所有折扣？").setCancelButton("取消", null)
                        .setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onConfirmListener != null) {
                            // Cancelling all discounts is sent as a rate of 10 applied to every
                            // product.
                            onConfirmListener.onConfirm(10f, true);
                        }
                        dismiss();
                    }
                });
                break;
        }
    }
}
