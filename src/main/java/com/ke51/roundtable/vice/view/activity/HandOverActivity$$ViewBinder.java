/*
 * Attaches the hand-over screen's views and button clicks to a HandOverActivity and later releases
 * them. The InnerUnbinder constructor fills six view fields of the activity and makes three
 * buttons call its onViewClicked method. unbind reverses this by clearing the fields and the
 * listeners, then dropping the target.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class HandOverActivity$$ViewBinder<T extends HandOverActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call creates a new InnerUnbinder, so the views are looked up and the listeners attached
    // at bind time. The returned Unbinder is the handle for releasing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HandOverActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the clicked view so that unbind can detach its listener; the next two fields serve the
     * same purpose.
     */
    private View view2131231447;

    private View view2131230786;

    private View view2131230787;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from the layout or the view has another
      // type. The quoted string names the field in that error.
      target.tvTotalDocuments = finder.findRequiredViewAsType(source, R.id.tv_total_documents, "field 'tvTotalDocuments'", TextView.class);
      target.tvTotalSale = finder.findRequiredViewAsType(source, R.id.tv_total_sale, "field 'tvTotalSale'", TextView.class);
      target.gridviewStatList = finder.findRequiredViewAsType(source, R.id.gridview_stat_list, "field 'gridviewStatList'", GridView.class);
      target.tvLoginTime = finder.findRequiredViewAsType(source, R.id.tv_login_time, "field 'tvLoginTime'", TextView.class);
      target.tvStaffName = finder.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
      target.cbIsprint = finder.findRequiredViewAsType(source, R.id.cb_isprint, "field 'cbIsprint'", CheckBox.class);
      view2131231447 = finder.findRequiredView(source, R.id.tv_pending_back, "method 'onViewClicked'");
      // All three buttons route to the same onViewClicked, which tells them apart by view id. The
      // debouncing listener drops a further click that arrives before the previous one is handled.
      view2131231447.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      view2131230786 = finder.findRequiredView(source, R.id.button_exist, "method 'onViewClicked'");
      view2131230786.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      view2131230787 = finder.findRequiredView(source, R.id.button_exist_directly, "method 'onViewClicked'");
      view2131230787.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so unbind may run only once per
      // bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTotalDocuments = null;
      target.tvTotalSale = null;
      target.gridviewStatList = null;
      target.tvLoginTime = null;
      target.tvStaffName = null;
      target.cbIsprint = null;

      // The listeners are removed so the views no longer hold anonymous listeners that reference
      // target.
      view2131231447.setOnClickListener(null);
      view2131231447 = null;
      view2131230786.setOnClickListener(null);
      view2131230786 = null;
      view2131230787.setOnClickListener(null);
      view2131230787 = null;

      this.target = null;
    }
  }
}
