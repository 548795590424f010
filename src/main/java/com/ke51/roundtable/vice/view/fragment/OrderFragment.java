/*
 * Drives the order panel of the vice cashier. It shows the selected table's order, switches the
 * bottom button rows between modes, and sends order edits to the main cashier, mostly through
 * HttpManager's local API: create, cook, retreat, remark, people count, discount, member, table
 * moves, cancel and clearing. Control usually starts at onTableSelected, which either blanks the
 * panel and opens the create-order dialog or fetches the table's order by number. Each successful
 * reply replaces mCurOrder and is redrawn through showOrderDetail(Order), which also feeds the
 * product adapter, the vice screen and the activity badge. The static mCurOpMode is shared state
 * read by the click handlers and the list item handler, so opButtonSwitch decides which actions a
 * tap performs. Tables, table groups and the right-hand panel switching come from the host
 * activity through getMainActivity.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.TableGroup;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.task.SyncedListenerPro;
import com.ke51.roundtable.vice.event.RefreshPeopleCountEvent;
import com.ke51.roundtable.vice.event.RefreshTableListEvent;
import com.ke51.roundtable.vice.hardware.printer.PrintManager;
import com.ke51.roundtable.vice.hardware.vicescreen.ViceScreenManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;
import com.ke51.roundtable.vice.net.http.result.CouponResult;
import com.ke51.roundtable.vice.net.http.result.CreateOrderResult;
import com.ke51.roundtable.vice.net.http.result.OrderConfirmResult;
import com.ke51.roundtable.vice.net.http.result.OrderDetailResult;
import com.ke51.roundtable.vice.net.http.result.TableOpResult;
import com.ke51.roundtable.vice.net.http.result.VipDetailResult;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.util.AuthManager;
import com.ke51.roundtable.vice.util.DateUtil;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.JsonUtil;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.activity.PayActivity;
import com.ke51.roundtable.vice.view.activity.VipSearchActivity;
import com.ke51.roundtable.vice.view.adapter.listadapter.OrderProAdapter;
import com.ke51.roundtable.vice.view.widget.MoreOpPop;
import com.ke51.roundtable.vice.view.widget.MyToast;
import com.ke51.roundtable.vice.view.widget.dialog.ClearPayDialog;
import com.ke51.roundtable.vice.view.widget.dialog.DiscountDialog;
import com.ke51.roundtable.vice.view.widget.dialog.InputDialog;
import com.ke51.roundtable.vice.view.widget.dialog.MenuDialog;
import com.ke51.roundtable.vice.view.widget.dialog.PackageDialg;
import com.ke51.roundtable.vice.view.widget.dialog.PeopleCountDialog;
import com.ke51.roundtable.vice.view.widget.dialog.ProEditDialog;
import com.ke51.roundtable.vice.view.widget.dialog.RecycleDialog;
import com.ke51.roundtable.vice.view.widget.dialog.RetreatNumDialog;
import com.ke51.roundtable.vice.view.widget.dialog.RetreatProReasonDialog;
import com.ke51.roundtable.vice.view.widget.dialog.TableBatchOpDialog;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the current table and order and rebuilds every label from them on each redraw, so fields
 * are changed first and showOrderDetail is called afterwards.
 */
public class OrderFragment extends BaseFragment {

    /**
     * Current button mode. 1 is table actions, 2 is order actions and 4 is product change (retreat
     * selection). opButtonSwitch only shows a layout for 1, 2 and 4. Because it is static, the
     * value is shared by all instances and outlives view recreation.
     */
    public static int mCurOpMode = 1;

