/*
 * Wires MainActivity's view fields and click handling to its layout. bind creates an InnerUnbinder
 * whose constructor looks up six views by resource id, stores them in the target's fields, and
 * sends clicks on the push-message layout and on the hide button to target.onViewClicked. unbind
 * reverses this by nulling those fields and removing both listeners, so it must follow bind and
 * can succeed only once.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.FloatRelativeLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields have been cleared.
     */
    private View view2131230758;

    private View view2131230886;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted field description when the id is not found,
      // instead of leaving a null field.
      target.flLeftContent = finder.findRequiredViewAsType(source, R.id.fl_left_content, "field 'flLeftContent'", FrameLayout.class);
      target.flRithtContent = finder.findRequiredViewAsType(source, R.id.fl_ritht_content, "field 'flRithtContent'", FrameLayout.class);
      target.ivPushmsg = finder.findRequiredViewAsType(source, R.id.iv_pushmsg, "field 'ivPushmsg'", ImageView.class);
      target.tvUnreadNum = finder.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
      // One lookup serves both the field and the click listener, and castView then checks the
      // view's type separately.
      view = finder.findRequiredView(source, R.id.fl_pushmsg, "field 'flPushmsg' and method 'onViewClicked'");
      target.flPushmsg = (FloatRelativeLayout) finder.castView(view, R.id.fl_pushmsg, "field 'flPushmsg'");
      view2131230886 = view;
      // The debouncing listener drops clicks that come in quick succession, so a fast double tap
      // reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_hide, "field 'btnHide' and method 'onViewClicked'");
      target.btnHide = (Button) finder.castView(view, R.id.bt_hide, "field 'btnHide'");
      view2131230758 = view;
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
      // The first unbind ends by clearing target, so a second call finds it null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.flLeftContent = null;
      target.flRithtContent = null;
      target.ivPushmsg = null;
      target.tvUnreadNum = null;
      target.flPushmsg = null;
      target.btnHide = null;

      view2131230886.setOnClickListener(null);
      view2131230886 = null;
      view2131230758.setOnClickListener(null);
      view2131230758 = null;

      this.target = null;
    }
  }
}
