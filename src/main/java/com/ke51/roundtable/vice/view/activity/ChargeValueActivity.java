/*
 * Shows a member's name, phone, card number and balance, loads recharge packages into a grid, and
 * lets the user either pick a package or type a charge amount and an actual amount on the
 * on-screen keyboard. Picking a grid item fills both amounts and records its recharge id, while a
 * digit or delete typed into a bound field clears the selection and resets the id to "0". The
 * keyboard writes into whichever amount field was last tapped through onViewClicked, and it is
 * pointed at a throwaway TextView whenever no field should receive input. Confirming validates
 * both amounts and starts ChargeActivity for a result, and a 0X106 result is passed back to this
 * activity's caller before it closes.
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.ChargeListResult;
import com.ke51.roundtable.vice.view.adapter.gridadapter.ChargeAdapter;
import com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值界面
 */

public class ChargeValueActivity extends BaseActivity {


    @BindView(R.id.keyboard)
    KeyBoardViewForPay keyboard;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_tel)
    TextView tvVipTel;
    @BindView(R.id.tv_vip_code)
    TextView tvVipCode;
    @BindView(R.id.tv_remain_value)
    TextView tvRemainValue;
    @BindView(R.id.gridview_charge)
    GridView gridviewCharge;
    @BindView(R.id.tv_charge_value)
    TextView tvChargeValue;
    @BindView(R.id.ll_charge_value)
    LinearLayout llChargeValue;
    @BindView(R.id.tv_actual_value)
    TextView tvActualValue;
    @BindView(R.id.ll_actual_value)
    LinearLayout llActualValue;
    private Context mContext;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * then followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<ChargeListResult.ListBean> mData = null;
    private ChargeAdapter mAdapter = null;
    /**
     * Only a grid click sets a real id; it stays "0" for amounts typed by hand, and any digit or
     * delete on a bound field resets it.
     */
    private String rechargeId = "0";//选中的充值id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_value);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The caller must put a Member under "CHARGE_SEARCH"; its fields fill the header texts.
        Member vipData = (Member) getIntent().getSerializableExtra("CHARGE_SEARCH");
        tvVipName.setText(vipData.name);
        tvVipTel.setText(vipData.tel);
        tvVipCode.setText(vipData.card_no);
        tvRemainValue.setText("¥" + vipData.getWallet());
        mContext = this;
        mData = new ArrayList<>();
        mAdapter = new ChargeAdapter(mData, mContext);
        gridviewCharge.setAdapter(mAdapter);
        gridviewCharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position drives the adapter's highlight, and the refresh redraws the grid so
                // that only the tapped item shows as selected.
                mAdapter.position = position;
                mAdapter.notifyDataSetChanged();
                rechargeId = mData.get(position).getRecharge_id();
                tvChargeValue.setText(mData.get(position).getPrice());
                tvChargeValue.setTextColor(getResources().getColor(R.color.red));
                tvChargeValue.setBackgroundColor(getResources().getColor(R.color.white));
                tvActualValue.setText(mData.get(position).getOriginal_price());
                tvActualValue.setTextColor(getResources().getColor(R.color.red));
                tvActualValue.setBackgroundColor(getResources().getColor(R.color.white));
                // Detaches the keyboard from both amount fields so further key presses cannot
                // overwrite the package amounts just filled in.
                keyboard.setTextView(new TextView(context));
            }
        });
        getRechargePriceList();//获取充值金额列表
        keyboard.setListener(new KeyBoardViewForPay.KeyboardOnClickListener() {
            @Override
            public void onClickConfirm() {
                // Neither field is being edited after confirm, so both go back to a white
                // background.
                tvChargeValue.setBackgroundColor(getResources().getColor(R.color.white));
                tvActualValue.setBackgroundColor(getResources().getColor(R.color.white));
                if (TextUtils.isEmpty(tvChargeValue.getText().toString())) {
                    tvChargeValue.setText("输入金额");
                    tvChargeValue.setTextColor(getResources().getColor(R.color.gray2));
                }
                if (TextUtils.isEmpty(tvActualValue.getText().toString())) {
                    tvActualValue.setText("输入金额");
                    tvActualValue.setTextColor(getResources().getColor(R.color.gray2));
                }

                // A value that parses to zero, such as the "0.00" left after tapping a field, is
                // turned back into the placeholder so the check below treats it as missing.
                if (!tvChargeValue.getText().toString().equals("输入金额")) {
                    if (Double.parseDouble(tvChargeValue.getText().toString()) == 0) {
                        tvChargeValue.setText("输入金额");
                        tvChargeValue.setTextColor(getResources().getColor(R.color.gray2));
                    } else {
                        tvChargeValue.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                if (!tvActualValue.getText().toString().equals("输入金额")) {
                    if (Double.parseDouble(tvActualValue.getText().toString()) == 0) {
                        tvActualValue.setText("输入金额");
                        tvActualValue.setTextColor(getResources().getColor(R.color.gray2));
                    } else {
                        tvActualValue.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                // The keyboard is detached here, before validation, so it is left unbound even
                // when a toast returns early.
                keyboard.setTextView(new TextView(context));
                // By this point each field holds either the placeholder or a non-zero number.
                if (tvChargeValue.getText().toString().equals("输入金额") || tvActualValue.getText().toString().equals("输入金额")) {
                    toast("请输入金额");
                    return;
                }

                Double chargeValue = Double.parseDouble(tvChargeValue.getText().toString());
                Double actualValue = Double.parseDouble(tvActualValue.getText().toString());
                if (chargeValue == 0 || actualValue == 0) {
                    toast("金额不能为0");
                    return;
                }
                // Example: a charge of 100 with an actual of 120 passes, while a charge of 120
                // with an actual of 100 is refused, so the actual amount is never below the charge
                // amount.
                if (chargeValue > actualValue) {
                    toast("实得金额不能小于充值金额");
                    return;
                }

                // The amounts are sent as strings built from the Double values, so 100 becomes
                // "100.0"; recharge_id is "0" unless a package was chosen and not edited
                // afterwards.
                Intent intent = new Intent();
                intent.setClass(context, ChargeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("recharge_id", rechargeId + "");//充值金额id
                bundle.putString("card_no", tvVipCode.getText() + "");//vip编号
                bundle.putString("set", chargeValue + "");
                bundle.putString("get", actualValue + "");
                intent.putExtras(bundle);
                context.startActivityForResult(intent, App.REQUEST_CODE_CHARGE_BACK);
            }

            @Override
            public void onClickDelete(String text) {
                // When the keyboard is bound to an amount field, editing it by hand means the
                // amounts no longer match a package, so the grid highlight and the id are cleared.
                if (keyboard.getTextView().equals(tvActualValue) || keyboard.getTextView().equals(tvChargeValue)) {
                    mAdapter.position = -1;
                    mAdapter.notifyDataSetChanged();
                    rechargeId = "0";
                }
            }

            @Override
            public void onClickNum(String text) {
                if (keyboard.getTextView().equals(tvActualValue) || keyboard.getTextView().equals(tvChargeValue)) {
                    mAdapter.position = -1;
                    mAdapter.notifyDataSetChanged();
                    rechargeId = "0";
                }
                // The quick-amount keys replace the whole field text with their value instead of
                // appending digits.
                if (text.equals("50") || text.equals("100") || text.equals("200") || text.equals("500")) {
                    keyboard.getTextView().setText(text);
                }
            }
        });
        keyboard.setTextView(new TextView(context));//键盘先不绑定任何输入栏
    }

    @OnClick({R.id.ll_charge_value, R.id.ll_actual_value, R.id.tv_pending_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_charge_value:
                setTextColor(tvActualValue, tvChargeValue);
                // The placeholder is swapped for "0.00" so the field holds a number while it is
                // being edited; a zero is turned back into the placeholder when the other field is
                // tapped or on confirm.
                if (tvChargeValue.getText().equals("输入金额")) {
                    tvChargeValue.setText("0.00");
                }
                keyboard.setTextView(tvChargeValue);
                break;
            case R.id.ll_actual_value:
                setTextColor(tvChargeValue, tvActualValue);
                if (tvActualValue.getText().equals("输入金额")) {
                    tvActualValue.setText("0.00");
                }
                keyboard.setTextView(tvActualValue);
                break;
            case R.id.tv_pending_back:
                // Closes without setting a result.
                finish();
                break;
        }

    }

    /**
     * 当前选中的显示蓝色背景色，别的为白色背景色
     *
     * @param tv1 未选中的tv
     * @param tv2 选中状态的tv
     */
    private void setTextColor(TextView tv1, TextView tv2) {
        // Checks for the field being left run in order: the placeholder stays gray, empty text
        // becomes the placeholder, and otherwise the text is parsed, so a zero such as "0.00" is
        // reset to the placeholder while any other number is shown in red.
        if (tv1.getText().equals("输入金额")) {
            tv1.setTextColor(getResources().getColor(R.color.gray2));
        } else if (TextUtils.isEmpty(tv1.getText().toString())) {
            tv1.setText("输入金额");
            tv1.setTextColor(getResources().getColor(R.color.gray2));
        } else {
            tv1.setTextColor(getResources().getColor(R.color.red));
            if (Double.parseDouble(tv1.getText().toString()) == 0) {
                tv1.setText("输入金额");
                tv1.setTextColor(getResources().getColor(R.color.gray2));
            }
        }

        tv1.setBackgroundColor(getResources().getColor(R.color.white));

        // The field now being edited is shown as white text on blue.
        tv2.setTextColor(getResources().getColor(R.color.white));
        tv2.setBackgroundColor(getResources().getColor(R.color.blue));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //点击完成后关闭当前界面
        if (resultCode == 0X106) {
            // Result code 0X106 is forwarded to this activity's caller and the screen then closes;
            // any other result leaves it open.
            setResult(0X106);
            finish();
        }
    }

    /**
     * 获取充值金额列表
     */
    private void getRechargePriceList() {
        // No parameters are sent; the request form is empty.
        HashMap<String, String> form = new HashMap<>();
        HttpManager.getServerApi().getRechargePriceList(form).enqueue(new CallbackPro<ChargeListResult>() {
            @Override
            public void failure(ErrorType errorType, int code) {
                // A failed request only shows a toast, and the grid keeps whatever it held before.
                toast("与主收银机通信异常，请检查网络后重试");
            }

            @Override
            public void success(final ChargeListResult data) {
                // The list is replaced only when errcode is "0", and the work is posted to the
                // main looper because the adapter and its list belong to the UI; any other code
                // shows errmsg instead.
                if (data.errcode.equals("0")) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            // Clearing before adding makes a repeated load replace the packages
                            // rather than append to them.
                            mData.clear();
                            if (data.errcode.equals("0")) {
                                mData.addAll(data.getList());
                            } else {
                                toast(data.errmsg.toString());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    toast(data.errmsg.toString());
                }
            }
        });
    }

}
