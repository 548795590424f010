/*
 * Binds the scales switch, the device-type row and the device spinner to ScalesSettingFragment
 * fields. The fragment sets its own listeners, so unbind only clears these three fields.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.suke.widget.SwitchButton;

public class ScalesSettingFragment$$ViewBinder<T extends com.ke51.roundtable.vice.view.fragment.setting.ScalesSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.fragment.setting.ScalesSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing from source or has another type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.sbOpenScales = finder.findRequiredViewAsType(source, R.id.sb_open_scales, "field 'sbOpenScales'", SwitchButton.class);
      target.rlDeviceType = finder.findRequiredViewAsType(source, R.id.rl_device_type, "field 'rlDeviceType'", RelativeLayout.class);
      target.spDevices = finder.findRequiredViewAsType(source, R.id.sp_devices, "field 'spDevices'", Spinner.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sbOpenScales = null;
      target.rlDeviceType = null;
      target.spDevices = null;

      this.target = null;
    }
  }
}
