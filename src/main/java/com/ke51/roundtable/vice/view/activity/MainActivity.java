/*
 * Runs the main cashier screen, with an order pane on the left and a right pane that toggles
 * between the table list and the product list, and passes work between those fragments. onCreate
 * adds the order and table fragments, registers for EventBus events, and starts one timer that
 * syncs stored offline orders every 15 minutes and pings the websocket every 30 seconds. It also
 * starts a UDP receiver whose messages are filtered and then handled on the UI thread. UDP and bus
 * messages refresh the table list or the current order, play voice prompts, or show a short-lived
 * popup near the message icon. onDestroy stops the timer and the UDP receiver and unregisters from
 * the bus.
 */
package com.ke51.roundtable.vice.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Message;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.event.BackPayEvent;
import com.ke51.roundtable.vice.event.HandOverEvent;
import com.ke51.roundtable.vice.event.NetErrorEvent;
import com.ke51.roundtable.vice.event.OpenCashBoxEvent;
import com.ke51.roundtable.vice.event.PayFinishEvent;
import com.ke51.roundtable.vice.event.PrintMsgEvent;
import com.ke51.roundtable.vice.event.PushMsgEvent;
import com.ke51.roundtable.vice.event.RefreshTableListEvent;
import com.ke51.roundtable.vice.event.RetreatProsRequestEvent;
import com.ke51.roundtable.vice.event.ViceDeviceClearTableEvent;
import com.ke51.roundtable.vice.event.WebSocketEvent;
import com.ke51.roundtable.vice.hardware.sunmi.CashBoxManager;
import com.ke51.roundtable.vice.hardware.vicescreen.ViceScreenManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.ShopInfoResult;
import com.ke51.roundtable.vice.net.udp.UdpDataModel;
import com.ke51.roundtable.vice.net.udp.UdpReceiver;
import com.ke51.roundtable.vice.net.udp.UdpSender;
import com.ke51.roundtable.vice.net.websocket.EchoWebSocketManager;
import com.ke51.roundtable.vice.util.BindHostManager;
import com.ke51.roundtable.vice.util.CommonUtils;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.JsonUtil;
import com.ke51.roundtable.vice.util.LogUtils;
import com.ke51.roundtable.vice.util.ScanGunKeyEventHelper;
import com.ke51.roundtable.vice.util.SpeechUtils;
import com.ke51.roundtable.vice.view.fragment.OrderFragment;
import com.ke51.roundtable.vice.view.fragment.ProductsFragment;
import com.ke51.roundtable.vice.view.fragment.TableListFragment;
import com.ke51.roundtable.vice.view.widget.FloatRelativeLayout;
import com.ke51.roundtable.vice.view.widget.dialog.PushMsgDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements ScanGunKeyEventHelper.OnScanSuccessListener {

    FrameLayout flLeftContent;
    FrameLayout flRithtContent;
    ImageView ivPushmsg;
    public TextView tvUnreadNum;
    FloatRelativeLayout flPushmsg;
    Button btnHide;

    public OrderFragment orderFragment;
    public ProductsFragment productFragment;
    public TableListFragment tableListFragment;

    /**
     * Tracks which right-pane fragment is showing, using the SWITCH_ constants. lastFragmentIndex
     * starts at 0, which matches neither constant.
     */
    private int curFragmentIndex;
    private int lastFragmentIndex;
    public final static int SWITCH_TABLES_FRAGMENT = 1;
    public final static int SWITCH_PROS_FRAGMENT = 2;

    /**
     * Milliseconds: 15 * 60 * 1000 = 900000, which is 15 minutes between offline-order syncs.
     */
    public final int SYNC_ORDER_INTERVAL = 15 * 60 * 1000;

    public PushMsgDialog pushMsgDialog;
    private PopupWindow mPopWinPush;

    private ScanGunKeyEventHelper mScanGunKeyEventHelper = new ScanGunKeyEventHelper();
    private Timer timer = new Timer();
    /**
     * This handler is created along with the activity on the main thread, so dismissTask runs
     * there too.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are added anew below, so none is restored from the saved state.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The static reference lets other code reach this activity. The EventBus registration on
        // the next line is undone in onDestroy.
        App.mMainActivity = this;
        EventBus.getDefault().register(this);
        orderFragment = new OrderFragment();
        tableListFragment = new TableListFragment();
        productFragment = new ProductsFragment();
        // Only the order and table fragments are added now. The product fragment is added on the
        // first switch to it in rightFragmentSwitch.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_left_content, orderFragment)
                .add(R.id.fl_ritht_content, tableListFragment)
                .commit();
        // This matches the table list just added, so switching to tables does nothing until
        // products have been shown.
        curFragmentIndex = SWITCH_TABLES_FRAGMENT;

        mScanGunKeyEventHelper.setOnBarCodeCatchListener(this);

        App.IS_LOGINED = true;
        ViceScreenManager.getInstance().removeBackScreenCache();

        // 定时同步离线订单
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // An exception escaping a TimerTask would cancel the whole Timer and stop the
                // heartbeat task too, so it is caught here. The first run comes after one full
                // interval and repeats every interval after that.
                try {
                    // Runs on the Timer's background thread. A sync starts only when there are
                    // unsynced orders and CommonUtils.isForeground(MainActivity.class) holds;
                    // otherwise the orders wait for the next tick.
                    final List<Order> asyncOrders = DaoManager.get().getOrderDao().queryOrderForAsync();
                    if (asyncOrders.size() > 0&&CommonUtils.isForeground(MainActivity.class)) {
                        SyncManager.getInstance().sycnOrders(asyncOrders, new CallbackPro<BaseResult>() {
                            @Override
                            public void success(BaseResult result) {
                                // Stored orders are deleted only after a successful result, so a
                                // failure leaves them to be sent again 15 minutes later.
                                if (result.isSucceed()) {
                                    EventBus.getDefault().post(new PrintMsgEvent("离线订单已全部同步"));
                                    DaoManager.get().getOrderDao().deleteOrder(asyncOrders);
                                }
                            }

                            @Override
                            public void failure(ErrorType type, int resultCode) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, SYNC_ORDER_INTERVAL, SYNC_ORDER_INTERVAL);

        // 定时发送保持连接心跳
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Both tasks share the single Timer thread, so a slow sync can delay this ping.
                EchoWebSocketManager.get().ping();
            }
        }, 30000, 30000);

        // 接收UDP消息
        UdpReceiver.get().createReceiver(new UdpReceiver.ReceiveObserver() {
            @Override
            public void onReceived(final String data) {
                // Data that does not parse into a UdpDataModel is ignored.
                final UdpDataModel dataModel = JsonUtil.fromJson(data, UdpDataModel.class);
                if (dataModel == null)
                    return;
                // 不消费自己发的消息
                String myip = NetworkUtils.getIPAddress(true);
                // An empty local address becomes "" so the comparison below never meets null. A
                // message with no ip skips this check.
                if (TextUtils.isEmpty(myip))
                    myip = "";
                if (!TextUtils.isEmpty(dataModel.ip) && myip.equals(dataModel.ip))
                    return;
                // 不消费自己收银机发的消息
                String mysn = App.getSn();
                // Messages carrying this device's own serial number are dropped as well. A message
                // with no sn passes.
                if (!TextUtils.isEmpty(dataModel.sn) && dataModel.sn.equals(mysn))
                    return;

                // Handling moves to the UI thread because it touches fragments, the popup and
                // dialogs. A return inside this run only ends handling of the current message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When showOnWindow is set, desc is shown in the popup before the
                        // type-specific handling, whatever the type.
                        if (dataModel.showOnWindow)
                            showPushContent(dataModel.desc);
                        switch (dataModel.type) {
                            case "TYPE_CREATE_ORDER":
                                // 更新桌台列表
                                int showBackScreenTableId = DecimalUtil.parseInt(dataModel.data);
                                EventBus.getDefault().post(new RefreshTableListEvent(false,false));

                                // 当前订单属于该桌台时刷新订单
                                Order curOrder = orderFragment.getCurOrder();
                                if (curOrder != null && curOrder.table_id == showBackScreenTableId)
                                    orderFragment.refreshOrderData();
                                break;
                            case "TYPE_CLEAR_TABLE":
                                // 其他设备清台：该单的支付页关闭，桌台刷新
                                EventBus.getDefault().post(new ViceDeviceClearTableEvent(false, dataModel.data));
                                EventBus.getDefault().post(new ViceDeviceClearTableEvent(true, dataModel.data));
                            case "TYPE_CANCEL_ORDER":
                                EventBus.getDefault().post(new RefreshTableListEvent(false,false));
                                // For these types, data is an order number. The pane reloads only
                                // when its current order has that no, and an empty order pane ends
                                // handling.
                                Order order = orderFragment.getCurOrder();
                                if (order == null)
                                    return;
                                if (order.no.equals(dataModel.data))
                                    orderFragment.refreshOrderData();
                                break;
                            case "TYPE_OP_ORDER":
                                Order o = orderFragment.getCurOrder();
                                if (o == null)
                                    return;
                                if (o.no.equals(dataModel.data))
                                    orderFragment.refreshOrderData();
                                break;
                            case "TYPE_NOTIF_IP":
                                // Sends the stored host ip to the local API again. With no stored
                                // ip nothing is sent, and the reply is ignored either way.
                                String ip = BindHostManager.get().getIp();
                                if (TextUtils.isEmpty(ip))
                                    return;
                                HttpManager.getLocalApi().bindHost(makeParams().add("ip", ip))
                                        .enqueue(new CallbackPro<BaseResult>() {
                                            @Override
                                            public void success(BaseResult result) {
                                            }

                                            @Override
                                            public void failure(ErrorType type, int resultCode) {
                                            }
                                        });
                                break;
                            case "TYPE_WS_MSG":
                                // Here data is itself JSON for a Message. Its title is shown, and
                                // then its type picks the dinner_order sound, speech of
                                // getCallStr(), or a PayFinishEvent for message.no. Any other type
                                // only shows the title.
                                Message message = JsonUtil.fromJson(dataModel.data, Message.class);
                                if (message == null)
                                    return;
                                showPushContent(message.title);
                                if (message.type.equals("加菜")) {
                                    SpeechUtils.getInstance().playVoice(R.raw.dinner_order);
                                } else if (message.type.equals("呼叫服务员")) {
                                    SpeechUtils.getInstance().speak(message.getCallStr());

                                } else if (message.type.equals(Message.TYPE_PAY_FINISH)) {
                                    EventBus.getDefault().post(new PayFinishEvent(message.no));
                                }
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 右区域Fragment切换
     */
    public void rightFragmentSwitch(int tag) {
        // Switching to the pane already showing returns early, so lastFragmentIndex keeps its
        // value.
        if (curFragmentIndex == tag)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Both right fragments are hidden first, and the switch below shows one of them. A tag
        // matching neither constant leaves both hidden.
        transaction.hide(tableListFragment);
        transaction.hide(productFragment);

        lastFragmentIndex = curFragmentIndex;
        curFragmentIndex = tag;
        // The new pane is also published to OrderFragment through its static mCurOpMode.
        OrderFragment.mCurOpMode = tag;

        switch (tag) {
            case SWITCH_TABLES_FRAGMENT:
                transaction.show(tableListFragment);
                break;
            case SWITCH_PROS_FRAGMENT:
                // The product fragment is added to the right container on first use and only shown
                // after that.
                if (productFragment.isAdded())
                    transaction.show(productFragment);
                else
                    transaction.add(R.id.fl_ritht_content, productFragment).show(productFragment);
                break;
        }
        transaction.commit();
    }

    public void showLastFragment() {
        // Goes back to the pane shown before the last switch. Called before any switch, it passes
        // 0, which hides both panes.
        rightFragmentSwitch(lastFragmentIndex);
    }

    public void afterCreateOrder() {
        // The table list is refreshed before the product pane is shown.
        tableListFragment.refresh(false, false);
        rightFragmentSwitch(SWITCH_PROS_FRAGMENT);
    }

    public void onTableSelected(Table table) {
        orderFragment.onTableSelected(table);
    }

    public void addPro(OrderPro p) {
        orderFragment.addPro(p);
        // The product search box is cleared after each add.
        productFragment.etProSearch.setText("");
    }

    public void onEventMainThread(WebSocketEvent webSocketEvent) {
        String msg = webSocketEvent.msg;
        switch (webSocketEvent.type) {
            case WebSocketEvent.WEBSOCKET_EVENT_OPEN:// 已连接
                LogUtils.i("已连接至服务器：" + msg);
                break;

            case WebSocketEvent.WEBSOCKET_EVENT_CLOSED:
            // Closed and failed connections cause no action here.
            case WebSocketEvent.WEBSOCKET_EVENT_FAILURE:
                break;
            case WebSocketEvent.WEBSOCKET_EVENT_RESPONSE:// 收到消息
                LogUtils.i("收到服务器消息：" + msg);
                break;

            case WebSocketEvent.WEBSOCKET_EVENT_LOGOUT:// 其他收银机登录
                toast("当前账号已在其他收银机上登录，本机将退出", true);
                // A login on another register ends this session: a toast is shown, and then exit
                // returns to the login screen.
                exit();
                break;
        }
    }

    public void onEventMainThread(PrintMsgEvent event) {
        toast(event.message, true);
    }

    public void onEventMainThread(NetErrorEvent event) {
        // Network errors are only logged, and only when the event asks for an alert.
        if (event.alert)
            LogUtils.i(event.msg);
    }

    public void onEventMainThread(BackPayEvent event) {
        // Reloads the current order instead of clearing it, then selects the table given by the
        // event.
        refresh(true);
        tableListFragment.selectTableById(event.tableId);
    }

    public void onEventMainThread(HandOverEvent event) {
        // exit posts this event, so this activity finishes when it runs.
        this.finish();
    }

    public void refresh() {
        refresh(false);
    }

    /**
     * 刷新桌台页
     *
     * @param thenSetNullOrder 是否刷新订单或将orderFragment的订单赋空
     */
    public void refresh(boolean thenSetNullOrder) {
        // With true the current order is reloaded; with false the order pane is emptied.
        tableListFragment.refresh(false);
        if (thenSetNullOrder)
            orderFragment.refreshOrderData();
        else
            orderFragment.setEmptyOrder();
    }

    public void afterOrderFinish() {
        rightFragmentSwitch(SWITCH_TABLES_FRAGMENT);
        // Resets the order pane's buttons to mode 1, the same mode onBackPressed uses when leaving
        // the product pane.
        orderFragment.opButtonSwitch(1);
        tableListFragment.refresh();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the visible product fragment consumes a key, false is returned and the activity's
        // own dispatch is skipped, so the scanner helper never sees that key.
        if (productFragment != null
                && productFragment.isAdded()
                && productFragment.isVisible()
                && productFragment.onKeyevent(event))
            // onKeyevent返回true表示已消费该事件
            return false;

        // Only keys from devices not named "Virtual" reach the barcode helper. The key is still
        // dispatched normally afterwards.
        if (!"Virtual".equals(event.getDevice().getName())) {
            mScanGunKeyEventHelper.analysisKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean hideKeyboardWhenTouch() {
      // Delegates to the product fragment, which exists from onCreate on.
      return   productFragment.hideKeyboardWhenTouch();
    }
    @Override
    public void onBackPressed() {
        // From the product pane, back returns to the tables. Otherwise it opens HandOverActivity
        // without finishing this activity.
        if (productFragment.isVisible()) {
            orderFragment.opButtonSwitch(1);
            rightFragmentSwitch(SWITCH_TABLES_FRAGMENT);
        } else
            startActivity(new Intent().setClass(this, HandOverActivity.class));
    }

    @Override
    public void onScanSuccess(String barcode) {
        // Focus moves onto btnHide before the barcode is handled, and the code is used only while
        // the product pane is visible.
        clearFocus();
        if (productFragment.isAdded() && productFragment.isVisible())
            productFragment.scanProduct(barcode);
    }

    public void clearFocus(){
        // Making btnHide focusable in touch mode lets requestFocus take focus from whichever view
        // held it.
        btnHide.setFocusable(true);
        btnHide.setFocusableInTouchMode(true);
        btnHide.requestFocus();
        btnHide.findFocus();
    }

    public void badgeRecount(Order order) {
        productFragment.badgeRecount(order);
    }

    public void onEventMainThread(RetreatProsRequestEvent event) {
        // 退菜
        orderFragment.refreshTableAndOrderData();
    }

    public void onEventMainThread(PushMsgEvent event) {
        showPushContent(event.message);
        // Each push message is shown and also stored, with its hint, as a push record.
        DaoManager.get().getPushRecordDao().add(event.message, event.hint);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops both the offline-order sync and the ping task.
        if (timer != null)
            timer.cancel();
        UdpReceiver.get().shutDown();
        if (tableListFragment != null) {
            tableListFragment.release();
        }
        // 注销事件
        try {
            // Any exception while unregistering is swallowed, so onDestroy completes.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taking % 256 keeps the low byte, which is the action without the pointer index. A second
        // finger going down gives 0x105 = 261, and 261 % 256 = 5, which is ACTION_POINTER_DOWN.
        int action = ev.getAction() % 256;
        // While the table list is dragging, an extra finger touching down is not dispatched at
        // all.
        if (tableListFragment.isDragging() && action == MotionEvent.ACTION_POINTER_DOWN)
            return false;
        return super.dispatchTouchEvent(ev);
    }

    public void showPushMsgDialog() {
        // A single dialog is created on first use and reused for each showing.
        if (pushMsgDialog == null)
            pushMsgDialog = new PushMsgDialog(this, null);
        pushMsgDialog.show();
    }

    private void refreshTable() {
        HttpManager.getServerApi().getShopInfo(makeParams())
                .enqueue(new CallbackPro<ShopInfoResult>() {
                    @Override
                    public void success(ShopInfoResult result) {
                        try {
                            DaoManager.get().getOrderDao().deleteAll();
                            DaoManager.get().getOrderProDao().deleteAll();
                            DaoManager.get().getTableDao().deleteAll();
                            for (Table t : result.table_list) {
                                if (t.order != null) {
                                    Order order = t.attach();
                                    OrderPro dropPro = null;
                                    for (OrderPro p : order.prolist) {
                                        if (p.type.equals("桌位费")) {
                                            dropPro = p;
                                        } else if (p.type.equals("赠菜")) {
                                            p.is_present = "Y";
                                        }
                                    }
                                    if (dropPro != null)
                                        order.prolist.remove(dropPro);
                                    t.order = order;
                                    DaoManager.get().getTableDao().add(t);
                                    DaoManager.get().getOrderDao().add(order);
                                    DaoManager.get().getPaymentDao().add(order.paymethod_list);
                                    DaoManager.get().getOrderProDao().add(order.prolist);
                                    DaoManager.get().getOrderDao().update(order);
                                    DaoManager.get().getTableDao().update(t);
                                } else
                                    DaoManager.get().getTableDao().add(t);
                            }
                            tableListFragment.refresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ErrorType type, int resultCode) {

                    }
                });
    }

    public void setMsgUnreadNum(int unreadNum) {
        // Badge text for 7 is "7", for 99 is "99", and for 100 or more is "99+". Zero or a
        // negative count hides the badge but keeps its space in the layout.
        if (unreadNum > 0) {
            String badge = "";
            if (unreadNum < 100)
                badge += unreadNum;
            else
                badge = "99+";
            tvUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText(badge);
        } else {
            tvUnreadNum.setVisibility(View.INVISIBLE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.fl_pushmsg:
                // A press that ends a drag of the floating icon does not open the dialog. Clicks
                // on btnHide are routed here too but match no case.
                if (!flPushmsg.dragged)
                    showPushMsgDialog();
                break;
        }
    }

    /**
     * 根据桌台tableId查找桌台
     */
    private Table findTableById(int tableId) {
        return tableListFragment != null ? tableListFragment.getTableById(tableId) : null;
    }

    /**
     * 根据桌台号tableNo查找桌台
     */
    private Table findTableByNo(String tableNo) {
        return tableListFragment != null ? tableListFragment.getTableByNo(tableNo) : null;
    }

    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Any exception from dismiss is ignored, so the delayed task never throws on the
                // main thread.
                mPopWinPush.dismiss();
            } catch (Exception e) {
            }
        }
    };

    public void showPushContent(String content) {
        // Empty or null content shows nothing and leaves any pending dismiss task as it was.
        if (TextUtils.isEmpty(content))
            return;
        // The popup is built once, with its text set while it is created. Later calls only replace
        // the text through setPushText.
        if (mPopWinPush==null) {
            // 设置布局
            View contentView = View.inflate(this, R.layout.popup_push, null);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_pushmsg_content);
            tvContent.setText(content);
            contentView.findViewById(R.id.iv_msg_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mPopWinPush.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            mPopWinPush = new PopupWindow(this);
            mPopWinPush.setContentView(contentView);
            mPopWinPush.setFocusable(false);// 不拦截其他事件
            mPopWinPush.setOutsideTouchable(false);// 不拦截其他事件
            mPopWinPush.setAnimationStyle(0);
            mPopWinPush.setBackgroundDrawable(new ColorDrawable());
        }else{
            setPushText(content);
        }

        // These are pixel offsets from the window's top-left corner, given Gravity.NO_GRAVITY.
        // Low-definition devices use smaller ones.
        int low_xoffset = 1170;
        int low_yoffset = 820;

        if(App.isLowDefinitionDevice()){
            low_xoffset = 860;
            low_yoffset = 600;
            System.out.println(low_xoffset+"    ------- "+low_yoffset);
        }

         // ivPushmsg only supplies the window to attach to; the position comes from the offsets.
         mPopWinPush.showAtLocation(ivPushmsg, Gravity.NO_GRAVITY, low_xoffset, low_yoffset);
        mPopWinPush.update();

        // Removing the pending task first makes each new message restart the 5000 ms countdown, so
        // the popup closes 5 seconds after the latest message.
        mHandler.removeCallbacks(dismissTask);
        mHandler.postDelayed(dismissTask,  5000);
    }

    private void setPushText (String value) {
        View view = mPopWinPush.getContentView();
        // The text is replaced only when the content view is a ViewGroup.
        if (view!=null&&view  instanceof ViewGroup) {

           ((TextView)view.findViewById(R.id.tv_pushmsg_content)).setText(value);

        }
    }


    public void onEventMainThread(OpenCashBoxEvent event) {
        CashBoxManager.openDrawer();
    }

    /**
     * 清台时显示加载框，完成后刷新桌台
     */
    public void onEventMainThread(ViceDeviceClearTableEvent event) {
        // A false event shows the loading dialog; a true event dismisses it and refreshes the
        // table list.
        if (event.finish) {
            dismissLoadingDlg();
            tableListFragment.refresh(false);
        } else {
            showLoadingDlg();
        }
    }

    private void exit() {
        // Stops the UDP sender, opens the login screen and posts HandOverEvent before finishing.
        // This activity also handles that event by finishing.
        UdpSender.get().shutDown();
        startActivity(new Intent(this, LoginActivity.class));
        EventBus.getDefault().post(new HandOverEvent());
        finish();
    }
}
