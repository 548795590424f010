/*
 * Binds the products fragment's layout views to its fields and sends two clicks to its
 * onViewClicked method, using ButterKnife's ViewBinder contract. bind builds an InnerUnbinder, and
 * its constructor does every lookup. A later unbind on that object reverses each field assignment
 * and detaches both listeners.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.FloatRelativeLayout;
import com.ke51.roundtable.vice.view.widget.pulltorefresh.PullToRefreshGridView;
import com.wang.avi.AVLoadingIndicatorView;

public class ProductsFragment$$ViewBinder<T extends ProductsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so unbind can detach the listeners it attached. A
   * null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends ProductsFragment> implements Unbinder {
    protected T target;

    private View ivSearchClearView;

    private View tvAddTempProView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
      // type, and the quoted text names the field in that error.
      target.etProSearch = finder.findRequiredViewAsType(source, R.id.et_pro_search, "field 'etProSearch'", EditText.class);
      target.cbKeyboardMode = finder.findRequiredViewAsType(source, R.id.cb_keyboard_mode, "field 'cbKeyboardMode'", CheckBox.class);
      View view;
      // The clear icon is both a field and a click source, so it is looked up untyped, cast for
      // the field, and kept for unbind.
      view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
      target.ivSearchClear = finder.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'");
      ivSearchClearView = view;
      // Both click sources call the same onViewClicked, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.gvCategroy = finder.findRequiredViewAsType(source, R.id.gv_categroy, "field 'gvCategroy'", GridView.class);
      target.flAddTempPro = finder.findRequiredViewAsType(source, R.id.fl_add_temp_pro, "field 'flAddTempPro'", FloatRelativeLayout.class);
      target.gvProduct = finder.findRequiredViewAsType(source, R.id.gv_product, "field 'gvProduct'", PullToRefreshGridView.class);
      target.avLoadView = finder.findRequiredViewAsType(source, R.id.loadview, "field 'avLoadView'", AVLoadingIndicatorView.class);
      view = finder.findRequiredView(source, R.id.tv_add_temp_pro, "field 'tvAddTempPro' and method 'onViewClicked'");
      target.tvAddTempPro = finder.castView(view, R.id.tv_add_temp_pro, "field 'tvAddTempPro'");
      tvAddTempProView = view;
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
      // A second unbind fails here instead of touching views that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etProSearch = null;
      target.cbKeyboardMode = null;
      target.ivSearchClear = null;
      target.gvCategroy = null;
      target.flAddTempPro = null;
      target.gvProduct = null;
      target.avLoadView = null;
      target.tvAddTempPro = null;

      // Removing the listeners drops the anonymous classes' references to the fragment.
      ivSearchClearView.setOnClickListener(null);
      ivSearchClearView = null;
      tvAddTempProView.setOnClickListener(null);
      tvAddTempProView = null;

      this.target = null;
    }
  }
}
