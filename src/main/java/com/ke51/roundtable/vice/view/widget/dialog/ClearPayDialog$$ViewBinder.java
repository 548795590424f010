/*
 * Binds ClearPayDialog's list and clear-button fields to views looked up from a source, and routes
 * clicks on the button to the dialog's onViewClicked. bind creates an InnerUnbinder that does the
 * lookups in its constructor. It keeps the target and the clicked view so that unbind can null the
 * fields and detach the listener.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class ClearPayDialog$$ViewBinder<T extends com.ke51.roundtable.vice.view.widget.dialog.ClearPayDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.widget.dialog.ClearPayDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view2131230764;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView-style lookups throw when the id is absent, so the dialog layout must
      // contain both views.
      target.rvPayList = finder.findRequiredViewAsType(source, R.id.rv_paymethod_list, "field 'rvPayList'", RecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.bt_paymethod_clear, "field 'btPayClear' and method 'onViewClicked'");
      target.btPayClear = finder.castView(view, R.id.bt_paymethod_clear, "field 'btPayClear'");
      view2131230764 = view;
      // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the dialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rvPayList = null;
      target.btPayClear = null;

      view2131230764.setOnClickListener(null);
      view2131230764 = null;

      this.target = null;
    }
  }
}
