/*
 * Base class for fragments that gathers shortcuts to the host activity: casting it to the app's
 * activity types, toggling view visibility, showing toasts and the soft keyboard, building request
 * parameters, and forwarding loading and progress dialogs. Most helpers look up getActivity() at
 * the moment they are called, so they act on whichever activity hosts the fragment at that time.
 * The loading and progress dialog helpers do nothing when the host is not a BaseActivity.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.net.http.utils.ParamsMaker;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.view.activity.BaseActivity;
import com.ke51.roundtable.vice.view.activity.MainActivity;
import com.ke51.roundtable.vice.view.activity.OrderHistoryActivity;
import com.ke51.roundtable.vice.view.widget.MyToast;

public class BaseFragment extends Fragment {

    protected ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 基本上都是用在无法使用getActivity()方法时获得mainActivity的
     */
    protected MainActivity getMainActivity() {
        // 当页面未显示时，getActivity为null
        if (getActivity() instanceof MainActivity) {
            return (MainActivity) getActivity();
        } else {
            // Falls back to the static reference kept on App, so a MainActivity can be returned
            // even while this fragment is detached.
            return App.mMainActivity; // 但application的对象是一直在的
        }
    }

    // 此方法只能在依附于OrderHistoryActivity的Fragment中使用
    protected OrderHistoryActivity getOrderListActivity() {
        // Throws instead of returning null, so use under any other host fails on the first call.
        if (!(getActivity() instanceof OrderHistoryActivity)) {
            throw new RuntimeException("Fragment must be attached to OrderHistoryActivity");
        }
        return (OrderHistoryActivity) getActivity();
    }

    /**
     * 批量操作显示隐藏按钮
     */
    protected void showOrHideOpButton(int visible, View[]... groups) {
        // Each argument is an array of views. Every view in every array gets the same visibility
        // value, such as View.VISIBLE or View.GONE.
        for (View[] group : groups) {
            showOrHideViews(visible, group);
        }
    }

    /**
     * 显示几个view
     */
    protected void showViews(View... views) {
        for (View v : views) {
            // Null entries are skipped here and in hideViews.
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏几个view
     */
    protected void hideViews(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用于显示或隐藏数组中的全部视图
     */
    protected void showOrHideViews(int visible, View... views) {
        for (View view : views) {
            // Unlike showViews and hideViews, there is no null check here, so every element passed
            // in must be non-null.
            view.setVisibility(visible);
        }
    }

    protected void toast(String str) {
        MyToast.show(getActivity(), str);
    }

    protected void toast(String str, boolean isLong) {
        MyToast.show(getActivity(), str, isLong);
    }

    /**
     * Unlike the dialog helpers, this casts without checking, so the host activity must be a
     * BaseActivity; hideSoftInput has the same requirement.
     */
    public void showSoftInput(View view) {
        ((BaseActivity) getActivity()).showSoftInput(view);
    }

    public void hideSoftInput(View view) {
        ((BaseActivity) getActivity()).hideSoftInput(view);
    }

    /**
     * 请求参数制作器
     */
    public ParamsMap makeParams() {
        // Both builders delegate to the ParamsMaker singleton; the two-argument form passes one
        // key and value on to make.
        return ParamsMaker.getInstance().make();
    }

    /**
     * 请求参数制作器
     */
    public ParamsMap makeParams(String key, String value) {
        return ParamsMaker.getInstance().make(key, value);
    }

    /**
     * 加载等待dialog
     */
    public void showLoadingDlg() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showLoadingDlg();
    }

    /**
     * 取消加载等待
     */
    public void dismissLoadingDlg() {
        // Forwards to the host BaseActivity, which owns the loading dialog that showLoadingDlg
        // opened.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).dismissLoadingDlg();
    }

    /**
     * 以对话框形式展示耗时处理
     */
    protected void showProgressDialog() {
        showProgressDialog("请稍后...");
    }

    /**
     * 以对话框形式展示耗时处理
     */
    protected void showProgressDialog(String str) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showProgressDialog();
    }

    /**
     * 关闭对话框，需要配合show方法使用
     */
    protected void dismissProgressDialog() {
        // Closes the dialog through the host BaseActivity, matching an earlier showProgressDialog
        // call.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).dismissProgressDialog();
    }
}
