/*
 * Displays a member's details and recharge history. init reads a VipDetail from the launching
 * Intent under the key "MEMBER" and fills the header text views from it. It then asks the server
 * API for that card's recharge list and shows the result in listRecharge through a CommonAdapter.
 * A loading dialog covers the request and is dismissed in both the success and failure callbacks.
 * If the member is missing, the screen closes before any request is made.
 */
package com.ke51.roundtable.vice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.VipDetail;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.RechargeList;
import com.ke51.roundtable.vice.view.adapter.listadapter.CommonAdapter;
import com.ke51.roundtable.vice.view.adapter.listadapter.ViewHolder;

import java.util.ArrayList;

public class RechargeRecordActivity extends BaseActivity {
    @BindView(R.id.layout_back)
    RelativeLayout layoutBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.list_recharge)
    ListView listRecharge;
    private VipDetail vipDetail;
    /**
     * Holds the list taken from the response; null until a successful reply arrives.
     */
    private ArrayList<RechargeList.RecharList> recharList;
    /**
     * Created only when a successful response carries a non-null list.
     */
    private CommonAdapter<RechargeList.RecharList> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        vipDetail = (VipDetail) getIntent().getSerializableExtra("MEMBER");
        // Without member data there is no card number to query, so the screen shows a toast and
        // closes. The return stops the rest of init from running on a null vipDetail.
        if (vipDetail==null){
            toast("会员数据错误");
            finish();
            return;
        }
        tvName.setText(vipDetail.name);
        tvPhone.setText("手机："+vipDetail.tel);
        tvCardNo.setText("卡号："+vipDetail.card_no);
        tvBalance.setText("余额："+vipDetail.getWallet());
        showLoadingDlg();
        // Requests page 1 with a page size of 10000, so the records are fetched in a single
        // request instead of page by page.
        HttpManager.getServerApi().getVipRechargeList(makeParams("vip_no",vipDetail.card_no)
                .add("page", "1").add("page_size", "10000"))
                .enqueue(new CallbackPro<RechargeList>() {
                    @Override
                    public void success(RechargeList list) {
                        // Dismissed first so the dialog closes whatever the reply contains.
                        dismissLoadingDlg();
                        // A reply can arrive successfully over HTTP and still report failure
                        // through isSucceed; its errmsg is then shown as a toast.
                        if (list.isSucceed()){
                            recharList = list.list;
                            if (recharList != null){
                                // convert fills each row's text views from one RecharList entry;
                                // for example, original_price goes to tv_recharge_price and price
                                // goes to tv_really_pay.
                                adapter = new CommonAdapter<RechargeList.RecharList>(context,recharList, R.layout.item_recharge_record) {
                                    @Override
                                    public void convert(final ViewHolder holder, RechargeList.RecharList recharge,int position) {
                                        holder.setText(R.id.tv_recharge_price,recharge.original_price);
                                        holder.setText(R.id.tv_really_pay,recharge.price);
                                        holder.setText(R.id.tv_pay_type,recharge.pay_method);
                                        holder.setText(R.id.tv_order_no,recharge.no);
                                        holder.setText(R.id.tv_pay_time,recharge.create_time);
                                        holder.getView(R.id.btn_option).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                    }
                                };
                                listRecharge.setAdapter(adapter);
                            }
                            // Skipped when the list was null, because no adapter exists in that
                            // case.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            toast(list.errmsg);
                        }
                    }

                    @Override
                    public void failure(ErrorType errorType, int httpCode) {
                        dismissLoadingDlg();
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });

    }

    @OnClick({R.id.layout_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }
}
