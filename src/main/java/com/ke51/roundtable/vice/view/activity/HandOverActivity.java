/*
 * Shows the cashier's shift hand-over report and lets the user go back, hand over and log out, or
 * exit without handing over. onCreate binds the views and calls requestData, which fetches the
 * report through HttpManager and fills the labels and the stat grid. The response is kept in
 * handOver, and the exit flow later reads it for report_id and print_data. Handing over first
 * checks the local order table for offline orders and offers to sync them, which reloads the
 * report afterwards. Only when no orders are pending does confirming lead to logout, and both exit
 * paths end in exit().
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.event.HandOverEvent;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.HandOverResult;
import com.ke51.roundtable.vice.net.udp.UdpSender;
import com.ke51.roundtable.vice.view.adapter.gridadapter.StatListAdapter;
import com.ke51.roundtable.vice.view.widget.dialog.DAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 交班
 */

public class HandOverActivity extends BaseActivity {

    // Views are bound by HandOverActivity$$ViewBinder
    TextView tvTotalDocuments;
    TextView tvTotalSale;
    GridView gridviewStatList;
    TextView tvLoginTime;
    TextView tvStaffName;
    CheckBox cbIsprint;
    private StatListAdapter statListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated layout and fails on any missing one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_over);
        ButterKnife.bind(this);

        requestData();
    }

    /**
     * Holds the last report response. It is set even when the response reports failure, so
     * non-null does not mean a successful load. It stays null until the first response arrives.
     */
    private HandOverResult handOver;

    private void requestData() {
        showLoadingDlg();
        // The report request is sent with no parameters.
        HashMap<String, String> params = new HashMap<>();
        HttpManager.getServerApi().handOverReport(params).enqueue(new CallbackPro<HandOverResult>() {
            @Override
            public void success(HandOverResult handOverResult) {
                // Both callbacks dismiss the loading dialog, so it closes whatever the outcome.
                dismissLoadingDlg();
                handOver = handOverResult;
                if (handOverResult.isSucceed()) {
                    // For example, begin_time 09:00 and end_time 17:00 display as
                    // 班次时间：09:00~17:00.
                    tvLoginTime.setText("班次时间：" + handOver.begin_time + "~" + handOver.end_time);
                    tvStaffName.setText("收银员：" + handOver.staff);
                    tvTotalDocuments.setText(handOver.stat.order_count);
                    tvTotalSale.setText(handOver.stat.original_price);

                    List<HandOverResult.StatListBean> statListBeans = handOver.stat_list;
                    // With no stat_list, the grid keeps whatever adapter it had before.
                    if (statListBeans != null) {
                        statListAdapter = new StatListAdapter(HandOverActivity.this, statListBeans);
                        gridviewStatList.setAdapter(statListAdapter);
                    }
                } else {
                    toast(handOverResult.errmsg);
                }
            }

            @Override
            public void failure(ErrorType error, int errorCode) {
                dismissLoadingDlg();
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending_back:
                finish();
                break;
            case R.id.button_exist:
                // The pending orders are read once at click time and captured, so the sync
                // callback sends and later deletes exactly this list.
                final List order_asyncResults = DaoManager.get().getOrderDao().queryOrderForAsync();
                if (order_asyncResults.size() > 0) {
                    showDAlertDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingDlg();
                            SyncManager.getInstance().sycnOrders(order_asyncResults, new CallbackPro<BaseResult>() {
                                @Override
                                public void success(BaseResult orderAsyncResult) {
                                    dismissLoadingDlg();
                                    if (orderAsyncResult.isSucceed()) {
                                        toast("离线订单同步成功");
                                        // Local orders are deleted only after the sync succeeds,
                                        // so a failed sync keeps them for another attempt. The
                                        // report is then reloaded.
                                        DaoManager.get().getOrderDao().deleteOrder(order_asyncResults);
                                        requestData();
                                    } else {
                                        toast(orderAsyncResult.errmsg);
                                    }
                                }

                                @Override
                                public void failure(ErrorType error, int errorCode) {
                                    dismissLoadingDlg();
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                        }
                    }, "你有离线订单未同步").setConfirmBtText("去同步");
                } else {
                    // The user reaches the hand-over confirmation only when no offline orders are
                    // pending.
                    showExitDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handoverAndExit();
                        }
                    }, "确定交接班并退出收银系统？");
                }
                break;
            case R.id.button_exist_directly:
                // Leaves without the logout request or receipt printing.
                exit();
                break;
        }
    }

    private void handoverAndExit() {
        HashMap<String, String> params = new HashMap<>();
        // handoverAndExit is reached only through showExitDialog, which returns early while
        // handOver is null, so report_id is read from a loaded report.
        params.put("report_id", handOver.report_id);
        HttpManager.getServerApi().logout(params).enqueue(new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult logoutResult) {
                // Success is judged here by errcode being "0" rather than by isSucceed.
                if (logoutResult.errcode.equals("0")) {
                    // The hand-over slip is printed only when the print box is ticked, and
                    // printing starts before exit finishes the activity.
                    if (cbIsprint.isChecked() && handOver != null) {
                        PrintManager.getInstance().printCustomData(handOver.print_data, true);
                    }
                    exit();
                } else {
                    toast(logoutResult.errmsg);
                }
            }

            @Override
            public void failure(ErrorType error, int errorCode) {
                // On failure the screen stays open, so the user can try again.
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });
    }

    private void exit() {
        // Shuts down the UDP sender, opens LoginActivity and posts HandOverEvent to subscribers on
        // the default EventBus, then finishes this screen.
        UdpSender.get().shutDown();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new HandOverEvent());
        finish();
    }

    /**
     * 交班确认框
     */
    private void showExitDialog(View.OnClickListener listener, String msg) {
        // Without a loaded report the dialog is not shown, and a fresh report request is started
        // instead.
        if (handOver == null) {
            toast("数据有误，请尝试刷新本界面");
            requestData();
            return;
        }
        // The cancel button has no listener; the confirm button runs the given listener.
        new DAlertDialog(this, DAlertDialog.STYLE_ALERT_WITH_2BTN)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelButton("取消", null)
                .setConfirmButton("确定", listener);
    }

}
