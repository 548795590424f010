/*
 * Wires the order-detail layout into OrderDetailFragment. bind creates an InnerUnbinder whose
 * constructor looks up each required view in source, stores it in the fragment's fields, and sends
 * clicks on three of them to onViewClicked through debounced listeners. The unbinder keeps those
 * three clickable views so that unbind can later detach their listeners, and unbind nulls every
 * field the constructor set. unbind must come after bind and may run only once, because a second
 * call throws once target has been cleared by the first.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

/**
 * ButterKnife calls this entry point, and all lookup work happens eagerly in the InnerUnbinder
 * constructor, so the returned object already holds a fully bound target.
 */
public class OrderDetailFragment$$ViewBinder<T extends OrderDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only between binding and unbind; a null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends OrderDetailFragment> implements Unbinder {
    protected T target;

    /**
     * These three fields keep the click-wired views so unbind can remove their listeners, since
     * the target's own fields are nulled before that step runs.
     */
    private View view2131230903;

    private View view2131230904;

    private View view2131230961;

    /**
     * Each findRequiredView call fails if the id is absent from source, so the layout must contain
     * every id listed here; the description string names the field and method for that failure
     * message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.history_order_op_back_pay, "field 'ivHistoryOrderPayBack' and method 'onViewClicked'");
      target.ivHistoryOrderPayBack = finder.castView(view, R.id.history_order_op_back_pay, "field 'ivHistoryOrderPayBack'");
      view2131230903 = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on back pay or
      // print reaches onViewClicked only once. All three views share that one handler, which tells
      // them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.history_order_op_print, "field 'ivPrint' and method 'onViewClicked'");
      target.ivPrint = finder.castView(view, R.id.history_order_op_print, "field 'ivPrint'");
      view2131230904 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_history_order_back, "field 'ivClose' and method 'onViewClicked'");
      target.ivClose = finder.castView(view, R.id.iv_history_order_back, "field 'ivClose'");
      view2131230961 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These views take no listener, so they are looked up and cast in one step; a view whose
      // type does not match the given class makes binding fail.
      target.rlTitleOrderHistory = finder.findRequiredViewAsType(source, R.id.rl_title_order_history, "field 'rlTitleOrderHistory'", RelativeLayout.class);
      target.tvShopName = finder.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      target.refrenceOrderTableName = finder.findRequiredViewAsType(source, R.id.refrence_order_table_name, "field 'refrenceOrderTableName'", TextView.class);
      target.tvOrderTableName = finder.findRequiredViewAsType(source, R.id.tv_order_table_name, "field 'tvOrderTableName'", TextView.class);
      target.tvOrderPeopleNum = finder.findRequiredViewAsType(source, R.id.tv_order_people_num, "field 'tvOrderPeopleNum'", TextView.class);
      target.lvOrderPro = finder.findRequiredViewAsType(source, R.id.lv_order_pro, "field 'lvOrderPro'", ListView.class);
      target.orderText3 = finder.findRequiredViewAsType(source, R.id.order_text3, "field 'orderText3'", TextView.class);
      target.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
      target.orderTablePriceName = finder.findRequiredViewAsType(source, R.id.order_table_price_name, "field 'orderTablePriceName'", TextView.class);
      target.tvOrderDiscounts = finder.findRequiredViewAsType(source, R.id.tv_order_discounts, "field 'tvOrderDiscounts'", TextView.class);
      target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
      target.tvOderTotalPrice = finder.findRequiredViewAsType(source, R.id.order_total_price, "field 'tvOderTotalPrice'", TextView.class);
      target.tvOderTablePrice = finder.findRequiredViewAsType(source, R.id.order_table_price, "field 'tvOderTablePrice'", TextView.class);
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.order_price, "field 'tvOrderPrice'", TextView.class);
      target.tvOderRemark = finder.findRequiredViewAsType(source, R.id.order_remark, "field 'tvOderRemark'", TextView.class);
      target.tvRealPaid = finder.findRequiredViewAsType(source, R.id.tv_real_paid, "field 'tvRealPaid'", TextView.class);
      target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.order_create_time, "field 'tvCreateTime'", TextView.class);
      target.tvOderCouponPrice = finder.findRequiredViewAsType(source, R.id.order_coupon_price, "field 'tvOderCouponPrice'", TextView.class);
      target.orderRemarkLayout = finder.findRequiredViewAsType(source, R.id.order_remark_layout, "field 'orderRemarkLayout'", RelativeLayout.class);
      target.llOrderOpForTable = finder.findRequiredViewAsType(source, R.id.ll_order_op_for_table, "field 'llOrderOpForTable'", LinearLayout.class);
      target.llOrderOpBackPay = finder.findRequiredViewAsType(source, R.id.ll_history_order_op, "field 'llOrderOpBackPay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise dereference the listener views
      // already set to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivHistoryOrderPayBack = null;
      target.ivPrint = null;
      target.ivClose = null;
      target.rlTitleOrderHistory = null;
      target.tvShopName = null;
      target.tvOrderNo = null;
      target.refrenceOrderTableName = null;
      target.tvOrderTableName = null;
      target.tvOrderPeopleNum = null;
      target.lvOrderPro = null;
      target.orderText3 = null;
      target.tvOrderCount = null;
      target.orderTablePriceName = null;
      target.tvOrderDiscounts = null;
      target.tvRemark = null;
      target.tvOderTotalPrice = null;
      target.tvOderTablePrice = null;
      target.tvOrderPrice = null;
      target.tvOderRemark = null;
      target.tvRealPaid = null;
      target.tvCreateTime = null;
      target.tvOderCouponPrice = null;
      target.orderRemarkLayout = null;
      target.llOrderOpForTable = null;
      target.llOrderOpBackPay = null;

      // Detaching the listeners drops the anonymous listener objects, which capture target, so the
      // views no longer reach the fragment.
      view2131230903.setOnClickListener(null);
      view2131230903 = null;
      view2131230904.setOnClickListener(null);
      view2131230904 = null;
      view2131230961.setOnClickListener(null);
      view2131230961 = null;

      // Clearing target last is what makes the guard above trip on any later call.
      this.target = null;
    }
  }
}
