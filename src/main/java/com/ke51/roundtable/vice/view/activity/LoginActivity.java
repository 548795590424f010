/*
 * Runs a login screen with two panels toggled in place: one binds this device to a host by IP and
 * sync password, the other logs in with shop id, phone and password. A login posts the credentials
 * to the local API, stores the session and staff, and then fetches shop info. It saves that shop
 * info and runs an initial sync before opening MainActivity and finishing. View fields are filled
 * by the generated binder in onCreate. Each resume also checks the overlay permission the
 * secondary screen needs.
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.ShopInfo;
import com.ke51.roundtable.vice.custom.SimpleTextWatcher;
import com.ke51.roundtable.vice.db.DatabaseHelper;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.task.SyncedListenerPro;
import com.ke51.roundtable.vice.hardware.vicescreen.ViceScreenManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.LoginResult;
import com.ke51.roundtable.vice.net.http.result.ShopInfoResult;
import com.ke51.roundtable.vice.util.BindHostManager;
import com.ke51.roundtable.vice.util.CommonUtils;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.widget.MyToast;
import com.ke51.roundtable.vice.view.widget.dialog.RecycleDialog;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    /**
     * These fields are package-private so the generated binder can assign them, and they stay null
     * until ButterKnife.bind runs.
     */
    RelativeLayout root;
    LinearLayout llBindContainer;
    LinearLayout llLoginContainer;
    EditText etShopId;
    EditText etTel;
    EditText etPassword;
    EditText etHostIp;
    EditText etSyncPassword;
    Button btBindHost;
    TextView tvHostAddress;
    Button btLogin;
    LinearLayout llTitle;
    TextView tvSwitch;

    // 1：登录界面，2：绑定主收银机界面
    private int curContainer = 1;
    /**
     * The last saved shop info, used to prefill the login fields; it is null when none has been
     * saved.
     */
    ShopInfo shopInfo;
    /**
     * Created on first need in onResume and then reused, so repeated resumes do not stack dialogs.
     */
    RecycleDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binder looks views up in the inflated layout,
        // and must precede initView, which uses those fields.
        ButterKnife.bind(this);

        statusBarLightMode();
        CommonUtils.checkPermission(this);
        DatabaseHelper.setEmpty();
        initView();
    }

    private void initView() {
        ViceScreenManager.getInstance().showAdver();

        // A raw input type brings up a numeric keyboard without changing how the text is
        // displayed.
        etTel.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etPassword.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etShopId.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        shopInfo = ShopInfoUtils.get().getShopInfo();
        if (shopInfo != null) {
            etTel.setText(shopInfo.tel);
            etShopId.setText(shopInfo.id + "");
            // Moves the cursor to the end of the prefilled shop id.
            etShopId.setSelection(etShopId.getText().length());
            etPassword.requestFocus();
            // The password is prefilled only when rememberPassword is set, and saveDataAndLogin
            // always sets it to true.
            if (shopInfo.rememberPassword)
                etPassword.setText(shopInfo.password);
            //自动弹出软键盘
            showSoftInput(root);
        }

        // With no stored host IP the bind panel is shown first; curContainer starts at 1, so
        // switchContainer(2) does change panels.
        if (TextUtils.isEmpty(BindHostManager.get().getIp()))
            switchContainer(2);

        // Registered before etHostIp.setText below, so restoring the saved IP fires it and the
        // bind button's enabled state matches the restored text.
        etHostIp.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btBindHost.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        etHostIp.setText(BindHostManager.get().getIp());
        etHostIp.setSelection(etHostIp.getText().toString().length());
        etSyncPassword.setText(BindHostManager.get().getSyncPw());

        // getIPAddress(true) asks for an IPv4 address; any exception here is only logged, since
        // the rest of the setup is already done.
        try {
            String address = NetworkUtils.getIPAddress(true);
            tvHostAddress.setText((TextUtils.isEmpty(address) ? "获取本地IP失败" : ("本机IP地址:" + address)) + "    SN:" + App.getSn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains two requests, login and then shop info. Every failing branch dismisses the progress
     * dialog shown here, but on success it stays up until the initial sync in saveDataAndLogin
     * finishes.
     */
    private void login(String shopId, String tel, String psw) {
        showProgressDialog("登录中，请稍后...");

        HashMap<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("name", tel);
        // Only the CommonUtils.md5 result of the password is sent, never the typed text.
        params.put("password", CommonUtils.md5(psw));

        HttpManager.getLocalApi().loginHost(params).enqueue(new CallbackPro<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                if (result.isSucceed()) {

                    SPUtils.put("sessionid", result.sessionid);
                    SPUtils.put("tel", tel);

                    // Without staff both keys are still written as empty strings, so values from
                    // an earlier login are overwritten.
                    if (result.staff != null) {
                        SPUtils.put("SP_CUR_STAFF_ID", result.staff.id);
                        SPUtils.put("SP_CUR_STAFF_NAME", result.staff.name);
                    } else {
                        SPUtils.put("SP_CUR_STAFF_ID", "");
                        SPUtils.put("SP_CUR_STAFF_NAME", "");
                    }

                    HttpManager.getLocalApi().getShopInfo(makeParams("shop_id", shopId)).enqueue(new CallbackPro<ShopInfoResult>() {
                        @Override
                        public void success(ShopInfoResult result) {
                            // errcode is compared as the string "0"; any other code shows errmsg
                            // and ends the flow.
                            if (result.errcode.equals("0")) {
                                saveDataAndLogin(result, true);
                            } else {
                                dismissProgressDialog();
                                toast(result.errmsg);
                            }
                        }

                        @Override
                        public void failure(ErrorType errorType, int code) {
                            dismissProgressDialog();
                            toast("与主收银机通信异常，请检查网络后重试");
                        }
                    });
                } else {
                    toast(result.errmsg);
                    dismissProgressDialog();
                }
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                dismissProgressDialog();
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    /**
     * Reads the phone and password again from the fields, with spaces stripped (" 12 34" is stored
     * as "1234"), merges them into the fetched shop info and saves it. The boolean is passed
     * unchanged to syncInitial, and MainActivity opens only from that sync's onSucceed.
     */
    private void saveDataAndLogin(ShopInfoResult data, boolean cleart_categoryselfshop_id) {
        ShopInfo shopInfo = data.getShopInfo();
        shopInfo.tel = etTel.getText().toString().replace(" ", "");
        shopInfo.password = etPassword.getText().toString().replace(" ", "");
        shopInfo.shopId = data.shop.id;
        shopInfo.rememberPassword = true;
        ShopInfoUtils.get().setShopInfo(shopInfo);
        DatabaseHelper.setEmpty();

        SyncManager.getInstance().syncInitial(data, cleart_categoryselfshop_id, new SyncedListenerPro() {

            @Override
            public void onSucceed() {
                dismissProgressDialog();
                startMainActivity();
            }
        });
    }

    /**
     * The single click handler for the three bound views, dispatched on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_bind_host:
                final String ip = etHostIp.getText().toString();
                String syncPassword = etSyncPassword.getText().toString();
                if (TextUtils.isEmpty(ip)) {
                    toast("ip不能为空");
                    return;
                }

                // The IP is stored with port 3030 and the sync password before the request is
                // sent; both a rejection and a transport failure call setEmpty afterwards.
                BindHostManager.get().save(ip, "3030",syncPassword);
                showProgressDialog();
                HttpManager.getLocalApi().bindHost(makeParams("ip", ip).add("sync_password",syncPassword)).enqueue(new CallbackPro<BaseResult>() {
                    @Override
                    public void success(BaseResult result) {
                        dismissProgressDialog();
                        if (result.isSucceed()) {
                            toast("已连接主机:" + ip);
                            // A successful bind moves the screen to the login panel.
                            switchContainer(1);
                        } else {
                            toast(result.errmsg);
                            BindHostManager.get().setEmpty();
                        }
                    }

                    @Override
                    public void failure(ErrorType errorType, int code) {
                        dismissProgressDialog();
                        toast("连接失败，请检查主机IP是否正确");
                        BindHostManager.get().setEmpty();
                    }
                });
                break;
            case R.id.bt_login:
                // Trimming and removing spaces turn "12 34 " into "1234". Only the phone and
                // password are checked for emptiness, so an empty shop id is still sent.
                String shopId = etShopId.getText().toString().trim().replace(" ", "");
                String tel = etTel.getText().toString().trim().replace(" ", "");
                String psw = etPassword.getText().toString().replace(" ", "");

                if ("".equals(tel) || "".equals(psw)) {
                    MyToast.show(LoginActivity.this, "请输入您的帐号和密码！", true);
                    return;
                }
                login(shopId, tel, psw);
                break;
            case R.id.tv_switch:
                switchContainer(curContainer == 1 ? 2 : 1);
                break;
        }
    }

    /**
     * Returns at once when the requested panel is already shown. Otherwise it updates the toggle
     * label and both containers' visibility, and any id other than 1 is treated as the bind panel.
     */
    public void switchContainer(int id) {
        if (curContainer == id) return;
        curContainer = id;
        if (id == 1) {
            tvSwitch.setText("绑定主收银机");
            llBindContainer.setVisibility(View.GONE);
            llLoginContainer.setVisibility(View.VISIBLE);
        } else {
            tvSwitch.setText("返回");
            llBindContainer.setVisibility(View.VISIBLE);
            llLoginContainer.setVisibility(View.GONE);
        }
    }

    private void startMainActivity() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // finish removes the login screen, so going back from MainActivity does not return to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so the flag reads false whenever this screen is in front.
        App.IS_LOGINED = false;

        // Checked on every resume, so returning from settings without the grant shows the dialog
        // again. Below API 23 the check is skipped.
        if (ViceScreenManager.getInstance().isNewViceVersion() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            if (dialog == null) {
                dialog = new RecycleDialog(context, new RecycleDialog.OnCompleteListener() {
                    @Override
                    public void OnComplete(String data, int opreaType) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        // The package: URI opens the overlay setting for this app directly.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                },"显示副屏内容需要权限\"允许出现在其他应用上\",点击确定去设置。").setTitle("没有权限");
            }
            if (!dialog.isShowing())
                dialog.show();
        }
    }
}
