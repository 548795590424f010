/*
 * Binds a ChargeValueActivity to its layout: bind passes the finder, target and source to
 * InnerUnbinder, whose constructor looks up each required view by id, stores it in the activity's
 * fields, and attaches debounced click listeners that forward to onViewClicked. The unbinder keeps
 * the three clickable views so that unbind can later detach their listeners. unbind then nulls the
 * activity's fields and its own target, so it can succeed only once per bind.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay;

public class ChargeValueActivity$$ViewBinder<T extends com.ke51.roundtable.vice.view.activity.ChargeValueActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.activity.ChargeValueActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on this view; the two view fields below
     * follow the same pattern.
     */
    private View llChargeValueView;

    private View llActualValueView;

    private View tvPendingBackView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.keyboard = finder.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", KeyBoardViewForPay.class);
      target.tvVipName = finder.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
      target.tvVipTel = finder.findRequiredViewAsType(source, R.id.tv_vip_tel, "field 'tvVipTel'", TextView.class);
      target.tvVipCode = finder.findRequiredViewAsType(source, R.id.tv_vip_code, "field 'tvVipCode'", TextView.class);
      target.tvRemainValue = finder.findRequiredViewAsType(source, R.id.tv_remain_value, "field 'tvRemainValue'", TextView.class);
      target.gridviewCharge = finder.findRequiredViewAsType(source, R.id.gridview_charge, "field 'gridviewCharge'", GridView.class);
      target.tvChargeValue = finder.findRequiredViewAsType(source, R.id.tv_charge_value, "field 'tvChargeValue'", TextView.class);
      // The view is looked up once and used twice: it is cast into the activity's field and also
      // wired for clicks.
      view = finder.findRequiredView(source, R.id.ll_charge_value, "field 'llChargeValue' and method 'onViewClicked'");
      target.llChargeValue = (LinearLayout) finder.castView(view, R.id.ll_charge_value, "field 'llChargeValue'");
      llChargeValueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvActualValue = finder.findRequiredViewAsType(source, R.id.tv_actual_value, "field 'tvActualValue'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_actual_value, "field 'llActualValue' and method 'onViewClicked'");
      target.llActualValue = (LinearLayout) finder.castView(view, R.id.ll_actual_value, "field 'llActualValue'");
      llActualValueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back view has no activity field; it is looked up only so it can receive the click
      // listener.
      view = finder.findRequiredView(source, R.id.tv_pending_back, "method 'onViewClicked'");
      tvPendingBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call finds target null and throws rather than touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.keyboard = null;
      target.tvVipName = null;
      target.tvVipTel = null;
      target.tvVipCode = null;
      target.tvRemainValue = null;
      target.gridviewCharge = null;
      target.tvChargeValue = null;
      target.llChargeValue = null;
      target.tvActualValue = null;
      target.llActualValue = null;

      // Listeners are removed before the references are dropped, so these views stop calling into
      // the activity after unbinding.
      llChargeValueView.setOnClickListener(null);
      llChargeValueView = null;
      llActualValueView.setOnClickListener(null);
      llActualValueView = null;
      tvPendingBackView.setOnClickListener(null);
      tvPendingBackView = null;

      this.target = null;
    }
  }
}
