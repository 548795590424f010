/*
 * Lets the user add one product to an order through a detail dialog inherited from
 * ProDetailDialog, working on product.copy() rather than the caller's instance. When the product
 * has styles, a horizontal list picks one: pickStyle stores it in product.mStyle and sets the
 * quantity, and refreshUI writes the quantity back into that style's count. Gift and discount
 * exclude each other, because setGift calls cancelRate, setRate calls cancelGift, and
 * onDiscountClick refuses while the item is a gift. confirm checks the quantity and discount
 * permissions, copies quantity, remarks and rate into the product, passes it to OnConfirmListener
 * and then dismisses.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Flavor;
import com.ke51.roundtable.vice.bean.ProStyle;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.StyleAdapter;
import com.ke51.roundtable.vice.view.widget.DividerItemDecoration;
import com.ke51.roundtable.vice.view.widget.MyToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddProDialog extends ProDetailDialog {

    //记录商品是操作哪个规格
    private int mOpStylePosition = -1;
    /**
     * A new list holding the same ProStyle objects as the copied product's stylelist, so num
     * changes made here are visible through product.stylelist too.
     */
    private List<ProStyle> styles = new ArrayList<>();
    /**
     * Created only when the product has styles and null otherwise, which is why the style update
     * in refreshUI is gated on mOpStylePosition != -1.
     */
    private StyleAdapter styleAdapter;
    private Product product;
    private OnConfirmListener onConfirmListener;

    public AddProDialog(Context context, Product product, OnConfirmListener listener) {
        super(context);
        this.onConfirmListener = listener;
        this.product = product.copy();
        // Quantity always starts at 1, whatever the source product held.
        this.product.add_num = 1;
        this.styles = new ArrayList<>(this.product.stylelist);

        // Must follow the product assignment because getFlavorList reads product.flavor; init()
        // comes last so the inherited setup sees product, styles and flavors already set.
        flavors = getFlavorList();
        this.context=context;
        init();
    }

    @Override
    Collection<Flavor> getFlavorList() {
        return product.flavor;
    }

    @Override
    void beforeInitView() {

        if (product.stylelist.size() > 0) {
            //规格
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvStyle.setLayoutManager(linearLayoutManager);
            // 横向分隔线
            rvStyle.addItemDecoration(new DividerItemDecoration(context, 0));
            styleAdapter = new StyleAdapter(getContext(), styles);
            //需要选中第一个
            pickStyle(0);
            styleAdapter.setOnItemClickLitener(new StyleAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    pickStyle(position);
                }
            });
            rvStyle.setAdapter(styleAdapter);
        } else {
            //规格区域
            findViewById(R.id.ll_style).setVisibility(View.GONE);
        }
        setCheckedTextView(tvProductNum);
    }

    @Override
    void refreshUI() {

        tvOrderproName.setText(product.getName());
        tvOrderproGift.setText(product.is_present.equals("Y") ? "取消赠送" : "赠送菜品");
        ivGift.setVisibility(product.is_present.equals("Y") ? View.VISIBLE : View.INVISIBLE);

        // Float concatenation would render 10 as "10.0", so the no-discount case is shown as "10";
        // a rate of 8.5 shows as "8.5".
        orderproDiscountRate.setText(discountRate == 10 ? "10" : discountRate + "");

        btnMinus.setEnabled(addNum > 1);
        btnAdd.setEnabled(addNum < 9999999f);

        //显示各种价钱
        try {
            // Discounted price is rate / 10 × total, e.g. a rate of 8 on a total of 50 gives 40;
            // an empty or non-numeric rate throws here and leaves both price texts unchanged.
            float taste_discount = Float.parseFloat(orderproDiscountRate.getText().toString());
            tvOrderproDiscountPrice.setText(DecimalUtil.stripZeros(taste_discount / 10f * product.getTotalPrice(), 2));

            tvOrderproPrice.setText(DecimalUtil.stripZeros(product.getTotalPrice(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the selected style's count equal to the current quantity so the style list shows
        // it.
        if (mOpStylePosition != -1 && styles.get(mOpStylePosition) != null) {
            styles.get(mOpStylePosition).num = addNum;
            styleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Choosing a new style zeroes every style's count, sets the chosen one to 1 and makes it
     * product.mStyle; choosing the already selected style adds 1. E.g. tapping style 0 twice gives
     * num 2 and addNum 2; tapping style 1 next resets style 0 to 0 and gives addNum 1.
     */
    private void pickStyle(final int position) {
        styleAdapter.setClickPosition(position);
        final ProStyle style = styles.get(position);
        if (position != mOpStylePosition) {
            for (ProStyle pt : styles) {
                pt.num = 0;
            }
            style.num = 1;
            product.mStyle = style;
        } else {
            style.num += 1;
        }
        addNum = style.num;
        mOpStylePosition = position;
        //显示数量,更新价格
        setAddNum(addNum);
        textReset = true;
        refreshUI();
    }

    public interface OnConfirmListener {
        void onConfirm(Product product);
    }


    /**
     * 确定点菜
     */
    @Override
    public void confirm() {
        // Empty text, a lone "." or zero is rejected before any discount checks run.
        String orderNum = tvProductNum.getText().toString();
        if (TextUtils.isEmpty(orderNum) || orderNum.equals(".") || Float.parseFloat(orderNum) == 0f) {
            MyToast.show(getContext(), "数量不能为零");
            return;
        }
        String rateText = orderproDiscountRate.getText().toString();
        // An empty rate means no discount, the value 10.
        float taste_discount = TextUtils.isEmpty(rateText) ? 10f : Float.parseFloat(rateText);
        // A rate under 10 is a discount and must pass three checks in order: the product may not
        // be one that is never discounted, the staff member needs the "打折" permission, and the
        // rate may not go below getMinDiscount. E.g. with a minimum of 8, a rate of 7 is refused
        // and focus returns to the rate field.
        if (taste_discount < 10) {
            if (ShopInfoUtils.get().isUnDiscount(product)) {
                MyToast.show(getContext(), product.getName() + "属于强制不打折商品");
                return;
            } else {
                if (!ShopInfoUtils.get().able("打折")) {
                    MyToast.show(getContext(), "当前员工没有折扣权限");
                    return;
                }
                float min = ShopInfoUtils.get().getMinDiscount();
                if (taste_discount < min) {
                    MyToast.show(getContext(), "当前员工最低可打" + min + "折");
                    setCheckedTextView(orderproDiscountRate);
                    return;
                }
            }
        }

        if (onConfirmListener != null) {

            // Quantity, remarks and rate are copied into the product only when the rate text is
            // non-empty and positive.
            if (!TextUtils.isEmpty(orderproDiscountRate.getText().toString()) && (taste_discount > 0)) {//折扣
                product.add_num = addNum;
                product.saleRemark = etSaleRemark.getText().toString();
                product.remark = editRemark.getText().toString();
                product.discount_rate = taste_discount;
            }

            onConfirmListener.onConfirm(product);

            dismiss();
        } else {
            MyToast.show(context, "折扣率错误", false);
        }
    }

    /**
     * 设置成赠送状态
     */
    @Override
    protected void setGift() {
        // A gift carries no discount, so the rate is reset to 10 as well.
        product.is_present = "Y";
        tvOrderproGift.setText("取消赠送");
        ivGift.setVisibility(View.VISIBLE);
        cancelRate();
    }

    /**
     * 取消赠送状态
     */
    @Override
    protected void cancelGift() {
        product.is_present = "N";
        tvOrderproGift.setText("赠送菜品");
        ivGift.setVisibility(View.INVISIBLE);
    }

    /**
     * 取消折扣
     */
    @Override
    protected void cancelRate() {
        tvOrderproDiscount.setText("设置折扣");
        // Resets both the product's stored rate and the visible rate text to 10, the no-discount
        // value.
        product.discount_rate = 10f;
        orderproDiscountRate.setSelected(false);
        orderproDiscountRate.setText("10");
        findViewById(R.id.ll_discount_content).setVisibility(View.INVISIBLE);
    }

    /**
     * 设置折扣
     */
    @Override
    protected void setRate() {
        findViewById(R.id.ll_discount_content).setVisibility(View.VISIBLE);
        tvOrderproDiscount.setText("取消折扣");
        textReset = true;
        orderproDiscountRate.setSelected(true);

        setCheckedTextView(orderproDiscountRate);
        cancelGift();
        try {
            // Picks up the current rate text; if parsing fails, discountRate keeps its previous
            // value.
            discountRate = Float.parseFloat(orderproDiscountRate.getText().toString());
        } catch (Exception e) {
        }
    }

    /**
     * 设置数量
     */
    @Override
    protected void setAddNum(float num) {
        // Updates the shown quantity and the product's quantity together so getTotalPrice reflects
        // the new amount; the text uses float formatting, e.g. 3 becomes "3.0".
        setCheckedTextView(tvProductNum);
        addNum = num;
        tvProductNum.setText(addNum + "");
        product.setAddNum(num);
        tvOrderproPrice.setText(DecimalUtil.stripZeros(product.getTotalPrice(), 2));
        btnMinus.setEnabled(addNum > 1);
        btnAdd.setEnabled(addNum < 9999999f);
    }

    @Override
    protected void onNumChanged() {
        // Syncs the product with an addNum that the inherited code has already changed, then
        // refreshes the total.
        product.setAddNum(addNum);
        tvOrderproPrice.setText(DecimalUtil.stripZeros(product.getTotalPrice(), 2));
    }

    @Override
    protected void onRateChanged(CharSequence rate) {
        // The rate must be numeric text, because it is parsed without a fallback; the discounted
        // price is rate / 10 × total.
        tvOrderproDiscountPrice.setText(DecimalUtil.stripZeros(Float.parseFloat(rate.toString()) / 10f * product.getTotalPrice(), 2));
    }

    @Override
    protected void onGiftClick() {
        if (product.is_present.equals("Y")) {
            cancelGift();
        } else {
            setGift();
        }
    }

    @Override
    protected void onDiscountClick() {
        if (product.is_present.equals("Y")) {
            MyToast.show(context, "赠菜不能设置折扣", false);
            return;
        }
        // The button label doubles as the state: "设置折扣" means no discount is active, so a click
        // turns one on, and any other label turns it off.
        if (tvOrderproDiscount.getText().toString().equals("设置折扣")) {//样式为 设置折扣
            setRate();
        } else {
            cancelRate();
        }
    }

}
