/*
 * Binds the printer-password screen's views to PrinterPasswordFragment fields and routes three of
 * its clicks back to the fragment. bind creates an InnerUnbinder, and its constructor does all the
 * work. It looks up each view in source by id and stores it in the matching target field. It also
 * attaches a debouncing click listener to the cancel, forget and change-password views that
 * forwards to target.onViewClicked. The returned Unbinder may be used once; it clears the fields
 * and detaches the listeners.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.suke.widget.SwitchButton;

public class PrinterPasswordFragment$$ViewBinder<T extends com.ke51.roundtable.vice.view.fragment.setting.PrinterPasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Views are already bound when bind returns, because the unbinder's constructor performs every
    // lookup.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.fragment.setting.PrinterPasswordFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    protected T target;

    /**
     * These three fields keep the clickable views (cancel, forget, change password, in that order)
     * so unbind can remove their listeners after the target's own fields have been nulled.
     */
    private View view2131231332;

    private View view2131231370;

    private View view2131231340;

    /**
     * target is final because the anonymous listeners below capture it. Each findRequired call
     * throws if the id is missing from source or has the wrong type, and the quoted text names the
     * field in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.sbPrintPasswordOpen = finder.findRequiredViewAsType(source, R.id.sb_print_password_open, "field 'sbPrintPasswordOpen'", SwitchButton.class);
      target.llHasSetPassword = finder.findRequiredViewAsType(source, R.id.ll_has_set_password, "field 'llHasSetPassword'", LinearLayout.class);
      target.editFirstPassword = finder.findRequiredViewAsType(source, R.id.edit_first_password, "field 'editFirstPassword'", EditText.class);
      target.editConfirmPassword = finder.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
      target.llSetPassword = finder.findRequiredViewAsType(source, R.id.ll_set_password, "field 'llSetPassword'", LinearLayout.class);
      target.tvPasswordTip1 = finder.findRequiredViewAsType(source, R.id.tv_password_tip1, "field 'tvPasswordTip1'", TextView.class);
      target.tvPasswordTip2 = finder.findRequiredViewAsType(source, R.id.tv_password_tip2, "field 'tvPasswordTip2'", TextView.class);
      // findRequiredView followed by castView is used here instead of findRequiredViewAsType
      // because the raw view is also needed to keep and to attach the click listener.
      view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
      target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
      view2131231332 = view;
      // Butter Knife's debouncing listener drops a click that arrives while another is still being
      // dispatched, then passes the view to onViewClicked, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
      target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
      view2131231370 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword' and method 'onViewClicked'");
      target.tvChangePassword = finder.castView(view, R.id.tv_change_password, "field 'tvChangePassword'");
      view2131231340 = view;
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
      // Guards against a second unbind, which would otherwise reach listener fields that are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.sbPrintPasswordOpen = null;
      target.llHasSetPassword = null;
      target.editFirstPassword = null;
      target.editConfirmPassword = null;
      target.llSetPassword = null;
      target.tvPasswordTip1 = null;
      target.tvPasswordTip2 = null;
      target.tvCancle = null;
      target.tvForget = null;
      target.tvChangePassword = null;

      // Removing the listeners stops the views from holding the fragment through the captured
      // target.
      view2131231332.setOnClickListener(null);
      view2131231332 = null;
      view2131231370.setOnClickListener(null);
      view2131231370 = null;
      view2131231340.setOnClickListener(null);
      view2131231340 = null;

      this.target = null;
    }
  }
}
