/*
 * Fills an OrderFragment's view fields from a layout source and sends clicks on 23 of those views
 * to the fragment's one onViewClicked handler. bind only creates an InnerUnbinder. Its constructor
 * does every lookup, cast and listener hookup in one pass. The unbinder keeps its own reference to
 * each clickable view so that unbind can detach every listener. unbind then clears each bound
 * field on the fragment and finally its own target. The expected order is bind, then unbind once:
 * a second unbind throws IllegalStateException.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binder for one fragment type; the bound T may be OrderFragment or a subclass, since every
 * assignment goes through fields declared on OrderFragment.
 */
public class OrderFragment$$ViewBinder<T extends com.ke51.roundtable.vice.view.fragment.OrderFragment>
  implements ViewBinder<T>
{
  /**
   * Returns the unbinder directly because constructing it performs all the binding; callers must
   * keep the result to release the views later.
   */
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder(target, finder, source);
  }
  
  /**
   * Holds the target and the clickable views between bind and unbind; it is the only place those
   * listener-bearing views are remembered, so losing it means the listeners can no longer be
   * removed through this code.
   */
  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.fragment.OrderFragment>
    implements Unbinder
  {
    /**
     * Non-null from construction until unbind finishes; unbind uses a null value here as the
     * marker that bindings were already cleared.
     */
    protected T target;
    /**
     * Each of these 23 fields holds the raw View for one clickable id (for example this one gets
     * the iv_menu view in the constructor), kept only so unbind can call setOnClickListener(null)
     * on it; views bound without a listener are not stored here.
     */
    private View view2131230966;
    private View view2131230976;
    private View view2131231415;
    private View view2131231420;
    private View view2131231107;
    private View view2131231035;
    private View view2131231093;
    private View view2131231101;
    private View view2131231096;
    private View view2131231099;
    private View view2131231103;
    private View view2131231094;
    private View view2131231098;
    private View view2131231100;
    private View view2131231397;
    private View view2131231104;
    private View view2131231079;
    private View view2131231078;
    private View view2131231080;
    private View view2131231077;
    private View view2131231095;
    private View view2131231097;
    private View view2131231102;
    
    /**
     * Each required lookup goes through Finder with a description string; if an id is absent from
     * the source, ButterKnife's Finder throws, so construction fails part-way with some fields of
     * the target already set and no unbinder returned.
     */
    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      // Stored first so unbind has a target, but the listeners below capture the constructor
      // parameter, not this field, so clearing this.target alone would not stop clicks reaching
      // the fragment.
      this.target = target;
      
      // Clickable views use two steps, findRequiredView then castView, because the uncast View
      // must be kept for the listener; the description names both the field and the method so a
      // lookup error points at either use.
      View view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
      target.ivMenu = ((ImageButton)finder.castView(view, R.id.iv_menu, "field 'ivMenu'"));
      this.view2131230966 = view;
      // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one
      // is still being debounced, and that state is shared across these listeners, so two buttons
      // tapped almost together yield one onViewClicked call.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          // The same handler receives every click below, so the fragment must tell the buttons
          // apart by clickedView's id rather than by which listener fired.
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
      target.ivRefresh = ((ImageView)finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'"));
      this.view2131230976 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      // Views that only display data use findRequiredViewAsType, which finds and casts in one
      // call; no reference is stored for them since there is no listener to remove.
      target.ivPayStatus = finder.findRequiredViewAsType(source, R.id.iv_paystatus, "field 'ivPayStatus'", ImageView.class);
      target.tvOrderTableName = finder.findRequiredViewAsType(source, R.id.tv_order_table_name, "field 'tvOrderTableName'", TextView.class);
      // A TextView is made clickable here, so taps on the table-change label reach onViewClicked
      // just like the image buttons.
      view = finder.findRequiredView(source, R.id.tv_order_change_table, "field 'tvOrderChangeTable' and method 'onViewClicked'");
      target.tvOrderChangeTable = ((TextView)finder.castView(view, R.id.tv_order_change_table, "field 'tvOrderChangeTable'"));
      this.view2131231415 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_order_people_num, "field 'tvOrderPeopleNum' and method 'onViewClicked'");
      target.tvOrderPeopleNum = ((TextView)finder.castView(view, R.id.tv_order_people_num, "field 'tvOrderPeopleNum'"));
      this.view2131231420 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      target.tvOrderStaffName = finder.findRequiredViewAsType(source, R.id.tv_order_staff_name, "field 'tvOrderStaffName'", TextView.class);
      target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.order_create_time, "field 'tvCreateTime'", TextView.class);
      target.tvMergeTable = finder.findRequiredViewAsType(source, R.id.tv_order_merge_tables, "field 'tvMergeTable'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      // Only the ListView itself is bound; its rows and any adapter are not touched by this
      // binder.
      target.lvOrderPro = finder.findRequiredViewAsType(source, R.id.lv_order_pro, "field 'lvOrderPro'", ListView.class);
      target.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
      target.tvOderTotalPrice = finder.findRequiredViewAsType(source, R.id.order_total_price, "field 'tvOderTotalPrice'", TextView.class);
      target.tvOderTablePriceName = finder.findRequiredViewAsType(source, R.id.order_table_price_name, "field 'tvOderTablePriceName'", TextView.class);
      target.tvOderTablePrice = finder.findRequiredViewAsType(source, R.id.order_table_price, "field 'tvOderTablePrice'", TextView.class);
      target.tvDiscounts = finder.findRequiredViewAsType(source, R.id.tv_order_discounts, "field 'tvDiscounts'", TextView.class);
      target.tvOderCouponPrice = finder.findRequiredViewAsType(source, R.id.order_coupon_price, "field 'tvOderCouponPrice'", TextView.class);
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.order_price, "field 'tvOrderPrice'", TextView.class);
      target.tvRealPaid = finder.findRequiredViewAsType(source, R.id.tv_real_paid, "field 'tvRealPaid'", TextView.class);
      target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
      target.tvOderRemark = finder.findRequiredViewAsType(source, R.id.order_remark, "field 'tvOderRemark'", TextView.class);
      // The whole RelativeLayout is the click target, so a tap anywhere inside it, not just on the
      // remark text, reaches onViewClicked.
      view = finder.findRequiredView(source, R.id.order_remark_layout, "field 'orderRemarkLayout' and method 'onViewClicked'");
      target.orderRemarkLayout = ((RelativeLayout)finder.castView(view, R.id.order_remark_layout, "field 'orderRemarkLayout'"));
      this.view2131231107 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      // Field name llMemberkLayout is used as it stands; the cast to LinearLayout must match the
      // layout's element type or castView throws.
      view = finder.findRequiredView(source, R.id.ll_member_layout, "field 'llMemberkLayout' and method 'onViewClicked'");
      target.llMemberkLayout = ((LinearLayout)finder.castView(view, R.id.ll_member_layout, "field 'llMemberkLayout'"));
      this.view2131231035 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      // Container bound for the fragment's own use; it gets no listener.
      target.orderDetail = finder.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetail'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.order_op, "field 'orderOp' and method 'onViewClicked'");
      target.orderOp = ((ImageButton)finder.castView(view, R.id.order_op, "field 'orderOp'"));
      this.view2131231093 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_create, "field 'orderOpCreate' and method 'onViewClicked'");
      target.orderOpCreate = ((ImageButton)finder.castView(view, R.id.order_op_create, "field 'orderOpCreate'"));
      this.view2131231101 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_call_up, "field 'orderOpCallUp' and method 'onViewClicked'");
      target.orderOpCallUp = ((ImageButton)finder.castView(view, R.id.order_op_call_up, "field 'orderOpCallUp'"));
      this.view2131231096 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_clean, "field 'orderOpClean' and method 'onViewClicked'");
      target.orderOpClean = ((ImageButton)finder.castView(view, R.id.order_op_clean, "field 'orderOpClean'"));
      this.view2131231099 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_more, "field 'orderOpMore' and method 'onViewClicked'");
      target.orderOpMore = ((ImageButton)finder.castView(view, R.id.order_op_more, "field 'orderOpMore'"));
      this.view2131231103 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      // The row holding the five preceding order_op buttons is bound separately, without a
      // listener, so the fragment can switch the whole group at once while each button keeps its
      // own click binding.
      target.llOrderOpForTable = finder.findRequiredViewAsType(source, R.id.ll_order_op_for_table, "field 'llOrderOpForTable'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.order_op_back, "field 'orderOpBack' and method 'onViewClicked'");
      target.orderOpBack = ((ImageButton)finder.castView(view, R.id.order_op_back, "field 'orderOpBack'"));
      this.view2131231094 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_change, "field 'orderOpChange' and method 'onViewClicked'");
      target.orderOpChange = ((ImageButton)finder.castView(view, R.id.order_op_change, "field 'orderOpChange'"));
      this.view2131231098 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_cook, "field 'orderOpCook' and method 'onViewClicked'");
      target.orderOpCook = ((ImageButton)finder.castView(view, R.id.order_op_cook, "field 'orderOpCook'"));
      this.view2131231100 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      // Same pattern as llOrderOpForTable: a non-clickable LinearLayout wrapping the
      // order_op_back, change and cook buttons bound just above.
      target.llOrderOpForOrder = finder.findRequiredViewAsType(source, R.id.ll_order_op_for_order, "field 'llOrderOpForOrder'", LinearLayout.class);
      target.rltitleDinner = finder.findRequiredViewAsType(source, R.id.rl_title_dinner, "field 'rltitleDinner'", RelativeLayout.class);
      target.tvShopName = finder.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
      target.tvMemberTel = finder.findRequiredViewAsType(source, R.id.tv_member_tel, "field 'tvMemberTel'", TextView.class);
      // Like tv_order_change_table, a TextView used as a button; it is unbound and detached in
      // unbind along with the image buttons.
      view = finder.findRequiredView(source, R.id.tv_member_logout, "field 'tvMemberLogout' and method 'onViewClicked'");
      target.tvMemberLogout = ((TextView)finder.castView(view, R.id.tv_member_logout, "field 'tvMemberLogout'"));
      this.view2131231397 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_pay, "field 'orderOpPay' and method 'onViewClicked'");
      target.orderOpPay = ((ImageButton)finder.castView(view, R.id.order_op_pay, "field 'orderOpPay'"));
      this.view2131231104 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      // The four msg_op buttons follow, each with its own stored view and listener; their
      // container llMsgOp is bound after them without one.
      view = finder.findRequiredView(source, R.id.msg_op_print, "field 'msgOpPrint' and method 'onViewClicked'");
      target.msgOpPrint = ((ImageButton)finder.castView(view, R.id.msg_op_print, "field 'msgOpPrint'"));
      this.view2131231079 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.msg_op_back, "field 'msgOpBack' and method 'onViewClicked'");
      target.msgOpBack = ((ImageButton)finder.castView(view, R.id.msg_op_back, "field 'msgOpBack'"));
      this.view2131231078 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.msg_op_refusal, "field 'msgOpRefusal' and method 'onViewClicked'");
      target.msgOpRefusal = ((ImageButton)finder.castView(view, R.id.msg_op_refusal, "field 'msgOpRefusal'"));
      this.view2131231080 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.msg_op_accept, "field 'msgOpAccept' and method 'onViewClicked'");
      target.msgOpAccept = ((ImageButton)finder.castView(view, R.id.msg_op_accept, "field 'msgOpAccept'"));
      this.view2131231077 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      target.llMsgOp = finder.findRequiredViewAsType(source, R.id.ll_msg_op, "field 'llMsgOp'", LinearLayout.class);
      // The last three buttons sit in llOrderOpForChange, again bound after its children and with
      // no listener of its own.
      view = finder.findRequiredView(source, R.id.order_op_back_change, "field 'orderOpBackChange' and method 'onViewClicked'");
      target.orderOpBackChange = ((ImageButton)finder.castView(view, R.id.order_op_back_change, "field 'orderOpBackChange'"));
      this.view2131231095 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_cancel, "field 'orderOpCancel' and method 'onViewClicked'");
      target.orderOpCancel = ((ImageButton)finder.castView(view, R.id.order_op_cancel, "field 'orderOpCancel'"));
      this.view2131231097 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.order_op_delete, "field 'orderOpDelete' and method 'onViewClicked'");
      target.orderOpDelete = ((ImageButton)finder.castView(view, R.id.order_op_delete, "field 'orderOpDelete'"));
      this.view2131231102 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clickedView)
        {
          target.onViewClicked(clickedView);
        }
      });
      target.llOrderOpForChange = finder.findRequiredViewAsType(source, R.id.ll_order_op_for_change, "field 'llOrderOpForChange'", LinearLayout.class);
      // The loading indicator is bound last and only as a field; the unbind order does not depend
      // on the binding order.
      target.loadview = finder.findRequiredViewAsType(source, R.id.loadview, "field 'loadview'", AVLoadingIndicatorView.class);
    }
    
    /**
     * Reverses the constructor: clears every bound field, then detaches and forgets each stored
     * clickable view, then clears the target so a repeat call hits the guard.
     */
    public void unbind()
    {
      T target = this.target;
      // Guards against a second call; without it the null target would cause a
      // NullPointerException on the first field write instead of this clearer error.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // All 48 bound fields are reset to null so the fragment does not keep references to views
      // from a layout that is no longer in use.
      target.ivMenu = null;
      target.ivRefresh = null;
      target.ivPayStatus = null;
      target.tvOrderTableName = null;
      target.tvOrderChangeTable = null;
      target.tvOrderPeopleNum = null;
      target.tvOrderStaffName = null;
      target.tvCreateTime = null;
      target.tvMergeTable = null;
      target.tvOrderNo = null;
      target.lvOrderPro = null;
      target.tvOrderCount = null;
      target.tvOderTotalPrice = null;
      target.tvOderTablePriceName = null;
      target.tvOderTablePrice = null;
      target.tvDiscounts = null;
      target.tvOderCouponPrice = null;
      target.tvOrderPrice = null;
      target.tvRealPaid = null;
      target.tvRemark = null;
      target.tvOderRemark = null;
      target.orderRemarkLayout = null;
      target.llMemberkLayout = null;
      target.orderDetail = null;
      target.orderOp = null;
      target.orderOpCreate = null;
      target.orderOpCallUp = null;
      target.orderOpClean = null;
      target.orderOpMore = null;
      target.llOrderOpForTable = null;
      target.orderOpBack = null;
      target.orderOpChange = null;
      target.orderOpCook = null;
      target.llOrderOpForOrder = null;
      target.rltitleDinner = null;
      target.tvShopName = null;
      target.tvMemberTel = null;
      target.tvMemberLogout = null;
      target.orderOpPay = null;
      target.msgOpPrint = null;
      target.msgOpBack = null;
      target.msgOpRefusal = null;
      target.msgOpAccept = null;
      target.llMsgOp = null;
      target.orderOpBackChange = null;
      target.orderOpCancel = null;
      target.orderOpDelete = null;
      target.llOrderOpForChange = null;
      target.loadview = null;
      // Removing each listener matters because every listener captured the fragment through the
      // constructor parameter; a view that outlived this call would otherwise still call
      // onViewClicked and keep the fragment reachable.
      this.view2131230966.setOnClickListener(null);
      this.view2131230966 = null;
      this.view2131230976.setOnClickListener(null);
      this.view2131230976 = null;
      this.view2131231415.setOnClickListener(null);
      this.view2131231415 = null;
      this.view2131231420.setOnClickListener(null);
      this.view2131231420 = null;
      this.view2131231107.setOnClickListener(null);
      this.view2131231107 = null;
      this.view2131231035.setOnClickListener(null);
      this.view2131231035 = null;
      this.view2131231093.setOnClickListener(null);
      this.view2131231093 = null;
      this.view2131231101.setOnClickListener(null);
      this.view2131231101 = null;
      this.view2131231096.setOnClickListener(null);
      this.view2131231096 = null;
      this.view2131231099.setOnClickListener(null);
      this.view2131231099 = null;
      this.view2131231103.setOnClickListener(null);
      this.view2131231103 = null;
      this.view2131231094.setOnClickListener(null);
      this.view2131231094 = null;
      this.view2131231098.setOnClickListener(null);
      this.view2131231098 = null;
      this.view2131231100.setOnClickListener(null);
      this.view2131231100 = null;
      this.view2131231397.setOnClickListener(null);
      this.view2131231397 = null;
      this.view2131231104.setOnClickListener(null);
      this.view2131231104 = null;
      this.view2131231079.setOnClickListener(null);
      this.view2131231079 = null;
      this.view2131231078.setOnClickListener(null);
      this.view2131231078 = null;
      this.view2131231080.setOnClickListener(null);
      this.view2131231080 = null;
      this.view2131231077.setOnClickListener(null);
      this.view2131231077 = null;
      this.view2131231095.setOnClickListener(null);
      this.view2131231095 = null;
      this.view2131231097.setOnClickListener(null);
      this.view2131231097 = null;
      this.view2131231102.setOnClickListener(null);
      this.view2131231102 = null;
      // Cleared last, after all fields and listeners, so the guard above only trips once every
      // earlier step of this call has run.
      this.target = null;
    }
  }
}
