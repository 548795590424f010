/*
 * Shows and edits one member's details. onCreate reads a Member from the intent and fetches the
 * full VipDetail from the server by card number, and initView then fills the form from it. Clicks
 * arrive through onViewClicked, which opens recharge or recharge-history screens, picks a
 * birthday, saves name, phone and birthday back to the server, or writes the card number to a
 * card. Card writing has two paths. On mini devices the click only sets prepare_to_write, and the
 * write happens when onNewIntent passes the next intent to t1miniNFC, which onResume enables.
 * Otherwise an ICWriter is constructed directly, and its callbacks are moved onto the UI thread.
 */
package com.ke51.roundtable.vice.view.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.bean.VipDetail;
import com.ke51.roundtable.vice.hardware.sunmi.reader.ICWriter;
import com.ke51.roundtable.vice.hardware.t1mini.nfc.T1miniNFC;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.VipDetailResult;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.util.Calendar;

/**
 * The view fields are package-private so the binder class in the same package can assign them and
 * later null them.
 */
public class VipDetailActivity extends BaseActivity {

    Button btnRequestFocus;
    TextView tvRechargeHistory;
    RelativeLayout layoutBanner;
    ImageView ivIcon1;
    RelativeLayout layoutWechat;
    ImageView ivIcon2;
    RelativeLayout layoutZhifubao;
    RelativeLayout layoutBind;
    TextView tvNameTip;
    EditText edtName;
    TextView tvBalanceLabel;
    TextView tvBalancePrice;
    Button btnGotoRecharge;
    TextView tvCodeTip;
    EditText edtCode;
    ImageView ivWriteStatusIcon;
    TextView tvWriteStatusMsg;
    Button btnRewrite;
    RelativeLayout layoutWriteCard;
    LinearLayout layoutCardNumber;
    TextView tvTelTip;
    EditText edtTel;
    LinearLayout layoutVipCardNumber;
    TextView tvDiscount;
    EditText edtDiscount;
    TextView tvBirthday;
    TextView edtBirthday;
    LinearLayout layoutBirthday;
    TextView tvOncreditLabel;
    TextView tvOncredit;
    LinearLayout layoutVipDiscount;
    TextView tvSave;
    TextView tvClose;
    TextView tvFinish;

    /**
     * Stays null until the detail request succeeds. Saving checks it before sending.
     */
    private VipDetail vipDetail;

