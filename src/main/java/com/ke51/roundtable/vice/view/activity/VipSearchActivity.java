/*
 * Looks up members on the server by a keyword and lists the matches. The keyword comes from typing
 * or from a card read, which is written into the search box. Every text change sends a request,
 * and a sequence number makes sure only the newest reply fills the list. Tapping a member either
 * returns it to the caller, when opened with the VIP_LOGIN extra, or opens its detail screen. The
 * IC reader is created in onStart and closed in onStop; NFC on mini devices is read in
 * onNewIntent.
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.hardware.sunmi.reader.ICReader;
import com.ke51.roundtable.vice.hardware.t1mini.nfc.T1miniNFC;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.VipMemberResult;
import com.ke51.roundtable.vice.view.adapter.listadapter.VipMemberAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipSearchActivity extends BaseActivity {
    EditText editSearch;
    ListView listVip;
    private List<Member> member = new ArrayList<>();
    private VipMemberAdapter memberAdapter;
    private ICReader reader;
    private T1miniNFC t1miniNFC;
    private boolean isICSearch = false;// true:是通过刷卡进行搜索 false:直接点键盘进行搜索
    //true 登录: false查看充值记录
    private boolean isLogin;
    // Incremented on the main thread for each search; only the reply to the latest one is shown.
    private int vipListSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_search);
        // ButterKnife.bind fills editSearch and listVip, so it must come before initUI, which uses
        // both fields right away.
        ButterKnife.bind(this);
        initUI();
    }

    //判断activity是从哪跳来的
    private void checkActivityFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            isLogin = intent.getBooleanExtra("VIP_LOGIN", false);
        } else {
            isLogin = false;
        }
    }

    private void initUI() {
        // isLogin is read before the click listener is set up, so the tap behaviour is fixed
        // before any row can be tapped.
        checkActivityFrom();
        editSearch.requestFocus();//获取焦点
        // Asks the input method for a numeric keyboard.
        editSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends a request, and an emptied box falls back to the keyword
                // "1", the same one used for the first load. For example, typing "138" sends "1",
                // "13" and "138" in turn.
                if (s.length() > 0) {
                    String keyword = s.toString();
                    getVipList(keyword);
                } else {
                    getVipList("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        memberAdapter = new VipMemberAdapter(this, member);
        listVip.setAdapter(memberAdapter);
        listVip.setDivider(new ColorDrawable(getResources().getColor(R.color.deep_gray)));
        listVip.setDividerHeight(1);
        listVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was given, so it matches the row
                // shown; rows with no tel are ignored.
                Member member = (Member) VipSearchActivity.this.member.get(position);
                if (member == null || TextUtils.isEmpty(member.tel)) {
                    return;
                }
                Intent intent = new Intent();
                // In login mode the member goes back with App.RESULT_CODE_MEBER_LOGIN and the
                // screen closes. Otherwise the tel is put into the box, which runs a new search
                // through the watcher, and the detail screen opens for a result.
                if (isLogin) {//登录
                    intent.putExtra("MEMBER", member);
                    setResult(App.RESULT_CODE_MEBER_LOGIN, intent);
                    finish();
                } else {//查看充值记录
                    editSearch.setText(member.tel);
                    intent.putExtra("CHARGE_SEARCH", member);
                    intent.setClass(context, VipDetailActivity.class);
                    context.startActivityForResult(intent, App.REQUEST_CODE_CHARGE_BACK);
                }
            }
        });

        // Only mini devices get the NFC reader; onNewIntent and onResume skip NFC work while it is
        // null.
        if (App.isMiniDevice()) {
            t1miniNFC = new T1miniNFC(this);
        }
        getVipList("1");
    }

    private void getVipList(final String keyword) {
        HashMap<String, String> param = new HashMap<>();
        param.put("keyword", keyword);
        // The sequence number is taken before the request goes out and compared when the reply is
        // handled on the main thread.
        final int seq = ++vipListSeq;

        HttpManager.getServerApi().getVipList(param)
                .enqueue(new CallbackPro<VipMemberResult>() {
                    @Override
                    public void failure(ErrorType errorType, int code) {
                        toast("与主收银机通信异常，请检查网络后重试");
                    }

                    @Override
                    public void success(final VipMemberResult data) {
                        // A non-"0" errcode shows its message and leaves the current list as it
                        // is.
                        if (!data.errcode.equals("0")) {
                            toast(data.errmsg.toString());
                            return;
                        }
                        // The list change and notifyDataSetChanged are posted to the main looper,
                        // where vipListSeq is also changed, so the adapter's list is only touched
                        // on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A late reply is dropped. For example, if the reply for seq 3
                                // arrives after seq 4 was sent, vipListSeq is 4 and nothing
                                // changes.
                                if (seq != vipListSeq) {
                                    return;
                                }
                                member.clear();
                                if (data.errcode.equals("0")) {
                                    member.addAll(data.getList());
                                    if (member.size() == 0) {
                                        // The not-found toast appears only for keywords of 11 or
                                        // more characters, so shorter keywords that match nothing
                                        // stay silent.
                                        if (keyword.length() >= 11) {
                                            toast("没有该会员");
                                        }

                                    }
                                } else if (data.errcode.equals("1")) {

                                } else {
                                    toast(data.errmsg.toString());
                                }
                                memberAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 262 from the detail screen is passed on to this screen's caller, and this
        // screen closes as well.
        if (resultCode == 262) {
            setResult(262);
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending_back:
                finish();
                break;


            case R.id.iv_clear_search_keyword:
                // Clearing the text fires the watcher, which reloads the list with keyword "1".
                editSearch.setText("");
                break;

            case R.id.tv_add_member:
                startActivity(new Intent(this, VipCreateActivity.class));
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (t1miniNFC != null) {
            // The card text is put into the box on the UI thread, and the watcher turns it into a
            // search; an empty read shows a toast instead.
            final String msg = t1miniNFC.readCard(16, intent);
            isICSearch = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(msg)) {
                        editSearch.setText(msg);
                        editSearch.setSelection(msg.length());
                    } else {
                        toast("读不到卡号");
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from enabling NFC is caught, so onResume still finishes.
        try {
            if (t1miniNFC != null) {
                t1miniNFC.enable();
            }
        } catch (Exception e) {

        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Created on each start, since onStop closes it and a closed reader does not open again.
        // Setting the box text fires the TextWatcher above, so a card read becomes a search
        // keyword with no further call.
        reader = new ICReader(16, new ICReader.IReaderListener() {

            @Override
            public void onWriteSuccess(final String msg) {
                isICSearch = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(msg)) {
                            editSearch.setText(msg);
                            editSearch.setSelection(msg.length());
                        }
                    }
                });
            }

            @Override
            public void onWriteFailed(String msg) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The reader is closed on every stop; onStart makes a new one when the screen comes back.
        if (reader != null) {
            reader.closeReader();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reader != null) {
            reader.closeReader();
        }
    }

}
