/*
 * Base activity that records which activity is in the foreground and reuses two lazily created
 * progress dialogs that cannot be cancelled. It also offers shortcuts for toasts, request
 * parameters, the soft keyboard, view visibility and a two-button confirm dialog. onResume sets
 * the static topActivity, and onPause clears it only while it still points to this instance.
 * dispatchTouchEvent sees each touch before any child view does. When a press lands outside the
 * focused EditText, it hides the keyboard unless a subclass overrides hideKeyboardWhenTouch to
 * return false.
 */
package com.ke51.roundtable.vice.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ke51.roundtable.vice.net.http.utils.ParamsMaker;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.util.SoftKeyboardUtils;
import com.ke51.roundtable.vice.view.widget.MyToast;
import com.ke51.roundtable.vice.view.widget.dialog.DAlertDialog;

/**
 * 所有Activity的基类。子类自己绑定ButterKnife、注册EventBus
 */
public class BaseActivity extends AppCompatActivity {

    /** 在最上层（已resume）的Activity */
    public static BaseActivity topActivity;
    /**
     * Same object as this, typed as BaseActivity so that inner classes in subclasses can reach the
     * activity through a plain field.
     */
    protected BaseActivity context = this;
    protected ProgressDialog mProgressDialog;
    protected ProgressDialog mLoadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only while it still refers to this activity, so a different activity recorded
        // here by its own onResume stays in place.
        if (topActivity == this)
            topActivity = null;
    }

    protected void toast(String str) {
        MyToast.show(this, str);
    }

    protected void toast(String str, boolean isLong) {
        MyToast.show(this, str, isLong);
    }

    /**
     * 以对话框形式展示耗时处理
     */
    public void showProgressDialog() {
        showProgressDialog("请稍后...");
    }

    public void showProgressDialog(String str) {
        // Created on first use and then kept, so later calls only replace the message on the one
        // dialog this activity owns.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(str);
        // The dialog is not shown again while it is visible, and it is not shown at all once the
        // activity is finishing.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭对话框，需要配合show方法使用
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 加载等待dialog
     */
    public void showLoadingDlg() {
        // Kept apart from mProgressDialog and given a fixed message, so the loading and progress
        // dialogs show and dismiss independently.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 取消加载等待
     */
    public void dismissLoadingDlg() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 请求参数制作器
     */
    public ParamsMap makeParams() {
        // Both overloads delegate to the ParamsMaker singleton, so every screen builds its request
        // parameters the same way.
        return ParamsMaker.getInstance().make();
    }

    public ParamsMap makeParams(String key, String value) {
        return ParamsMaker.getInstance().make(key, value);
    }

    /**
     * 状态栏浅色模式（深色图标）
     */
    protected void statusBarLightMode() {
        // The light status bar flag exists only from API 23 (M), so older devices skip the call.
        // setSystemUiVisibility replaces the whole flag value on the decor view rather than adding
        // to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // hideSoftInput.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftInput(View view) {
        SoftKeyboardUtils.hideSoftKeyboard(view, this);
    }

    /**
     * 两个按钮的提示框，确定时执行listener
     */
    public DAlertDialog showDAlertDialog(View.OnClickListener listener, String msg) {
        // Builds the dialog with a fixed title, and the cancel button gets no listener.
        return new DAlertDialog(this, DAlertDialog.STYLE_ALERT_WITH_2BTN)
                .setTitle("提示")
                .setMessage(msg)
                .setConfirmButton("确定", listener)
                .setCancelButton("取消", null);
    }

    /**
     * Null entries are skipped, so views that may be absent from a layout can be passed in
     * directly.
     */
    protected void showViews(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void hideViews(View... views) {
        for (View v : views) {
            if (v != null) {
                // GONE rather than INVISIBLE, so hidden views also give up their layout space.
                v.setVisibility(View.GONE);
            }
        }
    }

    public void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * 点击输入框以外的区域时是否收起软键盘
     */
    public boolean hideKeyboardWhenTouch() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the decision is made once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText && hideKeyboardWhenTouch()) {
                Rect rect = new Rect();
                // The EditText's visible bounds are compared with the raw touch point. Example:
                // for a field visible at (100,200)-(500,260), a tap at raw (300,400) lies outside,
                // so the keyboard is hidden.
                v.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    hideSoftInput(v);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after the
        // keyboard hides.
        return super.dispatchTouchEvent(ev);
    }
}
