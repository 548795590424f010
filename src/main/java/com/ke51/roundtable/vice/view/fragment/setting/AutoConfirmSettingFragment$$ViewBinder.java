/*
 * Generated binding that fills AutoConfirmSettingFragment's two switch fields from an inflated
 * view and later clears them. bind only creates an InnerUnbinder, whose constructor does the
 * lookups. unbind must then be called once; a second call throws.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.suke.widget.SwitchButton;

public class AutoConfirmSettingFragment$$ViewBinder<T extends AutoConfirmSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AutoConfirmSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails if the id is missing from the layout or the view is not a SwitchButton, so
     * the layout must contain both ids.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.sbAutoConfirmInside = finder.findRequiredViewAsType(source, R.id.sb_auto_confirm_inside, "field 'sbAutoConfirmInside'", SwitchButton.class);
      target.sbAutoConfirmOutside = finder.findRequiredViewAsType(source, R.id.sb_auto_confirm_outside, "field 'sbAutoConfirmOutside'", SwitchButton.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.sbAutoConfirmInside = null;
      target.sbAutoConfirmOutside = null;
    }
  }
}
