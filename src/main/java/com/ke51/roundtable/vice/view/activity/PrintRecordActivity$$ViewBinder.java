/*
 * Binds the print-record screen's views into a PrintRecordActivity and later releases them,
 * through ButterKnife's ViewBinder and Unbinder contracts. bind hands everything to InnerUnbinder.
 * Its constructor looks up each view from source and stores it on the target. Its unbind clears
 * those fields and the one click listener. unbind works once per binding, so the Unbinder must be
 * dropped after that call.
 */
package com.ke51.roundtable.vice.view.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class PrintRecordActivity$$ViewBinder<T extends PrintRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the constructor, so the Unbinder returned here already has every field
    // bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrintRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the back view.
     */
    private View view2131231447;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired lookup throws an exception naming the quoted field if the layout lacks
      // the id or the view has another type, so the activity never receives a null view from here.
      target.rvPrintList = finder.findRequiredViewAsType(source, R.id.rv_printer_list, "field 'rvPrintList'", RecyclerView.class);
      target.rvPrintHistoryList = finder.findRequiredViewAsType(source, R.id.rv_print_record_list, "field 'rvPrintHistoryList'", RecyclerView.class);
      target.tvIsempty = finder.findRequiredViewAsType(source, R.id.tv_isempty, "field 'tvIsempty'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_pending_back, "field 'tvPendingBack' and method 'onClick'");
      target.tvPendingBack = finder.castView(view, R.id.tv_pending_back, "field 'tvPendingBack'");
      view2131231447 = view;
      // The debouncing listener drops rapid repeat taps before they reach the activity's onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.cbRecordFilter = finder.findRequiredViewAsType(source, R.id.cb_record_filter, "field 'cbRecordFilter'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because target is set to null as the last step below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvPrintList = null;
      target.rvPrintHistoryList = null;
      target.tvIsempty = null;
      target.tvPendingBack = null;
      target.cbRecordFilter = null;

      view2131231447.setOnClickListener(null);
      view2131231447 = null;

      this.target = null;
    }
  }
}
