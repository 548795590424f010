/*
 * Binds a TableListFragment instance to its layout. The constructor looks up four required views
 * by id, stores them on the fragment's fields, and sends clicks on the search-clear icon to the
 * fragment's onViewClicked. unbind reverses this by nulling the fields and detaching the listener,
 * and it may run only once per binder.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.DragGridView;

public class TableListFragment$$ViewBinder<T extends com.ke51.roundtable.vice.view.fragment.TableListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.fragment.TableListFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the clear icon view so that unbind can still detach its click listener after the
     * fragment's field has been nulled.
     */
    private View view2131230977;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etTableSearch = finder.findRequiredViewAsType(source, R.id.et_table_search, "field 'etTableSearch'", EditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivEtClear' and method 'onViewClicked'");
      target.ivEtClear = finder.castView(view, R.id.iv_search_clear, "field 'ivEtClear'");
      view2131230977 = view;
      // DebouncingOnClickListener filters repeated clicks before it forwards a tap to
      // onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.gvTablelist = finder.findRequiredViewAsType(source, R.id.gv_tablelist, "field 'gvTablelist'", DragGridView.class);
      target.rvTableGroup = finder.findRequiredViewAsType(source, R.id.rv_table_group, "field 'rvTableGroup'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null at its end, so a second call fails here and does not touch the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etTableSearch = null;
      target.ivEtClear = null;
      target.gvTablelist = null;
      target.rvTableGroup = null;

      view2131230977.setOnClickListener(null);
      view2131230977 = null;

      this.target = null;
    }
  }
}
