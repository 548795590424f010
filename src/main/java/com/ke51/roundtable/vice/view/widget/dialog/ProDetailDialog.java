package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Flavor;
import com.ke51.roundtable.vice.custom.FloatValueTextWatcher;
import com.ke51.roundtable.vice.custom.SimpleTextWatcher;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.view.adapter.gridadapter.FlavorAdapter;
import com.ke51.roundtable.vice.view.adapter.listadapter.RemarkAdapter;
import com.ke51.roundtable.vice.view.widget.KeyBoardView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the item dialogs (AddProDialog, ProEditDialog): name and price, styles, flavors,
 * quantity with -/+, gift, discount rate, default notes (setting "CF_NOTE_DEFAULT") and remarks.
 * Quantity and rate are typed on the KeyBoardView into the field set by setCheckedTextView; its
 * confirm key calls confirm(). Subclasses keep the item and fill the hooks, then call init().
 */
public abstract class ProDetailDialog extends BaseDialog {

    protected Context context;
    protected Collection<Flavor> flavors;
    /**
     * When true, the next key replaces the checked field's text instead of extending it.
     */
    protected boolean textReset;
    /**
     * Follows the rate field: 10 is full price, 8 charges 80%.
     */
    protected float discountRate = 10;
    /**
     * Follows the quantity field.
     */
    protected float addNum = 1;

    TextView tvOrderproName;
    TextView tvOrderproGift;
    TextView tvOrderproDiscount;
    TextView orderproDiscountRate;
    TextView tvProductNum;
    TextView tvOrderproPrice;
    TextView tvOrderproDiscountPrice;
    ImageView ivGift;
    Button btnMinus;
    Button btnAdd;
    LinearLayout llOp;
    ListView lvNoteSet;
    EditText editRemark;
    EditText etSaleRemark;
    RecyclerView rvStyle;
    private RecyclerView rvFlavor;
    private KeyBoardView keyboard;

