/*
 * Cashier settings screen with two single-choice rows and three switches. The payment row's chosen
 * index is kept under SP_DEFAULT_PAY through SPUtils. The erase-unit row and the switches edit one
 * AutoErase object from the setting manager, which is passed to update after every change. Each
 * row is indexed through parallel view and tip arrays, and the last chosen view and tip are
 * remembered so only one stays highlighted.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.setting.AutoErase;
import com.ke51.roundtable.vice.util.SPUtils;
import com.suke.widget.SwitchButton;

public class GatherSettingFragment extends BaseSettingFragment {
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_cash_tip)
    TextView tvCashTip;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_card_tip)
    TextView tvCardTip;
    @BindView(R.id.tv_scan_code)
    TextView tvScanCode;
    @BindView(R.id.tv_scan_code_tip)
    TextView tvScanCodeTip;
    @BindView(R.id.tv_vip_pay)
    TextView tvVipPay;
    @BindView(R.id.tv_vip_tip)
    TextView tvVipTip;
    @BindView(R.id.ll_default_pay)
    LinearLayout llDefaultPay;
    @BindView(R.id.sb_auto_erase)
    SwitchButton sbAutoErase;
    @BindView(R.id.sb_erase_round)
    SwitchButton sbRound;
    @BindView(R.id.tv_fen)
    TextView tvFen;
    @BindView(R.id.tv_fen_tip)
    TextView tvFenTip;
    @BindView(R.id.tv_jiao)
    TextView tvJiao;
    @BindView(R.id.tv_jiao_tip)
    TextView tvJiaoTip;
    @BindView(R.id.tv_yuan)
    TextView tvYuan;
    @BindView(R.id.tv_yuan_tip)
    TextView tvYuanTip;
    @BindView(R.id.ll_auto_erase_set)
    LinearLayout llEraseChangeSet;

    @BindView(R.id.sb_auto_fraction_by_discount)
    SwitchButton sbAutoFractionAfterDiscount;

    Unbinder unbinder;
    private View mSelPay;
    private View mSelPayTip;
    /**
     * Row 0 holds the four payment views and row 1 the three erase-unit views; tips has the same
     * shape, so one index picks both a view and its tip.
     */
    private View[][] views;
    private View[][] tips;
    private View mSelUnit;
    private View mSelUnitTip;
    private AutoErase mAutoErase;

    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_setting_gather, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // The arrays must exist before the two selection calls below, which index into them.
        views = new View[][]{{tvCash, tvCard, tvScanCode, tvVipPay,},
                {tvFen, tvJiao, tvYuan}};
        tips = new View[][]{{tvCashTip, tvCardTip, tvScanCodeTip, tvVipTip,},
                {tvFenTip, tvJiaoTip, tvYuanTip}};

        // A stored 2 selects views[0][2], tvScanCode, and shows its tip. A stored 4 or more leaves
        // the row unselected, because selDefPaymethod returns early.
        selDefPaymethod(SPUtils.getInt("SP_DEFAULT_PAY", 0));

        // Must be loaded before selErase, which writes fraction_unit into it and sends it to
        // update; at startup this resends the stored unit.
        mAutoErase = mSetter.getAutoErase();
        selErase(mAutoErase.fraction_unit);
        // Each switch gets its stored value before its listener is attached, so initializing does
        // not trigger an update.
        sbRound.setChecked(mAutoErase.round);
        sbRound.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mAutoErase.round = isChecked;
                mSetter.update(mAutoErase);
            }
        });

        sbAutoFractionAfterDiscount.setChecked(mAutoErase.erase_after_discount);
        sbAutoFractionAfterDiscount.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mAutoErase.erase_after_discount = isChecked;
                mSetter.update(mAutoErase);
            }
        });

        sbAutoErase.setChecked(mAutoErase.eanble);
        // The erase options group is shown only while auto-erase is on, here and on every later
        // toggle.
        llEraseChangeSet.setVisibility(mAutoErase.eanble ? View.VISIBLE : View.GONE);
        sbAutoErase.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                llEraseChangeSet.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mAutoErase.eanble = isChecked;
                mSetter.update(mAutoErase);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean showSaveBtn() {
        return false;
    }

    @Override
    public void save() {

    }

    @Override
    public String getTitle() {
        return "收银设置";
    }

    /**
     * Ids map to fixed indexes, and these indexes are what gets stored. Payment row: cash 0, card
     * 1, scan code 2, vip pay 3. Erase-unit row: fen 0, jiao 1, yuan 2.
     */
    @OnClick({R.id.tv_cash, R.id.tv_card, R.id.tv_scan_code, R.id.tv_vip_pay, R.id.tv_fen,
            R.id.tv_jiao, R.id.tv_yuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cash:
                selDefPaymethod(0);
                break;
            case R.id.tv_card:
                selDefPaymethod(1);
                break;
            case R.id.tv_scan_code:
                selDefPaymethod(2);
                break;
            case R.id.tv_vip_pay:
                selDefPaymethod(3);
                break;
            case R.id.tv_fen:
                selErase(0);
                break;
            case R.id.tv_jiao:
                selErase(1);
                break;
            case R.id.tv_yuan:
                selErase(2);
                break;
        }
    }

    /**
     * Indexes at or beyond the row length are ignored. The previous choice is unselected and its
     * tip set invisible, so it keeps its space. Then the new view is selected, its tip is shown
     * and the index is saved. Clicking the current choice saves the same value again.
     */
    private void selDefPaymethod(int index) {
        if (index >= views[0].length) return;
        if (mSelPay != null) mSelPay.setSelected(false);
        if (mSelPayTip != null) mSelPayTip.setVisibility(View.INVISIBLE);
        mSelPay = views[0][index];
        mSelPayTip = tips[0][index];
        mSelPay.setSelected(true);
        mSelPayTip.setVisibility(View.VISIBLE);
        SPUtils.put("SP_DEFAULT_PAY", index);
    }

    /**
     * Same steps for the erase-unit row, except the index is stored as fraction_unit and the whole
     * AutoErase object is passed to update.
     */
    private void selErase(int index) {
        if (index >= views[1].length) return;
        if (mSelUnit != null) mSelUnit.setSelected(false);
        if (mSelUnitTip != null) mSelUnitTip.setVisibility(View.INVISIBLE);
        mSelUnit = views[1][index];
        mSelUnitTip = tips[1][index];
        mSelUnit.setSelected(true);
        mSelUnitTip.setVisibility(View.VISIBLE);
        mAutoErase.fraction_unit = index;
        mSetter.update(mAutoErase);
    }
}
