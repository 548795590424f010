/*
 * Edits one ordered item through the inherited item-detail dialog: quantity, gift flag, discount
 * rate, sale remark and kitchen remark. All changes go to a copy of the item, and the overridden
 * hooks keep that copy and the views in step, with gift and discount kept mutually exclusive.
 * confirm checks the quantity, the discount permission and the minimum rate. It then writes the
 * edited values onto the original item and passes the copy to OnConfirmListener. Items already
 * sent to the kitchen open with the remark field and operation area locked.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Flavor;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.widget.MyToast;

import java.util.Collection;

public class ProEditDialog extends ProDetailDialog {
    /**
     * Item passed in by the caller; this class writes to it only in translation, after confirm's
     * checks pass.
     */
    private OrderPro orderProOriginal;
    /**
     * Working copy that every toggle and quantity change mutates, so closing without confirming
     * leaves the original untouched by this class.
     */
    private OrderPro orderPro;

    public ProEditDialog(Context context, OrderPro orderPro, OnConfirmListener listener) {
        super(context);
        this.context = context;
        this.orderProOriginal = orderPro;
        this.orderPro = orderPro.copy();
        this.confirmListener = listener;
        // Fields are assigned before init, so any hook reached from init already sees the copy and
        // the listener.
        init();
    }


    private OnConfirmListener confirmListener;

    @Override
    protected void setGift() {
        orderPro.is_present = "Y";
        tvOrderproGift.setText("取消赠送");
        ivGift.setVisibility(View.VISIBLE);
        // Marking a gift also clears any discount.
        cancelRate();
    }

    @Override
    protected void cancelGift() {
        orderPro.is_present = "N";
        tvOrderproGift.setText("赠送菜品");
        ivGift.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void cancelRate() {
        tvOrderproDiscount.setText("设置折扣");
        // A rate of 10 means full price, because prices below are rate / 10 × total; a rate of 8.5
        // charges 85%.
        orderPro.discount = 10;
        orderproDiscountRate.setSelected(false);
        orderproDiscountRate.setText("10");
        findViewById(R.id.ll_discount_content).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setRate() {
        findViewById(R.id.ll_discount_content).setVisibility(View.VISIBLE);
        tvOrderproDiscount.setText("取消折扣");
        textReset = true;
        orderproDiscountRate.setSelected(true);
        setCheckedTextView(orderproDiscountRate);
        // Turning a discount on clears the gift flag, mirroring setGift.
        cancelGift();
        try {
            // Keeps the current rate in discountRate for refreshUI; unparseable text leaves the
            // previous value.
            discountRate = Float.parseFloat(orderproDiscountRate.getText().toString());
        } catch (Exception e) {

        }
    }

    @Override
    protected void setAddNum(float num) {
        setCheckedTextView(tvProductNum);
        addNum = num;
        tvProductNum.setText("" + num);
        // The copy's quantity drives getTotalPrice, which is why the price label is refreshed
        // right after.
        orderPro.setAddNum(num);
        tvOrderproPrice.setText(DecimalUtil.stripZeros(orderPro.getTotalPrice(), 2));
        // Minus is disabled at 1 or below and plus at 9999999, which bounds the quantity the
        // buttons can reach.
        btnMinus.setEnabled(num > 1);
        btnAdd.setEnabled(num < 9999999f);
    }

    @Override
    Collection<Flavor> getFlavorList() {
        return orderPro.flavors;
    }

    @Override
    void beforeInitView() {
        tvOrderproPrice.setText("" + orderPro.getOriginalPrice());
        // Cooked items hide the note options, lock the remark and hide the operation area below;
        // other items start with the quantity field active.
        lvNoteSet.setVisibility(orderPro.isCooked() ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_style).setVisibility(View.GONE);

        this.editRemark.setEnabled(!orderPro.isCooked());
        this.editRemark.setHint(orderPro.isCooked() ? "已下厨菜品不能修改备注" : "点击编辑备注");
        this.editRemark.setText(orderPro.remark);

        if (orderPro.isCooked()) {
            llOp.setVisibility(View.INVISIBLE);
        } else {
            setCheckedTextView(tvProductNum);
        }
        // The initial state is chosen in this order: gift first, then an existing discount (status
        // 已打折 or a rate below 10), otherwise no discount. setGift here also resets the copy's rate
        // to 10 through cancelRate.
        if (orderPro.isGift()) {
            setGift();
        } else if ((!TextUtils.isEmpty(orderPro.discount_status) && orderPro.discount_status.equals("已打折")) || orderPro.discount < 10) {
            setRate();
        } else {
            cancelRate();
        }

        tvOrderproName.setText(orderPro.getName());
        tvOrderproGift.setText(orderPro.isGift() ? "取消赠送" : "赠送菜品");
        ivGift.setVisibility(orderPro.isGift() ? View.VISIBLE : View.INVISIBLE);
        tvOrderproPrice.setText(DecimalUtil.stripZeros(orderPro.getTotalPrice(), 2));
        tvProductNum.setText("" + orderPro.num);
        addNum = orderPro.num;
        btnMinus.setEnabled(addNum > 1);
        btnAdd.setEnabled(addNum < 9999999f);

        orderproDiscountRate.setText(orderPro.discount == 10 ? "10" : "" + orderPro.discount);
        etSaleRemark.setText(orderPro.saleRemark);
        // Raw input type brings up a numeric keyboard without changing how the remark text is
        // displayed.
        etSaleRemark.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    void refreshUI() {
        tvOrderproName.setText(orderPro.getName());
        tvOrderproGift.setText(orderPro.is_present.equals("Y") ? "取消赠送" : "赠送菜品");
        ivGift.setVisibility(orderPro.is_present.equals("Y") ? View.VISIBLE : View.INVISIBLE);
        orderproDiscountRate.setText(discountRate == 10 ? "10" : "" + discountRate);
        btnMinus.setEnabled(addNum > 1);
        btnAdd.setEnabled(addNum < 9999999f);
        try {
            float discount = Float.parseFloat(orderproDiscountRate.getText().toString());
            // Discounted price example: a total of 50 at rate 8 shows 40. A parse failure leaves
            // both price labels unchanged.
            tvOrderproDiscountPrice.setText(DecimalUtil.stripZeros(discount / 10 * orderPro.getTotalPrice(), 2));
            tvOrderproPrice.setText(DecimalUtil.stripZeros(orderPro.getTotalPrice(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNumChanged() {
        orderPro.setAddNum(addNum);
        tvOrderproPrice.setText(DecimalUtil.stripZeros(orderPro.getTotalPrice(), 2));
    }

    @Override
    protected void onRateChanged(CharSequence inputStr) {
        // Live preview while typing: input 7.5 on a total of 20 shows 15.
        tvOrderproDiscountPrice.setText(DecimalUtil.stripZeros(Float.parseFloat(inputStr.toString()) / 10 * orderPro.getTotalPrice(), 2));
    }

    @Override
    protected void onGiftClick() {
        if (orderPro.is_present.equals("Y")) {
            cancelGift();
        } else {
            setGift();
        }
    }

    @Override
    protected void onDiscountClick() {
        // A gift must be cancelled before a discount can be set.
        if (orderPro.is_present.equals("Y")) {
            MyToast.show(context, "赠菜不能设置折扣", false);
            return;
        }
        // The button label holds the toggle state: 设置折扣 means no discount is active.
        if (tvOrderproDiscount.getText().toString().equals("设置折扣")) {
            setRate();
        } else {
            cancelRate();
        }
    }

    @Override
    void confirm() {
        String num = tvProductNum.getText().toString();
        // Rejects an empty quantity, a lone dot and zero.
        if (TextUtils.isEmpty(num) || num.equals(".") || Float.parseFloat(num) == 0) {
            MyToast.show(getContext(), "数量不能为零");
            return;
        }
        float rate;
        try {
            rate = Float.parseFloat(orderproDiscountRate.getText().toString());
        } catch (NumberFormatException e) {
            MyToast.show(context, "折扣率错误", false);
            return;
        }
        // Checks run only for rates below 10, so 10 or above skips them. A forced no-discount item
        // is rejected. Otherwise the staff member needs the 打折 permission, unless the rate equals
        // the original item's rate. In both of those cases the rate must not fall below the staff
        // minimum: 8 against a minimum of 8.5 is refused, and focus returns to the rate.
        if(rate<10){
            if(ShopInfoUtils.get().isUnDiscount(orderPro)){
                MyToast.show(getContext(), orderPro.getName() + "属于强制不打折商品");
                return;
            }else{
                if(ShopInfoUtils.get().able("打折") || orderProOriginal.discount == rate){
                    float allowRate = ShopInfoUtils.get().getMinDiscount();
                    if(rate < allowRate){
                        MyToast.show(getContext(), "当前员工最低可打" + allowRate + "折");
                        setCheckedTextView(orderproDiscountRate);
                        return;
                    }
                }else{
                    MyToast.show(getContext(), "当前员工没有修改折扣权限");
                    return;
                }
            }
        }
        // Without a listener nothing is saved and the dialog stays open.
        if (confirmListener != null) {
            if (!TextUtils.isEmpty(orderproDiscountRate.getText().toString()) && rate > 0 ) {
                // The original is updated before the copy is finalised, so both carry the same
                // values when onConfirm runs.
                translation();
                orderPro.discount = rate;
                orderPro.saleRemark = etSaleRemark.getText().toString();
                orderPro.remark = editRemark.getText().toString();//编辑备注
                confirmListener.onConfirm(orderPro);
                dismiss();
            } else {
                MyToast.show(context, "折扣率错误", false);
            }
        }
    }

    private void translation() {
        // Copies quantity, both remarks, rate and gift flag onto the caller's original item. The
        // rate is parsed again from the same text confirm already validated.
        orderProOriginal.num = addNum;
        orderProOriginal.saleRemark = etSaleRemark.getText().toString();
        orderProOriginal.remark = editRemark.getText().toString();
        orderProOriginal.discount = Float.parseFloat(orderproDiscountRate.getText().toString());
        orderProOriginal.is_present = orderPro.is_present;
    }

    public interface OnConfirmListener {
        void onConfirm(OrderPro orderProEdit);
    }
}
