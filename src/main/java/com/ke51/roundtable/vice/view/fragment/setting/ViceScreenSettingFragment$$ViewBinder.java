/*
 * Binds the size label, reference image and size row of ViceScreenSettingFragment, and sends
 * clicks on that row to the fragment's onViewClicked. bind returns an InnerUnbinder that does the
 * lookups in its constructor. Its unbind nulls the fields, detaches the click listener and may run
 * only once.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class ViceScreenSettingFragment$$ViewBinder<T extends ViceScreenSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ViceScreenSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's field so that unbind can still reach the row to remove its
     * listener.
     */
    private View rlSetVicescreenSizeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvVicescreenSize = finder.findRequiredViewAsType(source, R.id.tv_vicescreen_size, "field 'tvVicescreenSize'", TextView.class);
      target.ivRefrence1 = finder.findRequiredViewAsType(source, R.id.iv_refrence1, "field 'ivRefrence1'", ImageView.class);
      // The row is first found as a plain View because both the field and the click handler need
      // it. castView then checks that it is a RelativeLayout.
      View view = finder.findRequiredView(source, R.id.rl_set_vicescreen_size, "field 'rlSetVicescreenSize' and method 'onViewClicked'");
      target.rlSetVicescreenSize = (RelativeLayout) finder.castView(view, R.id.rl_set_vicescreen_size, "field 'rlSetVicescreenSize'");
      rlSetVicescreenSizeView = view;
      // ButterKnife's debouncing listener ignores rapid repeat clicks before passing the click to
      // the fragment.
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvVicescreenSize = null;
      target.ivRefrence1 = null;
      target.rlSetVicescreenSize = null;

      rlSetVicescreenSizeView.setOnClickListener(null);
      rlSetVicescreenSizeView = null;

      this.target = null;
    }
  }
}
