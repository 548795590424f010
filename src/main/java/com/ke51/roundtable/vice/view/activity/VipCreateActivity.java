/*
 * Screen for adding a member. The name and phone are checked here and sent to the server, along
 * with an optional card number that the server can generate and that is written to a card once the
 * server says it is usable. onViewClicked dispatches the clicks. The card path runs checkVipNo,
 * then writeCard. On the mini device writeCard only sets prepare_to_write, so onNewIntent writes
 * the next card it receives; on other devices ICWriter writes at once. write_success and
 * prepare_to_write are shared by these steps and decide whether the rewrite button starts a write
 * or resets the screen.
 */
package com.ke51.roundtable.vice.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.hardware.sunmi.reader.ICWriter;
import com.ke51.roundtable.vice.hardware.t1mini.nfc.T1miniNFC;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.CheckVipNoResult;
import com.ke51.roundtable.vice.net.http.result.GenerateVipNoResult;
import com.ke51.roundtable.vice.util.ShopInfoUtils;

import java.util.HashMap;

public class VipCreateActivity extends BaseActivity {

    EditText edtName;
    EditText edtTel;
    TextView tvMemberAdd;
    EditText edtCode;
    TextView tvAutoCreateCardNo;
    Button btnRewrite;
    ImageView ivWriteStatusIcon;
    TextView tvWriteStatusMsg;
    RelativeLayout rlCardNo;
    TextView tvTelTip;
    RelativeLayout layoutWriteCard;
    /**
     * Spinning animation for the status icon. writeCard replaces it with a new animator each time,
     * so the later end() calls stop the one that is running.
     */
    private ObjectAnimator icon_anim;
    /**
     * Set after a card write succeeds. The next confirmed press of the rewrite button then resets
     * the screen instead of writing.
     */
    private boolean write_success = false;
    /**
     * Only while this is true does onNewIntent write a card. It is cleared on each rewrite click
     * and after each onNewIntent.
     */
    private boolean prepare_to_write = false;
    /**
     * Stays null on devices other than the mini device, and every use checks for null.
     */
    private T1miniNFC t1miniNFC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_create);
        // Binding must come before init, which uses the bound views.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        if (App.isMiniDevice()) {
            t1miniNFC = new T1miniNFC(this);
        }
        icon_anim = ObjectAnimator.ofFloat(ivWriteStatusIcon,"rotation", 0.0F, 360.0F);
        icon_anim.setRepeatCount(ObjectAnimator.INFINITE);
        icon_anim.setDuration(1500);  //设置动画时间
        LinearInterpolator interpolator = new LinearInterpolator();
        icon_anim.setInterpolator(interpolator);  //设置插值器

        // Shops without is_company get no card number row and no write card area, so members are
        // added by name and phone only.
        if (!ShopInfoUtils.get().getShopInfo().is_company) {
            rlCardNo.setVisibility(View.GONE);
            layoutWriteCard.setVisibility(View.GONE);
        }

        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button colour follows the length; the button stays clickable. For
                // example, "1234" shows dark gray and "12345" shows blue.
                if (s.length() >= 5) {
                    btnRewrite.setBackgroundResource(R.color.blue);
                }
                else {
                    btnRewrite.setBackgroundResource(R.color.dark_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // NFC is enabled again on each resume, but only on the mini device.
        if (t1miniNFC != null) {
            t1miniNFC.enable();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending_back:
                finish();
                break;
            case R.id.btn_rewrite:
                // Disarming before the server check means a card presented while the check is
                // pending is not written.
                prepare_to_write = false;
                final String cardNo = edtCode.getText().toString();
                if (TextUtils.isEmpty(cardNo)) {
                    toast("卡号不能为空");
                    return;
                }

                HashMap<String, String> params = makeParams("vip_no", cardNo);
                // After a successful write, write_success is true, so a press confirmed here
                // resets the screen in writeCard and sets write_success back to false. A second
                // press is then needed to write again.
                HttpManager.getServerApi().checkVipNo(params).enqueue(new CallbackPro<CheckVipNoResult>() {
                    @Override
                    public void success(CheckVipNoResult result) {
                        if (result.isSucceed()) {
                            if (result.isUsable()) {
                                writeCard(cardNo);
                            }
                            else {
                                toast("卡号不可用");
                            }
                        }
                        else {
                            toast(result.errmsg);
                        }
                    }

                    @Override
                    public void failure(ErrorType type, int code) {
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });
                break;
            case R.id.tv_auto_create_card_no:
                HashMap<String, String> params_gvn = makeParams();
                HttpManager.getServerApi().generateVipNo(params_gvn).enqueue(new CallbackPro<GenerateVipNoResult>() {
                    @Override
                    public void success(GenerateVipNoResult result) {
                        if (result.isSucceed()) {
                            // The generated number replaces whatever was typed.
                            edtCode.setText(result.vip_no);
                            edtCode.setSelection(result.vip_no.length());//将光标移至文字末尾
                        }
                        else {
                            toast(result.errmsg);
                        }
                    }

                    @Override
                    public void failure(ErrorType type, int code) {
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });
                break;
            case R.id.tv_member_add:
                addAction();
                break;
        }
    }

    private void writeCard(String cardNo) {
        // On the mini device nothing is written here; onNewIntent writes when a card arrives, so
        // the message says it is waiting.
        if (App.isMiniDevice()) {
            // Armed before the UI changes, so a card presented from now on is written. The reset
            // after a success disarms, as the number may then be edited before it is checked.
            prepare_to_write = !write_success;
            if (write_success) {
                edtCode.setEnabled(true);
                btnRewrite.setVisibility(View.VISIBLE);
                ivWriteStatusIcon.setVisibility(View.GONE);
                tvWriteStatusMsg.setVisibility(View.GONE);
                btnRewrite.setText("写卡");
                write_success = false;
            }
            else {
                edtCode.setEnabled(false);
                btnRewrite.setVisibility(View.GONE);
                ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_progress);
                ivWriteStatusIcon.setVisibility(View.VISIBLE);
                tvWriteStatusMsg.setVisibility(View.VISIBLE);
                tvWriteStatusMsg.setText("等待写卡...");

                icon_anim = ObjectAnimator.ofFloat(ivWriteStatusIcon,"rotation", 0.0F, 360.0F);
                icon_anim.setRepeatCount(ObjectAnimator.INFINITE);
                icon_anim.setDuration(1500);  //设置动画时间
                LinearInterpolator interpolator = new LinearInterpolator();
                icon_anim.setInterpolator(interpolator);  //设置插值器
                icon_anim.start();
            }
        }
        else {
            // Same reset and progress display as the mini branch, but the write starts at once and
            // the message says it is writing.
            if (write_success) {
                edtCode.setEnabled(true);
                btnRewrite.setVisibility(View.VISIBLE);
                ivWriteStatusIcon.setVisibility(View.GONE);
                tvWriteStatusMsg.setVisibility(View.GONE);
                btnRewrite.setText("写卡");
                write_success = false;
            }
            else {
                edtCode.setEnabled(false);
                btnRewrite.setVisibility(View.GONE);
                ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_progress);
                ivWriteStatusIcon.setVisibility(View.VISIBLE);
                tvWriteStatusMsg.setVisibility(View.VISIBLE);
                tvWriteStatusMsg.setText("正在写卡...");

                icon_anim = ObjectAnimator.ofFloat(ivWriteStatusIcon,"rotation", 0.0F, 360.0F);
                icon_anim.setRepeatCount(ObjectAnimator.INFINITE);
                icon_anim.setDuration(1500);  //设置动画时间
                LinearInterpolator interpolator = new LinearInterpolator();
                icon_anim.setInterpolator(interpolator);  //设置插值器
                icon_anim.start();

                // The listener sets write_success directly and posts every view change through
                // runOnUiThread, so the views are touched on the main thread whichever thread
                // reports the result.
                new ICWriter(16, App.getCardNo(cardNo), new ICWriter.IWriterListener() {
                    @Override
                    public void onWriteSuccess(final String msg) {
                        write_success = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                icon_anim.end();
                                // After a success the number stays locked, so the number written
                                // matches the one the server checked.
                                edtCode.setEnabled(false);
                                ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_success);
                                tvWriteStatusMsg.setText(msg);
                                btnRewrite.setText("重新写卡");
                                btnRewrite.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onWriteFailed(final String msg) {
                        write_success = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                icon_anim.end();
                                // After a failure the number is unlocked so it can be corrected
                                // before retrying.
                                edtCode.setEnabled(true);
                                ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_fail);
                                tvWriteStatusMsg.setText(msg);
                                btnRewrite.setText("重新写卡");
                                btnRewrite.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        }
    }

    private void addAction() {

        // The phone number is checked only by length, so any 11 or more characters pass. A
        // 10-character entry is rejected.
        if (edtTel.getText().length() < 11){
            toast("请输入合法手机号");
            // Re-enabled on each validation failure so the user can try again after fixing the
            // input.
            tvMemberAdd.setEnabled(true);
            return;
        }
        if (edtName.getText().length() <= 0){
            toast("请输入姓名");
            tvMemberAdd.setEnabled(true);
            return;
        }

        String cardNo = edtCode.getText().toString();
        // Disabled until the request finishes, which blocks duplicate submissions. Both callbacks
        // enable it again.
        tvMemberAdd.setEnabled(false);
        vipCreate(edtName.getText().toString(), edtTel.getText().toString(), cardNo);
    }

    private void vipCreate(String vip_name, String vip_tel, String vip_no) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", vip_name);
        params.put("vip_tel", vip_tel);
        // The card number is sent only when one was entered, so a member can be created without a
        // card.
        if (!TextUtils.isEmpty(vip_no))
            params.put("vip_no", vip_no);
        HttpManager.getServerApi().vipCreate(params).enqueue(new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                // An errcode of "0" means success. The form is cleared and the screen closes; any
                // other code shows the server's message and keeps the input.
                if (result.errcode.equals("0")) {
                    edtName.setText(null);
                    edtTel.setText(null);
                    toast("会员添加成功");
                    finish();
                } else {
                    toast(result.errmsg);
                }
                tvMemberAdd.setEnabled(true);
            }

            @Override
            public void failure(ErrorType type, int code) {
                tvMemberAdd.setEnabled(true);
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Acts only on the mini device and only after writeCard has set prepare_to_write. It
        // writes the current number, which stays locked while waiting and so matches the number
        // the server checked.
        if (t1miniNFC != null && prepare_to_write) {
            final String cardNo = edtCode.getText().toString();
            boolean b = t1miniNFC.writeCard(4, 0, cardNo, intent);
            if (b) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        icon_anim.end();
                        edtCode.setEnabled(false);
                        ivWriteStatusIcon.setVisibility(View.VISIBLE);
                        tvWriteStatusMsg.setVisibility(View.VISIBLE);
                        ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_success);
                        tvWriteStatusMsg.setText("写卡成功");
                        btnRewrite.setText("重新写卡");
                        btnRewrite.setVisibility(View.VISIBLE);
                        write_success = true;
                    }
                });
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        icon_anim.end();
                        edtCode.setEnabled(true);
                        ivWriteStatusIcon.setVisibility(View.VISIBLE);
                        tvWriteStatusMsg.setVisibility(View.VISIBLE);
                        ivWriteStatusIcon.setImageResource(R.mipmap.ic_write_fail);
                        tvWriteStatusMsg.setText("写卡失败");
                        btnRewrite.setText("重新写卡");
                        btnRewrite.setVisibility(View.VISIBLE);
                        write_success = false;
                    }
                });
            }
        }
        // Cleared on every path, so each arming writes at most one card and later intents are
        // ignored until writeCard sets it again.
        prepare_to_write = false;
    }
}