    /**
     * Created in initView, so it is null until the detail request succeeds, and every use of it
     * checks for null.
     */
    private ObjectAnimator icon_anim;
    private Member member;
    private T1miniNFC t1miniNFC;
    /**
     * Records the outcome of the most recent mini-device write and is set on the UI thread.
     */
    private boolean write_success = false;
    /**
     * Arms the mini-device write: the rewrite click sets it, and onNewIntent clears it whether or
     * not a write happened.
     */
    private boolean prepare_to_write = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail);
        ButterKnife.bind(this);

        // The same extra key is reused when starting the recharge screen, so the Member passes
        // through unchanged.
        member = (Member) getIntent().getSerializableExtra("CHARGE_SEARCH");
        if (member == null) {
            toast("会员数据错误");
            finish();
            return;
        }

        // Non-null only on mini devices, which is what gates NFC handling in onResume and
        // onNewIntent.
        if (App.isMiniDevice()) {
            t1miniNFC = new T1miniNFC(this);
        }
        // Moves initial focus onto btnRequestFocus rather than leaving it to the first focusable
        // field.
        setFocusOnBtn();
        showLoadingDlg();

        HttpManager.getServerApi().getVipDetail(makeParams("vip_no", member.card_no))
                .enqueue(new CallbackPro<VipDetailResult>() {
                    @Override
                    public void success(VipDetailResult result) {
                        // The loading dialog is dismissed on both success and failure, so it never
                        // stays up after a reply.
                        dismissLoadingDlg();
                        if (result.isSucceed()) {
                            vipDetail = result.vip;
                            // The form is filled only on success. On an error result or failure
                            // the fields stay empty and icon_anim stays null.
                            initView();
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

    private void initView() {
        edtName.setText(vipDetail.name);
        edtCode.setText(vipDetail.card_no);
        edtTel.setText(vipDetail.tel);
        // Prefixes the yuan sign to whatever string getWallet returns.
        tvBalancePrice.setText("￥" + vipDetail.getWallet());
        edtBirthday.setText(vipDetail.birthday);
        layoutZhifubao.setVisibility(vipDetail.aliBinded() ? View.VISIBLE : View.GONE);
        layoutWechat.setVisibility(vipDetail.wxBinded() ? View.VISIBLE : View.GONE);

        // Rotates the status icon from 0 to 360 degrees every 1500 ms at a constant rate,
        // repeating until end() is called.
        icon_anim = ObjectAnimator.ofFloat(ivWriteStatusIcon, "rotation", 0, 360);
        icon_anim.setRepeatCount(ValueAnimator.INFINITE);
        icon_anim.setDuration(1500);
        LinearInterpolator lin = new LinearInterpolator();
        icon_anim.setInterpolator(lin);
    }

    /**
     * Dispatches on the clicked view's id for every listener installed by the binder.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_goto_recharge:
                Intent intent = new Intent();
                intent.putExtra("CHARGE_SEARCH", member);
                intent.setClass(context, ChargeValueActivity.class);
                // onActivityResult reacts to the result code alone, not to this request code.
                startActivityForResult(intent, App.REQUEST_CODE_CHARGE_BACK);
                break;
            case R.id.tv_recharge_history:
                Intent recordIntent = new Intent();
                recordIntent.putExtra("MEMBER", vipDetail);
                recordIntent.setClass(context, RechargeRecordActivity.class);
                startActivity(recordIntent);
                break;
            case R.id.btn_rewrite:

                // The card number to write comes from the editable field, so a number the user has
                // edited is written as it stands.
                String card_no = edtCode.getText().toString();
                if(TextUtils.isEmpty(card_no)) {
                    toast("卡号不能为空");
                    return;
                }

                ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_fail);
                ivWriteStatusIcon.setVisibility(View.VISIBLE);
                tvWriteStatusMsg.setVisibility(View.VISIBLE);
                tvWriteStatusMsg.setText("正在写卡...");
                // Starts the spinner, which the writer callbacks stop.
                if (icon_anim != null) icon_anim.start();

                // On mini devices the write waits for onNewIntent, so this branch returns after
                // arming.
                if (App.isMiniDevice()) {
                    prepare_to_write = true;
                    return;
                }

                // Nothing is called on the ICWriter after construction. Its listener posts to the
                // UI thread because it changes views.
                new ICWriter(16, App.getCardNo(card_no), new ICWriter.IWriterListener() {
                    @Override
                    public void onWriteSuccess(final String tips) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // end() stops the infinite rotation and leaves the icon at its end
                                // value.
                                if (icon_anim != null) icon_anim.end();
                                ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_success);
                                tvWriteStatusMsg.setText(tips);
                                toast(tips);
                            }
                        });
                    }

                    @Override
                    public void onWriteFailed(final String failedTips) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (icon_anim != null) icon_anim.end();
                                ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_fail);
                                tvWriteStatusMsg.setText(failedTips);
                                toast(failedTips);
                            }
                        });
                    }
                });
                break;
            case R.id.edt_birthday:
            case R.id.layout_birthday:
                // The picker opens on today's date, not on the stored birthday.
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1. Picking 5 March gives
                        // month 2 and the text year-3-5, without zero padding.
                        edtBirthday.setText(year+"-"+(month+1)+"-"+day);
                    }
                }, mYear, mMonth, mDay).show();
                break;
            case R.id.tv_save:
                // Only name, tel and birthday are filled. The member is identified by vip_no,
                // which is sent separately.
                VipDetail updateVip = new VipDetail();
                updateVip.name = edtName.getText().toString();
                updateVip.tel = edtTel.getText().toString();
                updateVip.birthday = edtBirthday.getText().toString();
                //校验
                if (TextUtils.isEmpty(updateVip.name)) {
                    toast("会员姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(updateVip.tel)) {
                    toast("号码不能为空");
                    return;
                }
                // Checked after the field validation, so empty-field messages take precedence over
                // this one.
                if (vipDetail == null) {
                    toast("会员数据错误");
                    return;
                }

                // The edited fields travel as one JSON string under "params", with the card number
                // from the fetched detail added as vip_no.
                HttpManager.getServerApi().updateVipInfo(makeParams("params", JsonUtil.toJson(updateVip))
                        .add("vip_no", vipDetail.card_no)).enqueue(new CallbackPro<BaseResult>() {
                    @Override
                    public void success(BaseResult result) {
                        if (result.isSucceed()) {
                            toast("保存成功");
                        } else {
                            toast(result.errmsg);
                        }
                    }

                    @Override
                    public void failure(ErrorType errorType, int code) {
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });


                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_finish_vip_detail:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of 0x106 is passed up unchanged and closes this screen too, whatever
        // the request code.
        if(resultCode == 0x106) {
            setResult(0x106);
            finish();
        }
    }

    /**
     * Making the button focusable in touch mode is what lets requestFocus succeed on a touch
     * screen.
     */
    public void setFocusOnBtn() {
        btnRequestFocus.setFocusable(true);
        btnRequestFocus.setFocusableInTouchMode(true);
        btnRequestFocus.requestFocus();
        btnRequestFocus.findFocus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Acts only when a rewrite click has armed the write. Other new intents just reset the
        // status views below.
        if (t1miniNFC != null && prepare_to_write) {
            String card_no = edtCode.getText().toString();

            // The write uses whatever the code field holds at the moment the intent arrives.
            boolean writeSuccess = t1miniNFC.writeCard(4, 0, card_no, intent);
            if (writeSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("写卡成功");
                        write_success = true;
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("写卡失败");
                        write_success = false;
                    }
                });
            }
        }

        // Runs for every new intent: it hides the status views and disarms the write, so each
        // further write needs a new click.
        ivWriteStatusIcon.setVisibility(View.GONE);
        tvWriteStatusMsg.setVisibility(View.GONE);
        prepare_to_write = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enabled on every resume, since NFC reading is tied to the foreground activity.
        if (t1miniNFC != null) {
            t1miniNFC.enable();
        }
    }
}
