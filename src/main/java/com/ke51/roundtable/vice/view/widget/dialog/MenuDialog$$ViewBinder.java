/*
 * Wires MenuDialog's views: the cancel row becomes llCancel, with debounced clicks sent to
 * onViewClicked, and the grid becomes gvMenu. findRequired* throws if a view is missing from the
 * layout. unbind() nulls both fields and removes the click listener. A second unbind() throws
 * IllegalStateException.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class MenuDialog$$ViewBinder<T extends MenuDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MenuDialog> implements Unbinder {
    /**
     * Kept so unbind() can detach the click listener from the same view.
     */
    private View view2131231162;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.rl_cancle_menu, "field 'llCancel' and method 'onViewClicked'");
      target.llCancel = finder.castView(view, R.id.rl_cancle_menu, "field 'llCancel'");
      view2131231162 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.gvMenu = finder.findRequiredViewAsType(source, R.id.gv_menu, "field 'gvMenu'", GridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end, so this check makes a repeat unbind fail fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llCancel = null;
      target.gvMenu = null;

      view2131231162.setOnClickListener(null);
      view2131231162 = null;

      this.target = null;
    }
  }
}
