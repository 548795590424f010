/*
 * Collects an ad hoc order item: a name defaulting to "临时菜", a quantity and a unit price entered
 * on an on-screen KeyBoardView, plus a remark. Text watchers on the quantity and price fields
 * recompute the total through refreshUI, and the hold flag stops the watchers while refreshUI
 * runs. Confirming on the keyboard validates the input, builds an OrderPro with product and
 * category id 0, and hands it to the subclass's onConfirm, dismissing only when that returns true.
 * Touching outside a focused EditText hides the system keyboard, and so does dismissing the
 * dialog.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.SoftKeyboardUtils;
import com.ke51.roundtable.vice.view.widget.KeyBoardView;

public abstract class AddTempProDialog extends BaseDialog {

    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_product_num)
    TextView tvProductNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_pro_name_add_temp)
    EditText etProNameAddTemp;
    @BindView(R.id.tv_pro_price_add_temp)
    TextView tvProPriceAddTemp;
    @BindView(R.id.tv_pro_total_price_add_temp)
    TextView tvProTotalPriceAddTemp;
    @BindView(R.id.et_pro_remark_add_temp)
    EditText etProRemarkAddTemp;
    @BindView(R.id.iv_close_add_temp_pro)
    ImageView ivCloseAddTempPro;
    @BindView(R.id.ll_price_add_temp_pro)
    LinearLayout llPrice;
    @BindView(R.id.keyboard_add_temp_pro)
    KeyBoardView keyboard;
    /**
     * True while refreshUI is writing the total; both watchers return early while it is set.
     */
    private boolean hold;
    /**
     * Current quantity, mirrored in tvProductNum; the minus and add buttons are enabled according
     * to it.
     */
    private float addNum = 1;
    /**
     * Must be an Activity, because the dismiss listener casts it to one to reach the window.
     */
    private final Context context;

    public AddTempProDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.dialog_add_temp_pro);
        ButterKnife.bind(this);
        etProNameAddTemp.setText("临时菜");
        // The number and price fields are not focusable, so input reaches them only through the
        // custom keyboard.
        tvProductNum.setFocusable(false);
        tvProPriceAddTemp.setFocusable(false);
        bindListener();
        // The keyboard targets the price field first; tapping the quantity or price area switches
        // its target in onViewClicked.
        keyboard.setTextView(tvProPriceAddTemp);
        tvProductNum.setText("1");
    }

    private void bindListener() {
        tvProductNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sets hold itself, and refreshUI clears it again at its end.
                if (hold) return;
                hold = true;
                // Text that does not parse, such as an empty field after a backspace, counts as
                // quantity 1 while the field keeps its text.
                float num = 1;
                try {
                    num = Float.parseFloat(s.toString());
                } catch (Exception e) {
                }
                addNum = num;
                ivMinus.setEnabled(addNum > 1);
                ivAdd.setEnabled(addNum < 9999999f);
                refreshUI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvProPriceAddTemp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hold) return;
                refreshUI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        keyboard.setListener(new KeyBoardView.KeyboardOnClickListener() {
            @Override
            public void onClickNum(String num) {
                keyboard.onClickNum(num);
            }

            @Override
            public void onClickDelete(String text) {
                keyboard.backspace();
            }

            @Override
            public void onClickConfirm() {
                // Checks run in order: quantity present, price present, quantity non-zero, name
                // present; the first failure shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(tvProductNum.getText().toString())) {
                    toast("商品数量不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvProPriceAddTemp.getText().toString())) {
                    toast("商品价格不能为空");
                    return;
                }
                float num = DecimalUtil.trim(tvProductNum.getText().toString());
                if (num == 0) {
                    toast("商品数量不能为零");
                    return;
                }
                String name = etProNameAddTemp.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toast("商品名不能为空");
                    return;
                }
                OrderPro orderPro = new OrderPro();
                orderPro.num = num;
                orderPro.proid = 0;
                orderPro.cateId = 0;
                orderPro.name = name;
                orderPro.unit_name = "份";
                orderPro.remark = etProRemarkAddTemp.getText().toString();
                orderPro.num = num;
                orderPro.type = "临时菜";
                orderPro.price = DecimalUtil.parse(tvProPriceAddTemp.getText().toString().trim());
                // The subclass decides whether the item is accepted; false leaves the dialog open
                // for corrections.
                if (onConfirm(orderPro)) {
                    dismiss();
                }
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the system keyboard from the activity's window once the dialog closes.
                SoftKeyboardUtils.hideSoftKeyboard(((Activity) context).getWindow().getDecorView(), context);
            }
        });
    }

    public abstract boolean onConfirm(OrderPro orderPro);

    @OnClick({R.id.iv_minus, R.id.tv_product_num, R.id.iv_add, R.id.iv_close_add_temp_pro, R.id.ll_price_add_temp_pro, R.id.tv_pro_price_add_temp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_minus:
                // Minus and add step the quantity by 1; minus is disabled at 1 or below, so the
                // buttons alone never take it under 1.
                setAddNum(addNum - 1);
                break;
            case R.id.tv_product_num:
                keyboard.setTextView(tvProductNum);
                break;
            case R.id.iv_add:
                setAddNum(addNum + 1);
                break;
            case R.id.iv_close_add_temp_pro:
                onCancel();
                break;
            case R.id.ll_price_add_temp_pro:
            case R.id.tv_pro_price_add_temp:
                keyboard.setTextView(tvProPriceAddTemp);
                break;
        }
    }

    /**
     * Writing the text also fires the quantity watcher, which parses it back and calls refreshUI
     * before the explicit call below.
     */
    private void setAddNum(float num) {
        addNum = num;
        tvProductNum.setText(addNum + "");
        ivMinus.setEnabled(num > 1);
        ivAdd.setEnabled(num < 9999999f);
        refreshUI();
    }

    public void refreshUI() {
        hold = true;
        // Total is quantity × unit price, e.g. 2 × 12.5 gives 25.0, shown with float formatting.
        float price = DecimalUtil.trim(addNum * DecimalUtil.trim(tvProPriceAddTemp.getText().toString()));
        tvProTotalPriceAddTemp.setText(price + "");
        hold = false;
    }

    protected void onCancel() {
        dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the system keyboard is hidden if the focused view is an EditText and the
        // touch falls outside it; the press is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go straight to the window, then to onTouchEvent if the window does not
        // consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds. The bounds
     * are exclusive, so a touch exactly on an edge counts as outside; e.g. a field at left 100
     * with width 200 keeps the keyboard only for x strictly between 100 and 300.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
