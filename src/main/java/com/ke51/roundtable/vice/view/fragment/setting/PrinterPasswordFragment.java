/*
 * Settings page that lets the user set, change or clear a printer-settings password and switch its
 * enforcement, keeping both in SPUtils under print_password and print_set_password. onCreateView
 * and refresh derive the layout from those keys: with no stored password the two fields set an
 * initial one, otherwise a summary row shows and tv_change_password reopens the fields for an old
 * and new pair. save either persists the switch directly, asks for the current password through a
 * dialog answered in onConfirmClicked, or validates the fields in checkPassWordInput. The forget
 * link clears both keys after a server login succeeds.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.LoginResult;
import com.ke51.roundtable.vice.util.CommonUtils;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.widget.dialog.RecycleInputDialog;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

/**
 * 打印机设置
 */

public class PrinterPasswordFragment extends BaseSettingFragment implements RecycleInputDialog.OnConfirmListener{

    Unbinder unbinder;
    SwitchButton sbPrintPasswordOpen;
    LinearLayout llHasSetPassword;
    EditText editFirstPassword;
    EditText editConfirmPassword;
    LinearLayout llSetPassword;
    TextView tvPasswordTip1;
    TextView tvPasswordTip2;
    TextView tvCancle;
    TextView tvForget;
    TextView tvChangePassword;

