/*
 * Attaches a VipSearchActivity to its layout. bind creates an InnerUnbinder, and its constructor
 * fills the target's search box and list fields. It also hooks the back, clear-keyword and
 * add-member views to target.onViewClicked through debouncing click listeners. unbind reverses
 * this: it detaches those listeners and nulls the view references and the target, so each binding
 * can be unbound only once.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class VipSearchActivity$$ViewBinder<T extends VipSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipSearchActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields keep the clickable views found in the constructor so unbind can reach
     * them later to remove their listeners.
     */
    private View view2131231447;

    private View view2131230955;

    private View view2131231320;

    /**
     * All three click views go to the same onViewClicked, which tells them apart by view id, so
     * adding a clickable view here also needs a matching case there.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.editSearch = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
      target.listVip = finder.findRequiredViewAsType(source, R.id.list_vip, "field 'listVip'", ListView.class);
      view = finder.findRequiredView(source, R.id.tv_pending_back, "method 'onViewClicked'");
      view2131231447 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_clear_search_keyword, "method 'onViewClicked'");
      view2131230955 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_add_member, "method 'onViewClicked'");
      view2131231320 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The last step of unbind sets target to null, so a second call on the same binding fails
      // here instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editSearch = null;
      target.listVip = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // callbacks into the activity.
      view2131231447.setOnClickListener(null);
      view2131231447 = null;
      view2131230955.setOnClickListener(null);
      view2131230955 = null;
      view2131231320.setOnClickListener(null);
      view2131231320 = null;

      this.target = null;
    }
  }
}
