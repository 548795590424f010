/*
 * Binds SettingActivity's settings list, title, save button and fragment container, and routes two
 * buttons to its onViewClicked, using ButterKnife's ViewBinder and Unbinder form. The save view is
 * stored as a field and also given a listener. The back view only gets a listener and is kept
 * solely in view2131231447. onViewClicked tells the two apart by view id. unbind clears all four
 * fields and both listeners, and it can run only once.
 */
package com.ke51.roundtable.vice.view.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Both view fields exist only so unbind can remove the listeners they were given.
     */
    private View view2131231504;

    private View view2131231447;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.lvSetting = finder.findRequiredViewAsType(source, R.id.lv_setting, "field 'lvSetting'", ListView.class);
      target.tvSettingTip = finder.findRequiredViewAsType(source, R.id.tv_setting_tip, "field 'tvSettingTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_setting_save, "field 'tvSettingSave' and method 'onViewClicked'");
      target.tvSettingSave = finder.castView(view, R.id.tv_setting_save, "field 'tvSettingSave'");
      view2131231504 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.flContainer = finder.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
      // No field is assigned here. The description names only the method, because the back button
      // is used for clicks alone.
      view = finder.findRequiredView(source, R.id.tv_pending_back, "method 'onViewClicked'");
      view2131231447 = view;
      // Uses the same debounced forwarding as the save view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @CallSuper
    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here because target is set to null as the last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvSetting = null;
      target.tvSettingTip = null;
      target.tvSettingSave = null;
      target.flContainer = null;

      view2131231504.setOnClickListener(null);
      view2131231504 = null;
      view2131231447.setOnClickListener(null);
      view2131231447 = null;

      this.target = null;
    }
  }
}
