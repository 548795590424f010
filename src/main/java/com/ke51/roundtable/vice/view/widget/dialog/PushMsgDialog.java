/*
 * Shows the pushed message records fetched from the main cashier machine's local API, in a centred
 * window 35% of the screen wide. onCreate builds the views and binds the adapter to an initially
 * empty list. Each show call then requests the records again and hands them to the adapter in
 * reversed order. Errors appear as toasts, and the close button only dismisses the dialog.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PushRecord;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.MsgRecordResult;
import com.ke51.roundtable.vice.view.activity.MainActivity;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.PushMsgAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PushMsgDialog extends BaseDialog {

    /**
     * Initial empty list given to the adapter. Fetched results are passed to the adapter directly
     * rather than added here.
     */
    private ArrayList<PushRecord> msgList = new ArrayList<>();
    private PushMsgAdapter adapterMsg;
    private TextView emptyView;

    private RecyclerView rvPushMsg;
    private int unsetNum;
    private Button mBtnConfirm;
    private OnConfirmListener mListener;
    public boolean mNeedQuery = true;
    private AVLoadingIndicatorView avLoadView;


    public PushMsgDialog(MainActivity context, OnConfirmListener listener){
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_push_msg, null);
        setContentView(inflate);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        emptyView = inflate.findViewById(R.id.tv_pushmag_empty);
        mBtnConfirm = inflate.findViewById(R.id.dialog_btn_close);
        rvPushMsg = inflate.findViewById(R.id.rv_push_msg);
        avLoadView = inflate.findViewById(R.id.loadview_msg);
        avLoadView.setIndicatorColor(getContext().getResources().getColor(R.color.grayPrimary));
        initLayout();

        bindListener();

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        params.width = (int) (d.getWidth() * 0.35); // 宽度设置为窗体宽度的35%
        params.gravity = Gravity.CENTER;


        // The attributes must be written back before the width and gravity change takes effect.
        getWindow().setAttributes(params);
    }

    private void bindListener() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initLayout() {
        adapterMsg = new PushMsgAdapter(getContext(), msgList);
        rvPushMsg.setAdapter(adapterMsg);
        rvPushMsg.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Sends an empty query map. The callback arrives after enqueue returns, so the rows fill in
     * after the dialog is already visible.
     */
    public void loadMsgList(){
        try{
            HttpManager.getLocalApi().getMsgRecords(new HashMap<>()).enqueue(new CallbackPro<MsgRecordResult>() {
                @Override
                public void success(MsgRecordResult result) {
                    // A failed result or a null list leaves the current rows unchanged and shows
                    // the server's errmsg.
                    if(result.isSucceed() && result.msgList != null){
                        // The result list is reversed in place, so rows appear in the opposite of
                        // the server's order.
                        Collections.reverse(result.msgList);
                        adapterMsg.notifyDataSetChanged(result.msgList);
                    }else{
                        toast(result.errmsg);
                    }
                }

                @Override
                public void failure(ErrorType errorType, int httpCode) {
                    // A transport failure shows a fixed network message regardless of errorType or
                    // httpCode.
                    toast("与主收银机通信异常，请检查网络后重试");
                }
            });
        }catch (Exception e){
            // Exceptions thrown while building or queueing the request are only logged.
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        try{
            super.show();
            loadMsgList();
        }catch(Exception e){

        }
    }

    public interface OnConfirmListener {
        void onConfirm(Long unsetNum);
    }
}