    /**
     * True while no password is stored, so save treats the two fields as new password and
     * confirmation rather than old and new.
     */
    private boolean isFirstPasswordSet = true;
    /**
     * True only while the change-password fields are open; cancel, a successful change and refresh
     * reset it.
     */
    private boolean isPasswordUpdate = false;

    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_print_password, parent, false);
        unbinder = ButterKnife.bind(this, view);

        sbPrintPasswordOpen.setChecked(SPUtils.getBoolean("print_set_password"));
        if (SPUtils.getString("print_password", "").length() > 0) {
            llHasSetPassword.setVisibility(View.VISIBLE);
            llSetPassword.setVisibility(View.GONE);
            isFirstPasswordSet = false;
        }

        return view;
    }

    @Override
    public void save() {
        // Turning enforcement off while it is stored as on requires the current password. For
        // example, with stored password 1234 and the switch on, the user unchecks it and saves;
        // the dialog opens, and onConfirmClicked writes false only if 1234 is typed.
        if(SPUtils.getBoolean("print_set_password") && !sbPrintPasswordOpen.isChecked() && !isPasswordUpdate){
            new RecycleInputDialog(getContext(),"请输入打印机设置密码","提示",1,this).show();
        }else{
            // With a password already set and the fields closed, only the switch state is saved
            // and the edit fields are ignored.
            if(!isPasswordUpdate && !isFirstPasswordSet){ //如果没有对密码进行更改
                SPUtils.put("print_set_password", sbPrintPasswordOpen.isChecked());
                toast("保存成功");
            }else{//重新设置密码随时可以更改按钮密码
                // First-time setup and the change flow both go through field validation, and the
                // returned message is toasted whether it reports success or failure.
                toast(checkPassWordInput(isFirstPasswordSet));
            }
        }
    }

    /**
     * 校验并保存输入密码
     *
     * @param isFirstPassword 是否是首次设置密码
     */
    private String checkPassWordInput(boolean isFirstPassword) {
        // Returns the message for save to show. On success it writes the password and the current
        // switch state, empties the fields and collapses them back to the summary row.
        String firstPassWord,confirmPassWord;

        if(TextUtils.isEmpty(editFirstPassword.getText().toString())){
            firstPassWord = "";
        }else{
            firstPassWord = editFirstPassword.getText().toString();
        }
        if(TextUtils.isEmpty(editConfirmPassword.getText().toString())){
            confirmPassWord = "";
        }else{
            confirmPassWord = editConfirmPassword.getText().toString();
        }

        String message = "";
        if (isFirstPassword) {//初始设置密码
            // Fields that are empty or only whitespace are rejected, but an accepted password is
            // stored with any surrounding spaces as typed.
            if (firstPassWord.trim().length() != 0 && confirmPassWord.trim().length() != 0) {
                // Setup needs both fields to match exactly: abc and abc is saved, while abc and
                // abd gives the mismatch message.
                if (firstPassWord.equals(confirmPassWord)) {
                    SPUtils.put("print_password", confirmPassWord);
                    SPUtils.put("print_set_password", sbPrintPasswordOpen.isChecked());

                    editFirstPassword.setText("");
                    editConfirmPassword.setText("");
                    llHasSetPassword.setVisibility(View.VISIBLE);
                    llSetPassword.setVisibility(View.GONE);
                    isFirstPasswordSet = false;
                    message = "保存成功";
                } else {
                    message = "密码确认不成功";
                }
            } else {
                message = "请输入有效密码";
            }
        } else {//修改密码
            if (firstPassWord.trim().length() != 0 && confirmPassWord.trim().length() != 0) {
                // In change mode the first field must equal the stored password and the second
                // becomes the new one, with no repeat entry. For example, stored 1234 with fields
                // 1234 and 5678 saves 5678.
                if (firstPassWord.equals(SPUtils.getString("print_password", ""))) {
                    SPUtils.put("print_password", confirmPassWord);
                    SPUtils.put("print_set_password", sbPrintPasswordOpen.isChecked());

                    editFirstPassword.setText("");
                    editConfirmPassword.setText("");
                    llHasSetPassword.setVisibility(View.VISIBLE);
                    llSetPassword.setVisibility(View.GONE);
                    // Leaving change mode here makes the next save persist only the switch again.
                    isPasswordUpdate = false;
                    tvCancle.setVisibility(View.GONE);
                    message = "保存成功";
                }else{
                    message = "密码修改不成功";
                }
            } else {
                message = "请输入有效密码";
            }
        }
        return message;
    }

    @Override
    public void onConfirmClicked(String str) {
        // Answers the dialog opened from save. A match persists the switch state; a mismatch
        // leaves both stored keys untouched.
        if(SPUtils.getString("print_password","").equals(str)){
            SPUtils.put("print_set_password", sbPrintPasswordOpen.isChecked());
            toast("保存成功");
        }else{
            toast("打印机设置密码输入错误");
        }
    }

    /**
     * 点击事件
     * @param view
     */
    public void onViewClicked(View view){
        // Reached from the debouncing listeners attached to the cancel, forget and change-password
        // views.
        switch (view.getId()){
            case R.id.tv_cancle://取消修改密码，返回初始界面
                llHasSetPassword.setVisibility(View.VISIBLE);
                llSetPassword.setVisibility(View.GONE);
                isPasswordUpdate = false;
                tvCancle.setVisibility(View.GONE);
                tvForget.setVisibility(View.GONE);
                break;
            case R.id.tv_forget://忘记密码
                // Clearing requires a successful server login with the shop id, the stored tel
                // value and the MD5 of the typed password; no local comparison is made.
                new RecycleInputDialog(getContext(), "输入客无忧密码，清空打印机密码", "忘记密码", new RecycleInputDialog.OnConfirmListener() {

                    @Override
                    public void onConfirmClicked(String str) {
                        if (TextUtils.isEmpty(str)) {
                            toast("密码不能为空");
                        } else {
                            final HashMap<String, String> commit = new HashMap<>();
                            commit.put("shop_id", ShopInfoUtils.get().getShopInfo().id+ "");
                            commit.put("name", SPUtils.getString("tel"));
                            commit.put("password", CommonUtils.md5(str));
                            HttpManager.getServerApi().login(commit).enqueue(new CallbackPro<LoginResult>() {
                                @Override
                                public void success(LoginResult result) {
                                    // Only errcode 0 counts as success; any other value shows the
                                    // server's errmsg and keeps the password.
                                    if (result.errcode.equals("0")) {
                                        SPUtils.remove("print_password");
                                        SPUtils.remove("print_set_password");
                                        // Both flags are reset before refresh so the page comes
                                        // back in initial-setup mode.
                                        isFirstPasswordSet = true;
                                        isPasswordUpdate = false;
                                        toast("密码已清空");
                                        refresh();//刷新界面
                                    } else {
                                        toast(result.errmsg);
                                    }
                                }

                                @Override
                                public void failure(ErrorType type, int code) {
                                    // A transport failure leaves the stored password in place.
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                        }
                    }
                }).show();
                break;
            case R.id.tv_change_password://修改密码
                // Reuses the setup fields for old and new password; refresh is what restores their
                // initial-setup labels.
                llHasSetPassword.setVisibility(View.GONE);
                llSetPassword.setVisibility(View.VISIBLE);
                tvPasswordTip1.setText("旧密码");
                editFirstPassword.setHint("请输入旧密码");
                tvPasswordTip2.setText("新密码");
                editConfirmPassword.setHint("请输入新密码");
                isPasswordUpdate = true;
                tvCancle.setVisibility(View.VISIBLE);
                tvForget.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }

    /**
     * 刷新界面
     */
    public void refresh(){
        // Rebuilds the page from the stored keys and empties both fields; it runs after the
        // password has been cleared.
        sbPrintPasswordOpen.setChecked(SPUtils.getBoolean("print_set_password"));
        if (SPUtils.getString("print_password", "").length() > 0) {
            llHasSetPassword.setVisibility(View.VISIBLE);
            llSetPassword.setVisibility(View.GONE);
            isFirstPasswordSet = false;
        }else{
            llHasSetPassword.setVisibility(View.GONE);
            llSetPassword.setVisibility(View.VISIBLE);
            isFirstPasswordSet = true;
        }
        editFirstPassword.setText(null);
        editConfirmPassword.setText(null);
        tvCancle.setVisibility(View.GONE);
        // With no stored password the forget link is hidden and the setup fields are shown. For an
        // empty password this gives the same layout as the else branch above.
        if(TextUtils.isEmpty(SPUtils.getString("print_password", ""))){
            tvForget.setVisibility(View.GONE);
            llHasSetPassword.setVisibility(View.GONE);
            llSetPassword.setVisibility(View.VISIBLE);
            isFirstPasswordSet = true;
        }
        if(isFirstPasswordSet){
            tvPasswordTip1.setText("初始密码");
            editFirstPassword.setHint("请输入初始密码");
            tvPasswordTip2.setText("确认密码");
            editConfirmPassword.setHint("请输入密码");
        }
        isPasswordUpdate = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitle() {
        return "打印机设置密码";
    }

    @Override
    public boolean showSaveBtn() {
        return true;
    }
}
