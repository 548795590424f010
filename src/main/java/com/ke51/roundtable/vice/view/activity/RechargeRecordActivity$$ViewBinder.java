/*
 * Wires RechargeRecordActivity's member header, recharge list and back button to the target's
 * fields and releases them again, following ButterKnife's ViewBinder and Unbinder contracts. The
 * InnerUnbinder constructor does every lookup against source. It also attaches a click listener to
 * the back layout that forwards to onViewClicked. unbind sets the same fields to null, removes
 * that listener and marks the binding as cleared.
 */
package com.ke51.roundtable.vice.view.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class RechargeRecordActivity$$ViewBinder<T extends RechargeRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargeRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Remembered so unbind can detach the listener from the back layout.
     */
    private View view2131230989;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the layout has no such id. The error message uses the quoted
      // description, which names both the field and the click method.
      view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
      target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'");
      view2131230989 = view;
      // Taps pass through the debouncing listener, which swallows rapid repeats, before reaching
      // onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
      target.tvCardNo = finder.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
      target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
      target.listRecharge = finder.findRequiredViewAsType(source, R.id.list_recharge, "field 'listRecharge'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, because target is set to null as the last step below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutBack = null;
      target.tvName = null;
      target.tvPhone = null;
      target.tvCardNo = null;
      target.tvBalance = null;
      target.listRecharge = null;

      view2131230989.setOnClickListener(null);
      view2131230989 = null;

      this.target = null;
    }
  }
}