    /**
     * Paid or paid-up badge, reset with resource 0 when the order has neither status.
     */
    @BindView(R.id.iv_pay_status)
    ImageView ivPayStatus;
    /**
     * One of the four button containers; opButtonSwitch hides all four and then shows at most one.
     */
    @BindView(R.id.ll_order_op_for_order)
    LinearLayout llOrderOpForOrder;
    @BindView(R.id.ll_order_op_for_table)
    LinearLayout llOrderOpForTable;
    @BindView(R.id.ll_order_op_for_change)
    LinearLayout llOrderOpForChange;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.order_op_create)
    ImageButton orderOpCreate;
    @BindView(R.id.order_op_call_up)
    ImageButton orderOpCallUp;
    @BindView(R.id.order_op_change)
    ImageButton orderOpChange;
    /**
     * Disabled while an orderConfirm request is in flight, and by showOrderDetail whenever the
     * order has no uncooked products.
     */
    @BindView(R.id.order_op_cook)
    ImageButton orderOpCook;
    @BindView(R.id.order_op_cancel)
    ImageButton orderOpCancel;
    @BindView(R.id.order_op_delete)
    ImageButton orderOpDelete;
    /**
     * Its tag is an Integer set by showOrderDetail: 1 means pay and 2 means clear table. The click
     * handler casts the tag to int, so a redraw must happen before the first tap.
     */
    @BindView(R.id.order_op_pay)
    ImageButton orderOpPay;
    @BindView(R.id.order_op_clean)
    ImageButton orderOpClean;
    @BindView(R.id.order_op_back)
    ImageButton orderOpBack;
    /**
     * Leaves change mode (4) and returns to order mode (2).
     */
    @BindView(R.id.order_op_back_change)
    ImageButton orderOpBackChange;
    @BindView(R.id.msg_op_print)
    ImageButton msgOpPrint;
    @BindView(R.id.msg_op_refusal)
    ImageButton msgOpRefusal;
    @BindView(R.id.msg_op_accept)
    ImageButton msgOpAccept;
    @BindView(R.id.msg_op_back)
    ImageButton msgOpBack;
    @BindView(R.id.tv_order_discounts)
    TextView tvDiscounts;
    @BindView(R.id.ll_msg_op)
    LinearLayout llMsgOp;
    @BindView(R.id.order_op)
    ImageButton orderOp;
    @BindView(R.id.tv_order_change_table)
    TextView tvOrderChangeTable;
    @BindView(R.id.tv_order_people_num)
    TextView tvOrderPeopleNum;
    @BindView(R.id.tv_order_table_name)
    TextView tvOrderTableName;
    @BindView(R.id.tv_order_staff_name)
    TextView tvOrderStaffName;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_merge_table)
    TextView tvMergeTable;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_oder_remark)
    TextView tvOderRemark;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_oder_total_price)
    TextView tvOderTotalPrice;
    @BindView(R.id.tv_oder_table_price_name)
    TextView tvOderTablePriceName;
    @BindView(R.id.tv_oder_table_price)
    TextView tvOderTablePrice;
    @BindView(R.id.tv_oder_coupon_price)
    TextView tvOderCouponPrice;
    @BindView(R.id.tv_real_paid)
    TextView tvRealPaid;
    @BindView(R.id.ll_member_layout)
    LinearLayout llMemberkLayout;
    @BindView(R.id.tv_member_tel)
    TextView tvMemberTel;
    @BindView(R.id.tv_member_logout)
    TextView tvMemberLogout;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.lv_order_pro)
    ListView lvOrderPro;
    @BindView(R.id.order_remark_layout)
    RelativeLayout orderRemarkLayout;
    @BindView(R.id.loadview)
    AVLoadingIndicatorView loadview;
    @BindView(R.id.iv_menu)
    ImageButton ivMenu;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rlTitle_dinner)
    RelativeLayout rltitleDinner;
    /**
     * Also the anchor view for the more-operations popup.
     */
    @BindView(R.id.order_op_more)
    ImageButton orderOpMore;
    @BindView(R.id.order_detail)
    LinearLayout orderDetail;

    /**
     * Set by onTableSelected and set to null after a successful table clear; many actions require
     * it to be non-null.
     */
    public Table mCurTable;
    /**
     * Null means the panel is blank. Server replies replace it, and showOrderDetail(Order) assigns
     * it on every redraw.
     */
    private Order mCurOrder;
    /**
     * Created on first use and reused, so its listener always reads mCurTable at confirm time.
     */
    private PeopleCountDialog mPeopleCountDialog;
    private boolean mMsgListShowing;
    /**
     * Created once by the first showOrderDetail call; later redraws only pass it the new product
     * list.
     */
    private OrderProAdapter mProAdapter;
    /**
     * Reused remark editor. Its listener reads mCurOrder when confirmed, not when the dialog was
     * built.
     */
    private InputDialog mRemarkDialog;
    /**
     * Row i holds the buttons for mode i + 1, which opButtonSwitch reads as mOpBnts[mCurOpMode -
     * 1].
     */
    private View[][] mOpBnts;
    /**
     * Separate from mPeopleCountDialog because it is built with false as its second argument and
     * its listener edits an existing order instead of creating one.
     */
    private PeopleCountDialog mChangePeopleCountDialog;
    private boolean alert = true;
    private InputDialog mDiscountCounponDialog;
    /**
     * Popup for clearing payments, discount, printing and coupons, built once and toggled by each
     * tap on orderOpMore.
     */
    private MoreOpPop mOrderMoreOpPop;

    /**
     * Inflates the panel and binds the views. The button matrix has to be built after
     * ButterKnife.bind, because the bound fields are still null before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        showViews(rltitleDinner);
        // The last row is empty; rows are indexed by mode minus one.
        mOpBnts = new View[][]{{orderOp, orderOpCreate, orderOpCallUp, orderOpClean},
                {orderOpBack, orderOpChange, orderOpCook, orderOpMore},
                {orderOpBackChange, orderOpCancel, orderOpDelete},
                {msgOpPrint, msgOpRefusal, msgOpAccept},
                new View[0],
        };
        tvShopName.setText(ShopInfoUtils.get().getName());
        return view;
    }

    /**
     * Releases the bindings made in onCreateView; the bound view fields must not be used after
     * this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * Single dispatcher for the listed ids. Most order actions depend on mCurOrder and mCurOpMode
     * at tap time.
     */
    @OnClick({R.id.iv_menu, R.id.iv_refresh, R.id.ll_member_layout, R.id.order_remark_layout, R.id.tv_member_logout, R.id.tv_order_change_table, R.id.tv_order_people_num, R.id.order_op, R.id.order_op_create, R.id.order_op_call_up, R.id.order_op_change, R.id.order_op_cook, R.id.order_op_clean, R.id.order_op_pay, R.id.order_op_back, R.id.order_op_back_change, R.id.order_op_cancel, R.id.order_op_more, R.id.order_op_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                new MenuDialog(getContext());
                break;
            // Asks the table list to refresh through the event bus, with both flags false, then
            // fetches the current order again.
            case R.id.iv_refresh:
                EventBus.getDefault().post(new RefreshTableListEvent(false, false));
                refreshOrderData();
                break;
            case R.id.order_op:
                orderOp();
                break;
            case R.id.tv_order_people_num:
                changePeopleNum();
                break;
            case R.id.tv_order_change_table:
                changeTable();
                break;
            case R.id.order_op_create:
                // Only an empty selected table can start an order; on an occupied table the tap
                // does nothing.
                if (mCurTable != null && mCurTable.isEmpty()) {
                    preCreateOrder();
                }
                break;
            case R.id.order_op_call_up:
                if (mCurOrder == null) {
                    break;
                }
                // Only an order that is waiting to be called changes. The flag is cleared in
                // memory, the DAO marks the order number as called, and the printer receives
                // mCurOrder.copy() rather than the live order. The full refresh then updates the
                // table list and the call-up button.
                if (mCurOrder.isWaitCall) {
                    mCurOrder.isWaitCall = false;
                    DaoManager.get().getOrderDao().setCallUp(mCurOrder.no);
                    PrintManager.getInstance().notifyBackgroudForCallUp(mCurOrder.copy());
                    refreshTableAndOrderData();
                }
                break;
            case R.id.order_op_change:
                // Mode 4 makes list taps mark products for retreat instead of opening the edit
                // dialog.
                opButtonSwitch(4);
                break;
            case R.id.order_op_cook:
                // Disables the button before sending. orderConfirm enables it again on a null
                // order, on a success reply and on a failure, which blocks a second tap from
                // sending the same products twice.
                view.setEnabled(false);
                orderConfirm();
                break;
            case R.id.ll_member_layout:
                // Member login is allowed only in order mode with an order loaded. The chosen
                // member comes back through onActivityResult.
                if (mCurOrder != null && mCurOpMode == 2) {
                    searchVipForResult();
                }
                break;
            case R.id.tv_member_logout:
                // Logout is sent only when a member is attached in order mode; in every other case
                // the panel is just redrawn.
                if (mCurOrder != null && mCurOpMode == 2 && mCurOrder.member != null) {
                    HttpManager.getLocalApi()
                            .vipOp(makeParams("vip_json", JsonUtil.toJson(mCurOrder.member)).add("order_no", mCurOrder.no).add("op", "logout"))
                            .enqueue(new CallbackPro<OrderDetailResult>() {
                                @Override
                                public void success(OrderDetailResult result) {
                                    if (result.isSucceed()) {
                                        mCurOrder = result.order;
                                        showOrderDetail();
                                    } else toast(result.errmsg);
                                }

                                @Override
                                public void failure(ErrorType errorType, int response_code) {
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                } else showOrderDetail();
                break;
            case R.id.order_remark_layout:
                if (mCurOrder != null && mCurOpMode == 2) {
                    // The dialog and its listener are created on the first remark edit and then
                    // reused with the current remark as the default value.
                    if (mRemarkDialog == null) {
                        mRemarkDialog = new InputDialog(getContext(), new InputDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String remark) {
                                // Captures the order and its old remark so a rejected or failed
                                // request restores them on that same order. The label is only
                                // reset when that order is still the one shown.
                                final Order order = mCurOrder;
                                final String oldRemark = order.remark;
                                // Optimistic update: the label changes before the main cashier
                                // answers.
                                tvOderRemark.setText(remark);
                                hideSoftInput(getMainActivity().productFragment.etProSearch);
                                HttpManager.getLocalApi()
                                        .orderOpLocal(makeParams("op", "remark").add("order_no", mCurOrder.no).add("data", remark))
                                        .enqueue(new CallbackPro<OrderDetailResult>() {
                                            @Override
                                            public void success(OrderDetailResult result) {
                                                if (result.isSucceed()) {
                                                    mCurOrder.remark = remark;
                                                    showOrderDetail(mCurOrder);
                                                } else {
                                                    toast(result.errmsg);
                                                    order.setRemark(oldRemark);
                                                    if (order == mCurOrder) tvOderRemark.setText(oldRemark);
                                                }
                                            }

                                            @Override
                                            public void failure(ErrorType errorType, int response_code) {
                                                toast("与主收银机通信异常，请检查网络后重试");
                                                order.setRemark(oldRemark);
                                                if (order == mCurOrder) tvOderRemark.setText(oldRemark);
                                            }
                                        });
                                // Sets the new remark on the model right after queuing the
                                // request; the callbacks either keep it or put oldRemark back.
                                mCurOrder.setRemark(remark);
                            }
                        }).setHint("填写备注");
                    }
                    mRemarkDialog.setDefValue(mCurOrder.remark).show(0.30f, 0.30f);
                }
                break;
            case R.id.order_op_back:
                // Returns the right-hand area to panel 1 and the buttons to table mode.
                getMainActivity().rightFragmentSwitch(1);
                opButtonSwitch(1);
                break;
            case R.id.order_op_back_change:
                opButtonSwitch(2);
                // Clears every selection flag so the next retreat starts with nothing marked.
                for (OrderPro pro : mCurOrder.prolist) {
                    pro.selected = false;
                }
                showOrderDetail();
                break;
            case R.id.order_op_cancel:
                // Cancelling needs the shop's cancel permission and an order whose products, apart
                // from those already cancelled, have all been dealt with.
                if (!ShopInfoUtils.get().able("撤单")) {
                    toast("当前员工没有撤单权限");
                    return;
                }
                if (mCurOrder.getProsExceptCanceled().size() > 0) {
                    MyToast.show(getContext(), "请先处理掉菜品，再撤单");
                    return;
                }
                delOrder();
                break;
            case R.id.order_op_more:
                showOrderMoreOpWindow();
                break;
            case R.id.order_op_delete:
                preRetreatPro();
                break;
            case R.id.order_op_pay:
                // Tag 1 comes from an unpaid order and tag 2 from a paid-up one; see
                // showOrderDetail.
                int op_type = (int) view.getTag();
                if (op_type == 1) {//结账
                    // Payment needs every product cooked, at least one product that is not
                    // cancelled, and the cashier's pay permission, checked in that order.
                    if (mCurOrder.containsUnCooked()) {
                        toast("请先下厨所有菜品，再进行结账");
                        break;
                    }
                    if (mCurOrder.getProsExceptCanceled().size() == 0) {
                        toast("没有需要支付的商品");
                        break;
                    }
                    if (AuthManager.get().unable("结账")) {
                        toast("当前收银员没有结账权限");
                        return;
                    }
                    Intent intent = new Intent(getContext(), PayActivity.class);
                    // The payment screen receives a compressed copy as JSON, so compress() runs on
                    // the copy and not on mCurOrder, and the live member object is attached to
                    // that copy. Request code 1 is passed, but onActivityResult switches on the
                    // result code.
                    Order copy = mCurOrder.copy();
                    copy.compress();
                    copy.member = mCurOrder.member;
                    intent.putExtra("order", JsonUtil.toJson(copy));
                    startActivityForResult(intent, 1);
                } else if (op_type == 2) {//清台
                    // Clearing with uncooked products, or with a wait-call order not yet called,
                    // first asks for confirmation. Every path ends in tableClear, which runs its
                    // own permission and balance checks.
                    if (mCurOrder.containsUnCooked()) {
                        getMainActivity().showDAlertDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tableClear();
                            }
                        }, "存在未下厨商品，是否确认清台？");
                        return;
                    } else if (mCurOrder.isWaitCall) {
                        new RecycleDialog(getContext(), new RecycleDialog.OnCompleteListener() {
                            @Override
                            public void OnComplete(String result, int code) {
                                tableClear();
                            }
                        }, "该等叫单未叫起，是否确认清台？");
                    } else tableClear();
                }
                break;
        }
    }

    /*取消订单*/
    private void delOrder() {
        showProgressDialog();
        HttpManager.getLocalApi()
                .delOrder(makeParams("order_no", mCurOrder.no))
                .enqueue(new CallbackPro<BaseResult>() {
                    @Override
                    public void success(BaseResult result) {
                        dismissProgressDialog();
                        EventBus.getDefault().post(new RefreshTableListEvent());
                        if (result.isSucceed()) {
                            getMainActivity().rightFragmentSwitch(1);
                            opButtonSwitch(1);
                            setEmptyOrder();
                        } else
                            toast(result.errmsg);
                    }

                    @Override
                    public void failure(ErrorType errorType, int response_code) {
                        dismissProgressDialog();
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });
    }

    /*刷新订单详情*/
    public void refreshOrderData() {
        if (mCurOrder != null) {
            showProgressDialog();
            HttpManager.getLocalApi()
                    .getOrderDetail(makeParams("order_no", mCurOrder.no))
                    .enqueue(new CallbackPro<OrderDetailResult>() {
                        @Override
                        public void success(OrderDetailResult result) {
                            dismissProgressDialog();
                            if (result.isSucceed()) {
                                mCurOrder = result.order;// 更新订单状态
                                if (mCurTable == null || mCurOrder == null) {
                                    getMainActivity().rightFragmentSwitch(1);
                                    opButtonSwitch(1);
                                    setEmptyOrder();
                                } else {
                                    if (mCurTable != null && mCurOrder != null) {
                                        // Links table and order both ways so redraws show the
                                        // table's name instead of table_name.
                                        mCurTable.order = mCurOrder;
                                        mCurOrder.table = mCurTable;
                                    }
                                    showOrderDetail();//显示订单详情
                                }
                            } else {
                                if (result.notFound()) {
                                    EventBus.getDefault().post(new RefreshTableListEvent());
                                    getMainActivity().rightFragmentSwitch(1);
                                    opButtonSwitch(1);
                                    setEmptyOrder();
                                }
                                toast(result.errmsg);
                            }
                        }

                        @Override
                        public void failure(ErrorType errorType, int response_code) {
                            dismissProgressDialog();
                            toast("与主收银机通信异常，请检查网络后重试");
                        }
                    });
        }
    }

    /**
     * Needs both mCurTable and the table list's own selection. Order mode opens only when an order
     * is loaded.
     */
    public void orderOp() {
        if (mCurTable == null || getMainActivity().tableListFragment.getSelectedTable() == null) {
            MyToast.show(getContext(), "请先选中桌位");
            return;
        }
        if (mCurOrder != null) {
            opButtonSwitch(2);
            getMainActivity().rightFragmentSwitch(2);
        }
    }

    private void showOrderMoreOpWindow() {
        if (mOrderMoreOpPop == null) {
            // Each handled item falls through to the dismiss at the bottom. The early returns
            // dismiss the popup themselves, because they skip that line.
            mOrderMoreOpPop = new MoreOpPop(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_more_op1://清空支付记录
                            // Only opens when there are payment records other than discount and
                            // present entries. The dialog hands back the refreshed order, which
                            // replaces mCurOrder.
                            if (mCurOrder.getPaysExcDiscountAndPresent().size() == 0) {
                                toast("暂无支付记录");
                                mOrderMoreOpPop.dismiss();
                                return;
                            }
                            new ClearPayDialog(getContext(), mCurOrder, new ClearPayDialog.PayMehodOpListener() {
                                @Override
                                public void onOrderRefresh(Order order) {
                                    mCurOrder = order;
                                    showOrderDetail();
                                }

                                @Override
                                public void onPayMehodDeleted(PayMethod... payMethod) {

                                }
                            });
                            break;
                        case R.id.tv_more_op2://打折
                            // Needs the discount permission and at least one product that is not
                            // cancelled.
                            if (!ShopInfoUtils.get().able("打折")) {
                                toast("当前员工没有折扣权限");
                                mOrderMoreOpPop.dismiss();
                                return;
                            }
                            if (mCurOrder.getProsExceptCanceled().size() == 0) {
                                toast("没有需要打折的商品");
                                mOrderMoreOpPop.dismiss();
                                return;
                            }
                            new DiscountDialog(getContext(), mCurOrder, new DiscountDialog.OnDiscountConfirmListener() {
                                @Override
                                public void onConfirm(final float discount_rate, final boolean all) {
                                    // The rate is stored locally before sending. A success reply
                                    // then replaces the whole order, while an error leaves the
                                    // local rate in place.
                                    mCurOrder.discount_rate = discount_rate;
                                    HttpManager.getLocalApi()
                                            .discount(makeParams("order_no", mCurOrder.no).add("discount_rate", discount_rate).add("all", all + ""))
                                            .enqueue(new CallbackPro<OrderDetailResult>() {
                                                @Override
                                                public void success(OrderDetailResult result) {
                                                    if (result.isSucceed()) {
                                                        mCurOrder = result.order;
                                                        showOrderDetail();
                                                    } else {
                                                        toast(result.errmsg);
                                                    }
                                                }

                                                @Override
                                                public void failure(ErrorType errorType, int response_code) {
                                                    toast("与主收银机通信异常，请检查网络后重试");
                                                }
                                            });
                                }
                            });
                            break;
                        case R.id.tv_more_op3://订单打印
                            // Prints the live order directly, with true as the second argument.
                            PrintManager.getInstance().orderPrint(mCurOrder, true);
                            break;
                        case R.id.tv_more_op4://优惠券
                            showDiscountCouponDialog();
                            break;
                    }
                    mOrderMoreOpPop.dismiss();
                }
            }, orderOpMore);
        }
        if (mOrderMoreOpPop.isShowing()) {
            mOrderMoreOpPop.dismiss();
        } else {
            mOrderMoreOpPop.show();
        }
    }

    /**
     * Built once as a single-line coupon input and cleared to an empty value each time it opens.
     */
    private void showDiscountCouponDialog() {
        if (mDiscountCounponDialog == null) {
            mDiscountCounponDialog = new InputDialog(getContext(), new InputDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String content) {
                    // An empty code keeps the dialog open with a toast; a non-empty code closes it
                    // and starts the coupon request.
                    if (TextUtils.isEmpty(content)) {
                        toast("优惠券码不能为空");
                        return;
                    }
                    mDiscountCounponDialog.dismiss();
                    perUseCoupons(content);
                }
            }).setHint("输入优惠券码").setBtConfirmText("核销").setSingleLine(true);
        }
        mDiscountCounponDialog.setDefValue("").show(0.3f, 0.3f);
    }

    /**
     * Uses a coupon through the server API with an order version that is bumped before sending.
     * Every non-success path decrements op_ver again; for example, 5 is sent as 6, and a failure
     * restores 5. On needSync the order is refetched from the main cashier, redrawn, and the
     * dialog reopens with the same code so the user can retry. On success op_ver stays bumped and
     * useCoupons records the payment.
     */
    private void perUseCoupons(final String couponCode) {
        showLoadingDlg();
        HttpManager.getServerApi()
                .useCouPons(makeParams().orderOp(mCurOrder.no, ++mCurOrder.op_ver, "coupon")
                        .add("str", couponCode))
                .enqueue(new CallbackPro<CouponResult>() {
                    @Override
                    public void success(CouponResult result) {
                        if (result.isSucceed()) {
                            dismissLoadingDlg();
                            useCoupons(result);
                        } else if (result.needSync()) {
                            mCurOrder.op_ver--;
                            toast("订单不同步，请重试");
                            HttpManager.getLocalApi()
                                    .getOrderDetail(makeParams("order_no", mCurOrder.no))
                                    .enqueue(new CallbackPro<OrderDetailResult>() {
                                        @Override
                                        public void success(OrderDetailResult result) {
                                            dismissLoadingDlg();
                                            if (result.isSucceed()) {
                                                showOrderDetail(result.order);
                                                // After the resync redraw, mCurOrder is the fetched
                                                // order, so the retry works against its version.
                                                mDiscountCounponDialog.show();
                                                mDiscountCounponDialog.etContent.setText(couponCode);
                                            }
                                        }

                                        @Override
                                        public void failure(ErrorType errorType, int response_code) {
                                            dismissLoadingDlg();
                                            toast("与主收银机通信异常，请检查网络后重试");
                                        }
                                    });
                        } else {
                            dismissLoadingDlg();
                            mCurOrder.op_ver--;
                            toast(result.errmsg);
                        }
                    }

                    @Override
                    public void failure(ErrorType errorType, int response_code) {
                        dismissLoadingDlg();
                        toast("与主收银机通信异常，请检查网络后重试");
                        mCurOrder.op_ver--;
                    }
                });
    }

    /**
     * Turns the coupon's returned price into a coupon payment method for this order number and
     * hands both to SyncManager.gather. The table and order are refreshed only when the sync
     * listener reports success.
     */
    private void useCoupons(CouponResult result) {
        PayMethod payMethod = PayMethod.newCouponsPayMethod(result.price, mCurOrder.no);
        SyncManager.getInstance().gather(mCurOrder, new SyncedListenerPro() {
            @Override
            public void onSucceed() throws SQLException {
                refreshTableAndOrderData();
            }
        }, payMethod);
    }

    /**
     * Splits the products selected for retreat. Selected cooked products and selected products
     * with a server id are added to retreatPros as copies. Selected products with an empty id
     * exist only locally, so they are added by reference. Unselected local uncooked products are
     * also kept in localUnCookedPros so they can be re-added after the server reply replaces the
     * order. hasSelected stays false when only local products were chosen.
     */
    private void preRetreatPro() {
        mCurOrder.retreatPros.clear();
        // Raw ArrayList, filled only with OrderPro objects.
        ArrayList<OrderPro> localUnCookedPros = new ArrayList();
        boolean hasCooked = false;
        boolean hasSelected = false;
        for (OrderPro pro : mCurOrder.prolist) {
            if (pro.selected) {
                if (pro.isCooked()) {//已下厨菜品
                    mCurOrder.retreatPros.add(pro.copy());
                    hasCooked = true;
                } else {//未下厨菜品
                    if (TextUtils.isEmpty(pro.id)) {//本地新增菜品
                        localUnCookedPros.add(pro);
                        // Added by reference, not as a copy, so the local-only branch below can
                        // find it in prolist by identity.
                        mCurOrder.retreatPros.add(pro);
                        continue;
                    } else {
                        mCurOrder.retreatPros.add(pro.copy());
                    }
                }
                hasSelected = true;
            } else {
                if (TextUtils.isEmpty(pro.id) && pro.isUnCooked()) {
                    localUnCookedPros.add(pro);
                }
            }
        }
        if (mCurOrder.retreatPros.size() == 0) {
            toast("请先选择菜品");
            return;
        }
        // The retreat permission is only required when a cooked product is involved.
        if (hasCooked) {
            if (!ShopInfoUtils.get().able("退菜")) {
                toast("当前员工没有退菜权限");
                return;
            }
        }
        // 只选中了本地新增菜品时，直接在本地处理
        if (!hasSelected) {
            // Local-only retreat touches no server. Each product that was picked loses
            // retreatNumber from num: num 3 with retreatNumber 1 leaves num 2, and num 2 with
            // retreatNumber 2 removes the row.
            for (Iterator<OrderPro> iterator = mCurOrder.prolist.iterator(); iterator.hasNext(); ) {
                OrderPro pro = iterator.next();
                for (OrderPro proRet : mCurOrder.retreatPros) {
                    if (proRet == pro) {
                        if (pro.num <= pro.retreatNumber) {//检测是不是全部退菜
                            iterator.remove();
                        } else {
                            pro.num -= pro.retreatNumber;
                        }
                        break;
                    }
                }
            }
            opButtonSwitch(2);
            showOrderDetail();
            return;
        }

        // A reason is asked for only when a cooked product is retreated and the shop setting
        // delProNeedReason is on; otherwise an empty reason is sent.
        if (hasCooked && ShopInfoUtils.get().getShopInfo().delProNeedReason()) {
            new RetreatProReasonDialog(getContext()) {
                @Override
                public void onConfirm(String reason) {
                    retreatPro(localUnCookedPros, reason);
                }
            }.show();
        } else {
            retreatPro(localUnCookedPros, "");
        }
    }

    /**
     * Sends retreatPros as JSON with the reason. On success it prints the retreat from a copy of
     * the order taken before the reply replaces it, so the print still carries retreatPros. It
     * then returns to order mode and takes the server's order. Finally it reduces the saved local
     * products by their retreatNumber, drops those fully retreated and appends the rest to the new
     * product list, because the server's order does not include them.
     */
    private void retreatPro(final ArrayList<OrderPro> localUnCookedPros, final String reason) {
        showProgressDialog();
        // compress() runs on every entry, including local products held by reference, before they
        // are serialized.
        for (OrderPro pro : mCurOrder.retreatPros) {
            pro.compress();
        }
        HttpManager.getLocalApi()
                .retreatPros(makeParams("pro_data", JsonUtil.toJson(mCurOrder.retreatPros))
                        .add("order_no", mCurOrder.no).add("reason", reason))
                .enqueue(new CallbackPro<OrderDetailResult>() {
                    @Override
                    public void success(OrderDetailResult result) {
                        dismissProgressDialog();
                        if (result.isSucceed()) {
                            Order copy = mCurOrder.copy();
                            PrintManager.getInstance().retreatPro(copy, reason);
                            opButtonSwitch(2);
                            mCurOrder = result.order;
                            if (localUnCookedPros.size() > 0) {
                                // A product with retreatNumber 0, such as an unselected one, keeps
                                // its num unless num is already 0 or below.
                                for (Iterator iterator = localUnCookedPros.iterator(); iterator.hasNext(); ) {
                                    OrderPro need = (OrderPro) iterator.next();
                                    if (need.num <= need.retreatNumber) {
                                        iterator.remove();
                                    } else {
                                        need.num -= need.retreatNumber;
                                    }
                                }
                                mCurOrder.prolist.addAll(localUnCookedPros);
                            }
                            showOrderDetail();
                        } else toast(result.errmsg);
                    }

                    @Override
                    public void failure(ErrorType errorType, int response_code) {
                        dismissProgressDialog();
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });
    }

    /**
     * Switches on resultCode, not requestCode. A finished payment refreshes the table list and the
     * order; a member login attaches the returned member to the current order on the main cashier.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case App.RESULT_CODE_PAY_FINISH://支付成功
                try {
                    refreshTableAndOrderData();
                    if (ShopInfoUtils.get().getShopInfo().cleanAfterPayup() && null != mCurOrder && !mCurOrder.isWaitCall) {
                        mCurOrder.getTotalPrice();
                        mCurOrder.getPaidPrice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case App.RESULT_CODE_MEBER_LOGIN:
                // The member comes back as the Serializable extra "MEMBER"; nothing is sent when
                // it is absent.
                Member member = (Member) data.getSerializableExtra("MEMBER");
                if (member != null) {
                    HttpManager.getLocalApi()
                            .vipOp(makeParams("vip_json", JsonUtil.toJson(member)).add("order_no", mCurOrder.no).add("op", "login"))
                            .enqueue(new CallbackPro<OrderDetailResult>() {
                                @Override
                                public void success(OrderDetailResult result) {
                                    if (result.isSucceed()) {
                                        mCurOrder = result.order;
                                        showOrderDetail();
                                    } else toast(result.errmsg);
                                }

                                @Override
                                public void failure(ErrorType errorType, int response_code) {
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                }
                break;
        }
    }

    /**
     * Posts a table list refresh and then refetches the current order; used after changes that
     * affect both.
     */
    public void refreshTableAndOrderData() {
        EventBus.getDefault().post(new RefreshTableListEvent());
        refreshOrderData();
    }

    /**
     * Clears the table only when the cashier has the clear permission and the totals match
     * exactly. With a total of 100 and 120 paid, the toast reports 20 overpaid; with 80 paid, the
     * second toast reports an unpaid balance. On success the panel is blanked, both references are
     * dropped, the activity is told the order finished, and a statement is printed from a copy of
     * the returned order.
     */
    private void tableClear() {
        if (AuthManager.get().unable("清台")) {
            toast("当前收银员没有清台权限");
            return;
        }
        float totalPrice = mCurOrder.getTotalPrice();
        float paidPrice = mCurOrder.getPaidPrice();
        // Exact float comparison of the two sums; only equal values pass.
        if (totalPrice < paidPrice) {
            toast("多收款" + DecimalUtil.trim(paidPrice - totalPrice) + "元，不能结账清台，请检查收款明细");
            return;
        }
        if (totalPrice > paidPrice) {
            toast("多收款还有金额未支付，不能结账清台，请检查收款明细");
            return;
        }
        showLoadingDlg();
        HttpManager.getLocalApi()
                .clearTable(makeParams("order_no", mCurOrder.no))
                .enqueue(new CallbackPro<OrderDetailResult>() {
                    @Override
                    public void success(OrderDetailResult result) {
                        OrderFragment.this.dismissLoadingDlg();
                        if (result.isSucceed()) {
                            // setEmptyOrder already sets mCurOrder to null; mCurTable is also
                            // cleared here so no order action still targets this table.
                            setEmptyOrder();
                            mCurOrder = null;
                            mCurTable = null;
                            getMainActivity().afterOrderFinish();
                            hideViews(orderOpCallUp);
                            Order copy = result.order.copy();
                            printStatement(copy);
                        } else {
                            toast(result.errmsg);
                        }
                    }

                    @Override
                    public void failure(ErrorType errorType, int response_code) {
                        toast("与主收银机通信异常，请检查网络后重试");
                        dismissLoadingDlg();
                    }
                });
    }

    /**
     * For an order with a member, the member's latest details are fetched by card number before
     * printing. The statement prints whether that fetch succeeds, fails or is refused, and only a
     * successful fetch swaps in the refreshed member.
     */
    private void printStatement(final Order copy) {
        if (copy.member != null) {
            HttpManager.getServerApi()
                    .getVipDetail(makeParams("vip_no", copy.member.card_no))
                    .enqueue(new CallbackPro<VipDetailResult>() {
                        @Override
                        public void success(VipDetailResult result) {
                            if (result.isSucceed()) {
                                copy.member = new Member(result.vip);
                                PrintManager.getInstance().printStatement(copy, false);
                            } else {
                                PrintManager.getInstance().printStatement(copy, false);
                            }
                        }

                        @Override
                        public void failure(ErrorType errorType, int response_code) {
                            PrintManager.getInstance().printStatement(copy, false);
                        }
                    });
        } else
            PrintManager.getInstance().printStatement(copy, false);
    }

    /**
     * Opens the new-order dialog for the selected table. The dialog is built once with true as its
     * second argument, and its listener re-checks that mCurTable is still empty, because the table
     * can be occupied while the dialog is open.
     */
    public void preCreateOrder() {
        if (mCurTable == null || getMainActivity().tableListFragment.getSelectedTable() == null) {
            MyToast.show(getContext(), "请先选中桌位");
            return;
        }
        if (mPeopleCountDialog == null) {
            mPeopleCountDialog = new PeopleCountDialog(getContext(), true, new PeopleCountDialog.Listener() {
                @Override
                public void onClick(int peopleCount, Staff mWaiter, boolean isWaitCall) {
                    if (mCurTable != null && !mCurTable.isEmpty()) {
                        toast("该桌已经开单");
                        return;
                    }
                    createOrder(peopleCount, mCurTable, mWaiter, isWaitCall);
                }
            });
        }
        mPeopleCountDialog.show();
    }

    /*----------------------------订单操作---------------------------------*/
    private void changeTable() {
        if (mCurTable == null || mCurTable.id == -1) return;
        if (AuthManager.get().unable("桌位操作")) {
            toast("当前员工没有换桌权限");
            return;
        }
        final int fromTableId = mCurTable.id;
        final TableListFragment tableListFragment = getMainActivity().tableListFragment;
        ArrayList<Table> tables = tableListFragment.tables;
        List<TableGroup> tableGroups = tableListFragment.tableGroups;
        new TableBatchOpDialog(getContext(), tables, mCurTable, tableGroups, new TableBatchOpDialog.OnConfirmListener() {
            @Override
            public void onConfirm(final int type, List<Integer> toTableIds, boolean notify) {
                if (mCurTable == null || fromTableId != mCurTable.id || toTableIds.size() == 0) {
                    toast("桌位发生变动，请重试");
                    return;
                }
                showProgressDialog();
                if (type == 1) {//换桌
                    ParamsMap putParams = makeParams("op", "" + type)
                            .add("from", fromTableId)
                            .add("to", toTableIds.get(0))
                            .add("notify", notify);
                    HttpManager.getLocalApi()
                            .tableOp(putParams)
                            .enqueue(new CallbackPro<TableOpResult>() {
                                @Override
                                public void success(final TableOpResult data) {
                                    dismissProgressDialog();
                                    if (data.isSucceed()) {
                                        getMainActivity().rightFragmentSwitch(1);
                                        opButtonSwitch(1);
                                        // After a successful move the list is reloaded, and the
                                        // new table is selected only in the after-refresh
                                        // callback, once the reloaded tables exist.
                                        tableListFragment.refresh(true, false, new TableListFragment.AfterAction() {
                                            @Override
                                            public void after() {
                                                tableListFragment.selectTableById(data.toTableId);
                                            }
                                        });
                                    } else {
                                        toast(data.errmsg);
                                    }
                                }

                                @Override
                                public void failure(ErrorType errorType, int response_code) {
                                    dismissProgressDialog();
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                } else {
                    ParamsMap putParams = makeParams("op", "" + type)
                            .add("from", fromTableId)
                            .add("to", toTableIds)
                            .add("notify", notify);
                    HttpManager.getLocalApi()
                            .tableBatchOp(putParams)
                            .enqueue(new CallbackPro<TableOpResult>() {
                                @Override
                                public void success(final TableOpResult data) {
                                    dismissProgressDialog();
                                    if (data.isSucceed()) {
                                        getMainActivity().rightFragmentSwitch(1);
                                        opButtonSwitch(1);
                                        tableListFragment.refresh(true, false, new TableListFragment.AfterAction() {
                                            @Override
                                            public void after() {
                                                tableListFragment.selectTableById(data.toTableId);
                                            }
                                        });
                                    } else {
                                        toast(data.errmsg);
                                    }
                                }

                                @Override
                                public void failure(ErrorType errorType, int response_code) {
                                    dismissProgressDialog();
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                }
            }
        });
    }

    /**
     * Sends the new people count through orderOpLocal. The local order changes only on success,
     * and the new count is then announced as a string in a RefreshPeopleCountEvent.
     */
    private void changePeopleNum() {
        if (mChangePeopleCountDialog == null) {
            mChangePeopleCountDialog = new PeopleCountDialog(getContext(), false, new PeopleCountDialog.Listener() {
                @Override
                public void onClick(final int peopleCount, Staff waiter, boolean isWaitCall) {
                    HttpManager.getLocalApi()
                            .orderOpLocal(makeParams("op", "people").add("order_no", mCurOrder.no).add("data", peopleCount))
                            .enqueue(new CallbackPro<OrderDetailResult>() {
                                @Override
                                public void success(OrderDetailResult result) {
                                    if (result.isSucceed()) {
                                        mCurOrder.people = peopleCount;
                                        showOrderDetail(mCurOrder);
                                        EventBus.getDefault().post(new RefreshPeopleCountEvent(peopleCount + ""));
                                    } else toast(result.errmsg);
                                }

                                @Override
                                public void failure(ErrorType errorType, int response_code) {
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                }
            });
        }
        mChangePeopleCountDialog.show();
    }

    /**
     * Creates an order for the given table, adding the waiter only when one was picked. The table
     * is marked "占用" before the request so it shows as taken, and set back to "空闲" on error or
     * failure. On success the reply's order number and people count are written onto mCurTable,
     * and the panel switches to order mode.
     */
    private void createOrder(final int peopleCount, final Table table, Staff mWaiter, final boolean isWaitCall) {
        showProgressDialog();
        ParamsMap params = makeParams("table_id", "" + table.id)
                .add("people_num", peopleCount)
                .add("is_wait_call", "" + isWaitCall);
        if (mWaiter != null) {
            params.add("sale_staff_id", mWaiter.id);
        }
        table.occupy = "占用";
        HttpManager.getLocalApi()
                .createOrder(params)
                .enqueue(new CallbackPro<CreateOrderResult>() {
                    @Override
                    public void success(CreateOrderResult result) {
                        dismissProgressDialog();
                        if (result.isSucceed()) {
                            mCurOrder = result.order;
                            mCurTable.order_no = mCurOrder.no;
                            mCurTable.occupy = "占用";
                            mCurTable.people = mCurOrder.people;
                            getMainActivity().afterCreateOrder();
                            opButtonSwitch(2);
                            showOrderDetail();
                        } else {
                            table.occupy = "空闲";
                            toast(result.errmsg);
                        }
                    }

                    @Override
                    public void failure(ErrorType errorType, int response_code) {
                        dismissProgressDialog();
                        table.occupy = "空闲";
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });
    }

    /*----------------------------订单操作按钮显示---------------------------------*/

    public void opButtonSwitch(int opMode) {
        mCurOpMode = opMode;
        hideViews(llOrderOpForOrder, llOrderOpForTable, llMsgOp, llOrderOpForChange);
        switch (opMode) {
            case 1:
                // In mode 1 this is row 0 of mOpBnts; those buttons are hidden first so only the
                // ones chosen below appear.
                showOrHideOpButton(View.GONE, new View[][]{mOpBnts[mCurOpMode - 1]});
                showViews(llOrderOpForTable);
                if (mCurTable != null && !mCurTable.isEmpty()) {
                    showViews(orderOp, orderOpCallUp);
                    if (mCurOrder == null || !mCurOrder.isWaitCall) {
                        hideViews(orderOpCallUp);
                    }
                } else {
                    showViews(orderOpCreate);
                }
                break;
            case 2:
                showViews(llOrderOpForOrder);
                break;
            case 4:
                showViews(llOrderOpForChange);
                showOrderDetail();
                break;
        }
    }

    /**
     * Expects a non-null table. An empty table blanks the panel and immediately opens the
     * create-order dialog. An occupied one fetches its order by number, while the buttons are set
     * to table mode straight away.
     */
    public void onTableSelected(Table table) {
        mCurTable = table;
        if (mCurTable.isEmpty()) {
            setEmptyOrder();
            opButtonSwitch(1);
            preCreateOrder();
        } else {
            showOrderDetail(mCurTable.order_no);
            opButtonSwitch(1);
        }
    }

    /*从主收银机取单*/
    public void showOrderDetail(String order_no) {
        HttpManager.getLocalApi()
                .getOrderDetail(makeParams("order_no", order_no))
                .enqueue(new CallbackPro<OrderDetailResult>() {
                    @Override
                    public void success(OrderDetailResult result) {
                        if (result.isSucceed()) showOrderDetail(result.order);
                        else toast(result.errmsg);
                    }

                    @Override
                    public void failure(ErrorType errorType, int response_code) {
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });
    }

    public void showOrderDetail() {
        showOrderDetail(mCurOrder);
    }

    /**
     * Central redraw. It assigns mCurOrder, so passing null blanks the panel. It links the order
     * to mCurTable and, in mode 1, re-runs opButtonSwitch so call-up visibility follows the order.
     * It then fills every label, the pay button and badge, the member line and the product list,
     * and finally pushes the order to the vice screen and the activity badge.
     */
    private void showOrderDetail(Order order) {
        mCurOrder = order;
        if (mCurOrder == null) {
            setEmptyOrder();
            return;
        }
        // Links the order to the current table, which may be null; the table name label then falls
        // back to table_name.
        mCurOrder.table = mCurTable;
        if (mCurOpMode == 1) {
            opButtonSwitch(1);
        }
        lvOrderPro.setVisibility(View.VISIBLE);
        tvOderRemark.setText(mCurOrder.remark);
        if (mCurOrder.table != null) {
            tvOrderTableName.setText(mCurOrder.table.name);
        } else tvOrderTableName.setText(mCurOrder.table_name);
        tvOrderPeopleNum.setVisibility(View.VISIBLE);
        tvOrderPeopleNum.setText(mCurOrder.people + "人");
        tvOrderStaffName.setText(mCurOrder.getSaleStaff() != null ? "销售员：" + mCurOrder.getSaleStaff().name : "");
        tvOrderNo.setText("No." + mCurOrder.serial_no);
        // Reformats create_time from the full timestamp to month/day and hours:minutes.
        tvCreateTime.setText(DateUtil.transFormat(mCurOrder.create_time, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm"));
        tvMergeTable.setText(mCurOrder.mergeTableNames);
        // Counts list rows, not quantities; a row with num 3 counts once.
        tvOrderCount.setText(mCurOrder.prolist.size() + "");
        tvOderTotalPrice.setText(mCurOrder.getProOriginalPrice(true) + "元");
        tvOderTablePrice.setText(DecimalUtil.trim(mCurOrder.table_price) + "元");
        tvOderCouponPrice.setText(mCurOrder.getCouponTxt());
        tvOrderPrice.setText(mCurOrder.getTotalPrice() + "元");
        tvRealPaid.setText(mCurOrder.getRealPaidTxt());
        orderOpCook.setEnabled(mCurOrder.containsUnCooked());
        boolean addedPros = mCurOrder.getProsExceptCanceled().size() > 0;
        // The status text "已结账" turns the pay button into the clear-table action (tag 2). Every
        // other status keeps tag 1, including an order without products, whose button is only
        // greyed; the click handler then reports that there is nothing to pay.
        if (mCurOrder.getStatus(true).equals("已结账")) {
            orderOpPay.setImageResource(R.mipmap.ic_order_op_clear);
            ivPayStatus.setImageResource(R.mipmap.ic_payup);
            orderOpPay.setEnabled(true);
            orderOpPay.setTag(2);
        } else {
            ivPayStatus.setImageResource(0);
            if (mCurOrder.getStatus(true).equals("有付款")) {
                // The "有付款" badge is shown only in modes 1 and 2.
                if (mCurOpMode == 1 || mCurOpMode == 2) {
                    ivPayStatus.setImageResource(R.mipmap.ic_paid);
                }
            }
            if (addedPros) {//订单模块支付按钮
                orderOpPay.setImageResource(R.mipmap.ic_order_pay);
            } else {
                orderOpPay.setImageResource(R.mipmap.ic_order_pay_gray);
            }
            orderOpPay.setTag(1);
        }

        llMemberkLayout.setVisibility(View.VISIBLE);
        if (mCurOrder.member != null) {
            tvMemberTel.setText("(" + mCurOrder.member.tel + ")");
            tvMemberLogout.setVisibility(View.VISIBLE);
        } else {
            tvMemberTel.setText("(未登录)");
            tvMemberLogout.setVisibility(View.GONE);
        }

        // The adapter is built once from the first order's list; later calls hand it the current
        // list through notifyDataSetChanged.
        if (mProAdapter == null) {
            initProAdapter(mCurOrder.prolist);
        }
        mProAdapter.notifyDataSetChanged(mCurOrder.prolist);
        showQr();
        getMainActivity().badgeRecount(mCurOrder);
    }

    /**
     * Builds the adapter and wires the list taps, which depend on mCurOpMode. In mode 2 a tap
     * opens the edit dialog. In mode 4 a tap toggles retreat selection: an already selected row is
     * unselected and its retreatNumber reset to 0. A "份" row with num 1 is selected whole, and any
     * other row first asks how many to retreat. In other modes a tap does nothing.
     */
    private void initProAdapter(Collection<OrderPro> prolist) {
        mProAdapter = new OrderProAdapter(getContext(), prolist);
        lvOrderPro.setAdapter(mProAdapter);
        lvOrderPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final OrderPro data = (OrderPro) mProAdapter.getItem(position);
                switch (mCurOpMode) {
                    case 2:
                        showOrderProOpDialog(data);
                        break;
                    case 4:
                        if (data.selected) {
                            data.selected = false;
                            data.retreatNumber = 0;
                            mProAdapter.notifyDataSetChanged();
                        } else if ("份".equals(data.unit_name)) {
                            if (data.num != 1) {
                                new RetreatNumDialog(getContext(), data, new RetreatNumDialog.OnRetreatConfirmListener() {
                                    @Override
                                    public void onConfirm(float retreatNum) {
                                        // Only reached for an unselected row, so the toggle
                                        // selects it together with the chosen retreat amount.
                                        data.selected = !data.selected;
                                        data.retreatNumber = retreatNum;
                                        mProAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                data.selected = true;
                                data.retreatNumber = data.num;
                                mProAdapter.notifyDataSetChanged();
                            }
                        } else {
                            new RetreatNumDialog(getContext(), data, new RetreatNumDialog.OnRetreatConfirmListener() {
                                @Override
                                public void onConfirm(float retreatNum) {
                                    data.selected = !data.selected;
                                    data.retreatNumber = retreatNum;
                                    mProAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        break;
                }
            }
        });
        // A long press removes an uncooked product from the local list without contacting the
        // server; cooked products stay. It always returns true to consume the press.
        lvOrderPro.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                OrderPro item = (OrderPro) mProAdapter.getItem(position);
                if (item.isUnCooked()) {
                    mCurOrder.prolist.remove(item);
                    showOrderDetail();
                }
                return true;
            }
        });
    }

    /**
     * Blanks every order label, hides the product list, drops mCurOrder and sends the vice screen
     * back to advertising. mCurTable and mCurOpMode are left unchanged.
     */
    public void setEmptyOrder() {
        tvOderTotalPrice.setText("");
        tvOderTablePrice.setText("");
        tvOrderPrice.setText("");
        tvOderRemark.setText("");
        tvOrderTableName.setText("");
        tvOrderPeopleNum.setText("");
        tvOrderStaffName.setText("");
        tvOrderPeopleNum.setVisibility(View.GONE);
        tvOrderNo.setText("");
        tvCreateTime.setText("");
        tvMergeTable.setText("");
        tvRealPaid.setText("");
        tvOderCouponPrice.setText("");
        tvOrderCount.setText("");
        tvMemberTel.setText("");
        ivPayStatus.setImageResource(0);
        lvOrderPro.setVisibility(View.GONE);
        mCurOrder = null;
        ViceScreenManager.getInstance().showAdver();
    }

    /*----------------------------订单商品操作Dialog--------------------------------------*/
    private void showOrderProOpDialog(final OrderPro data) {
        if (data.isCombo()) {
            new PackageDialg(getContext(), data) {
                @Override
                public boolean onComfirm(OrderPro pro) {
                    if (data.isUnCooked()) {
                        data.setPackage(pro.getPackage());
                        updateOrderPro(pro, data);
                    }
                    return true;
                }
            }.show();
        } else {
            new ProEditDialog(getContext(), data, new ProEditDialog.OnConfirmListener() {
                @Override
                public void onConfirm(OrderPro pro) {
                    updateOrderPro(pro, data);
                }
            });
        }
    }

    /**
     * Copies discount and is_present from data into pro. For a cooked product, or one the server
     * already knows by id, it may post data as JSON through proEdit and redraw the returned order.
     * For a purely local product it only copies data.num into pro. The list is refreshed in both
     * cases.
     */
    private void updateOrderPro(OrderPro pro, OrderPro data) {
        pro.discount = data.discount;
        pro.is_present = data.is_present;
        if (data.isCooked() || !TextUtils.isEmpty(data.id)) {//已下厨商品，马上提交更新
            if (pro.discount != data.discount ||
                    pro.is_present.equals(data.is_present)) {
                HttpManager.getLocalApi().proEdit(makeParams("order_no", mCurOrder.no).add("pro_data", JsonUtil.toJson(data)))
                        .enqueue(new CallbackPro<OrderDetailResult>() {
                            @Override
                            public void success(OrderDetailResult result) {
                                if (result.isSucceed()) {
                                    showOrderDetail(result.order);
                                } else toast(result.errmsg);
                            }

                            @Override
                            public void failure(ErrorType errorType, int response_code) {
                                toast("与主收银机通信异常，请检查网络后重试");
                                dismissProgressDialog();
                            }
                        });
            }
        } else {
            pro.num = data.num;
        }
        mProAdapter.notifyDataSetChanged();
    }

    public void onMessage(Message message) {

    }

    /**
     * Adds a product locally without sending it. When no order is loaded, a new Order is created
     * to hold it. Once there are more than 7 rows the list scrolls to the last one; with 8 rows,
     * that is position 7.
     */
    public void addPro(OrderPro data) {
        if (mCurOrder == null) {
            mCurOrder = new Order();
        }
        mCurOrder.addPros(data);
        showOrderDetail();
        if (mCurOrder.prolist.size() > 7) {
            lvOrderPro.setSelection(mCurOrder.prolist.size() - 1);
        }
    }

    /**
     * 点击下厨后，提交未下厨商品
     */
    private void orderConfirm() {
        if (mCurOrder == null) {
            toast("订单异常，请刷新后重试");
            orderOpCook.setEnabled(true);
            return;
        }
        List<OrderPro> uncookedPros = new ArrayList();
        for (OrderPro uncokedOrderPro : mCurOrder.getUncookedPros()) {
            OrderPro pro = new OrderPro();
            pro.id = uncokedOrderPro.id;
            pro.proid = uncokedOrderPro.proid;
            pro.style_id = uncokedOrderPro.style_id;
            pro.remark = uncokedOrderPro.remark;
            pro.num = uncokedOrderPro.num;
            pro.name = uncokedOrderPro.getName();
            pro.discount = uncokedOrderPro.discount;
            pro.is_present = uncokedOrderPro.is_present;
            pro.flavor = uncokedOrderPro.getFlavorNames();
            if (uncokedOrderPro.isTemp()) {
                pro.name = uncokedOrderPro.name;
                pro.type = uncokedOrderPro.type;
                pro.price = uncokedOrderPro.price;
                pro.unit_name = uncokedOrderPro.unit_name;
            }
            if (uncokedOrderPro.isCombo()) {
                pro.setPackage(uncokedOrderPro.getPackage());
            }
            uncookedPros.add(pro);
        }

        HashMap params = new HashMap();
        params.put("order_no", mCurOrder.no);
        params.put("pro_data", JsonUtil.toJson(uncookedPros));
        showProgressDialog();

        HttpManager.getLocalApi()
                .orderConfirm(params)
                .enqueue(new CallbackPro<OrderConfirmResult>() {
                    @Override
                    public void success(OrderConfirmResult result) {
                        orderOpCook.setEnabled(true);
                        dismissProgressDialog();
                        if (result.isSucceed()) {
                            mCurOrder = result.order;
                            showOrderDetail();
                            // When the reply has auto-cook set and lists added products, a kitchen
                            // ticket is built from a copy with an emptied list. If the order holds
                            // more rows than were added, a copy of the first added product marked
                            // "已下厨" is put first. For example, with 5 rows and 2 added, the ticket
                            // has 3 rows: that copy, then the 2 added products marked "未下厨".
                            if (result.autoCook && result.addedPros.size() > 0) {
                                Order printOrder = result.order.copy();
                                printOrder.prolist.clear();
                                if (result.order.prolist.size() > result.addedPros.size()) {
                                    OrderPro pro = result.addedPros.get(0).copy();
                                    pro.status = "已下厨";
                                    printOrder.prolist.add(pro);
                                }
                                for (OrderPro pro : result.addedPros) {
                                    pro.status = "未下厨";
                                }
                                printOrder.prolist.addAll(result.addedPros);
                                PrintManager.getInstance().orderConfirm(printOrder, true, false, false);
                            }
                        } else {
                            orderOpCook.setEnabled(true);
                            toast(result.errmsg);
                        }
                    }

                    @Override
                    public void failure(ErrorType errorType, int response_code) {
                        dismissProgressDialog();
                        orderOpCook.setEnabled(true);
                        toast("与主收银机通信异常，请检查网络后重试");
                    }
                });
    }

    public Order getCurOrder() {
        return mCurOrder;
    }

    /**
     * Opens the member search in login mode. The chosen member arrives in onActivityResult under
     * RESULT_CODE_MEBER_LOGIN.
     */
    private void searchVipForResult() {
        Intent intent = new Intent(getActivity(), VipSearchActivity.class);
        intent.putExtra("VIP_LOGIN", true);
        startActivityForResult(intent, App.REQUEST_CODE_MEBER_LOGIN);
    }

    /**
     * Pushes the current order to the vice screen; called at the end of every order redraw.
     */
    private void showQr() {
        ViceScreenManager.getInstance().asynShowOrder(mCurOrder);
    }

    /**
     * Refreshes only when the retreat notice concerns the order currently shown, matched by order
     * number.
     */
    public void onRetreatPros(Order order) {
        if (mCurOrder != null && order.no.equals(mCurOrder.no)) {
            refreshTableAndOrderData();
        }
    }
}
