/*
 * Binds and clears the ViewPager field of a ViewPagerDisPlay through ButterKnife. bind creates an
 * InnerUnbinder, which looks the pager up by id as the presentation is bound, and unbind sets the
 * field back to null.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class ViewPagerDisPlay$$ViewBinder<T extends com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display.ViewPagerDisPlay> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display.ViewPagerDisPlay> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if no view with this id exists in the source, so the layout
      // must contain vg_ppt.
      target.vgPpt = finder.findRequiredViewAsType(source, R.id.vg_ppt, "field 'vgPpt'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vgPpt = null;

      this.target = null;
    }
  }
}