    public ProDetailDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the views, lets the subclass fill them (beforeInitView, then refreshUI) and shows
     * the dialog.
     */
    void init() {
        setContentView(R.layout.dialog_pro_detail);
        tvOrderproName = (TextView) findViewById(R.id.tv_orderpro_name);
        tvOrderproGift = (TextView) findViewById(R.id.tv_orderpro_gift);
        tvOrderproDiscount = (TextView) findViewById(R.id.tv_orderpro_discount);
        orderproDiscountRate = (TextView) findViewById(R.id.orderpro_discount_rate);
        tvProductNum = (TextView) findViewById(R.id.tv_product_num);
        tvOrderproPrice = (TextView) findViewById(R.id.tv_orderpro_price);
        tvOrderproDiscountPrice = (TextView) findViewById(R.id.tv_orderpro_discount_price);
        ivGift = (ImageView) findViewById(R.id.iv_gift);
        btnMinus = (Button) findViewById(R.id.btn_minus);
        btnAdd = (Button) findViewById(R.id.btn_add);
        llOp = (LinearLayout) findViewById(R.id.ll_op);
        lvNoteSet = (ListView) findViewById(R.id.lv_note_set);
        editRemark = (EditText) findViewById(R.id.edit_remark);
        etSaleRemark = (EditText) findViewById(R.id.et_sale_remark);
        rvStyle = (RecyclerView) findViewById(R.id.rv_style);
        rvFlavor = (RecyclerView) findViewById(R.id.rv_flavor);
        keyboard = (KeyBoardView) findViewById(R.id.keyboard_pro_detail);

        if (flavors == null) {
            flavors = getFlavorList();
        }
        FlavorAdapter flavorAdapter = new FlavorAdapter(context);
        rvFlavor.setLayoutManager(new LinearLayoutManager(context));
        rvFlavor.setAdapter(flavorAdapter);
        if (flavors != null && flavors.size() > 0) {
            flavorAdapter.setData(flavors);
        } else {
            rvFlavor.setVisibility(View.GONE);
        }

        // Default notes are kept as one string with "<dinner>" between the entries.
        final ArrayList<String> notes = new ArrayList<>();
        String note = SPUtils.getString("CF_NOTE_DEFAULT", "");
        if (!TextUtils.isEmpty(note)) {
            for (String s : note.split("<dinner>")) {
                notes.add(s);
            }
        }
        lvNoteSet.setAdapter(new RemarkAdapter(notes, context));
        lvNoteSet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editRemark.isEnabled()) return;
                String remark = editRemark.getText().toString();
                editRemark.setText(TextUtils.isEmpty(remark) ? notes.get(position) : remark + " " + notes.get(position));
                editRemark.setSelection(editRemark.getText().length());
            }
        });

        // Set before the watchers exist, so the item's own quantity is not overwritten by them.
        tvProductNum.setText("" + addNum);
        orderproDiscountRate.setText("10");
        bindListener();
        beforeInitView();
        refreshUI();
        show(0.6f, 0.9f);
    }

    private void bindListener() {
        tvProductNum.addTextChangedListener(new FloatValueTextWatcher() {
            @Override
            public void onTextChanged(float value, int start, int before, int count) {
                addNum = value;
                btnMinus.setEnabled(addNum > 1);
                btnAdd.setEnabled(addNum < 9999999f);
                onNumChanged();
                // The discounted price follows the new total.
                rateChanged(orderproDiscountRate.getText());
            }
        });
        orderproDiscountRate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                rateChanged(s);
            }
        });
        keyboard.setListener(new KeyBoardView.KeyboardOnClickListener() {
            @Override
            public void onClickNum(String number) {
                inputNum(number);
            }

            @Override
            public void onClickDelete(String number) {
                textReset = false;
                keyboard.backspace();
            }

            @Override
            public void onClickConfirm() {
                confirm();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_product_num:
                        setCheckedTextView(tvProductNum);
                        break;
                    case R.id.orderpro_discount_rate:
                        setCheckedTextView(orderproDiscountRate);
                        break;
                    case R.id.btn_minus:
                        setAddNum(addNum - 1);
                        break;
                    case R.id.btn_add:
                        setAddNum(addNum + 1);
                        break;
                    case R.id.tv_orderpro_gift:
                        onGiftClick();
                        break;
                    case R.id.tv_orderpro_discount:
                        onDiscountClick();
                        break;
                    case R.id.iv_close_pro_detail:
                        dismiss();
                        break;
                }
            }
        };
        tvProductNum.setOnClickListener(clickListener);
        orderproDiscountRate.setOnClickListener(clickListener);
        btnMinus.setOnClickListener(clickListener);
        btnAdd.setOnClickListener(clickListener);
        tvOrderproGift.setOnClickListener(clickListener);
        tvOrderproDiscount.setOnClickListener(clickListener);
        findViewById(R.id.iv_close_pro_detail).setOnClickListener(clickListener);
    }

    /**
     * A rate text that parses becomes discountRate and reprices; other text ("" or ".") is
     * skipped.
     */
    private void rateChanged(CharSequence s) {
        try {
            discountRate = Float.parseFloat(s.toString());
        } catch (Exception e) {
            return;
        }
        onRateChanged(s);
    }

    /**
     * Keys go to the checked field: at most two decimals, a leading "." becomes "0.", the rate
     * stops at 10 and the quantity at 9999999.
     */
    private void inputNum(String number) {
        TextView tv = keyboard.getTextView();
        if (tv == null) return;
        String text = (textReset ? "" : tv.getText().toString()) + number;
        textReset = false;
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        int point = text.indexOf('.');
        if (point >= 0 && (text.indexOf('.', point + 1) >= 0 || text.length() - point > 3)) {
            return;
        }
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (Exception e) {
            return;
        }
        if (tv == orderproDiscountRate && value > 10) {
            text = "10";
        } else if (tv == tvProductNum && value > 9999999f) {
            return;
        }
        tv.setText(text);
    }

    /**
     * Makes tv the keyboard's field; the next key replaces its text.
     */
    void setCheckedTextView(TextView tv) {
        keyboard.setTextView(tv);
        textReset = true;
    }

    abstract Collection<Flavor> getFlavorList();

    /**
     * Runs once after the views exist and before the first refreshUI.
     */
    abstract void beforeInitView();

    abstract void refreshUI();

    abstract void confirm();

    protected abstract void setGift();

    protected abstract void cancelGift();

    protected abstract void setRate();

    protected abstract void cancelRate();

    protected abstract void setAddNum(float num);

    /**
     * addNum has changed from the quantity field.
     */
    protected abstract void onNumChanged();

    /**
     * The rate field holds a new rate that parses.
     */
    protected abstract void onRateChanged(CharSequence rate);

    protected abstract void onGiftClick();

    protected abstract void onDiscountClick();
}
