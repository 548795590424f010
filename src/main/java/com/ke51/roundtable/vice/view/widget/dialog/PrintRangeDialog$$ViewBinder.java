/*
 * Connects a PrintRangeDialog to its layout views. bind hands off to InnerUnbinder, whose
 * constructor looks up eight required views by id and stores them in the dialog's package-visible
 * fields. It also routes clicks on four of those views to the dialog's single onClick method. The
 * unbinder keeps its own references to those four clicked views, so unbind can detach their
 * listeners after the dialog fields are cleared. unbind is meant to run once per bind, because a
 * second call throws.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class PrintRangeDialog$$ViewBinder<T extends PrintRangeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a fresh unbinder that holds only the bindings it made, so each bind pairs
    // with its own unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrintRangeDialog> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.rbFoodAll so the listener can still be removed in unbind after that
     * target field is set to null.
     */
    private View rbFoodAllClickView;

    private View rbFoodSortClickView;

    private View dialogRadiogroupClickView;

    private View rvCateClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView fails with an exception quoting this description if the layout lacks the
      // id, so the inflated layout must contain all eight views before binding.
      View rbFoodAllView = finder.findRequiredView(source, R.id.rb_food_all, "field 'rbFoodAll' and method 'onClick'");
      target.rbFoodAll = finder.castView(rbFoodAllView, R.id.rb_food_all, "field 'rbFoodAll'");
      rbFoodAllClickView = rbFoodAllView;
      // The debouncing listener drops a click that follows another too quickly, then passes the
      // clicked view to onClick, which tells the views apart by id.
      rbFoodAllView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      View rbFoodSortView = finder.findRequiredView(source, R.id.rb_food_sort, "field 'rbFoodSort' and method 'onClick'");
      target.rbFoodSort = finder.castView(rbFoodSortView, R.id.rb_food_sort, "field 'rbFoodSort'");
      rbFoodSortClickView = rbFoodSortView;
      rbFoodSortView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      View dialogRadiogroupView = finder.findRequiredView(source, R.id.dialog_radiogroup, "field 'dialogRadiogroup' and method 'onClick'");
      target.dialogRadiogroup = finder.castView(dialogRadiogroupView, R.id.dialog_radiogroup, "field 'dialogRadiogroup'");
      dialogRadiogroupClickView = dialogRadiogroupView;
      dialogRadiogroupView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      View rvCateView = finder.findRequiredView(source, R.id.rv_cate, "field 'rvCate' and method 'onClick'");
      target.rvCate = finder.castView(rvCateView, R.id.rv_cate, "field 'rvCate'");
      rvCateClickView = rvCateView;
      rvCateView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // These four views get only a typed lookup and no click listener; the class argument checks
      // each view's type.
      target.rvPro = finder.findRequiredViewAsType(source, R.id.rv_pro, "field 'rvPro'", RecyclerView.class);
      target.rlProList = finder.findRequiredViewAsType(source, R.id.rl_pro_list, "field 'rlProList'", LinearLayout.class);
      target.tvCateName = finder.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'tvCateName'", TextView.class);
      target.cbAll = finder.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rbFoodAll = null;
      target.rbFoodSort = null;
      target.dialogRadiogroup = null;
      target.rvCate = null;
      target.rvPro = null;
      target.rlProList = null;
      target.tvCateName = null;
      target.cbAll = null;

      // Listeners are removed so the views stop holding the anonymous listeners, which reference
      // the dialog.
      rbFoodAllClickView.setOnClickListener(null);
      rbFoodAllClickView = null;
      rbFoodSortClickView.setOnClickListener(null);
      rbFoodSortClickView = null;
      dialogRadiogroupClickView.setOnClickListener(null);
      dialogRadiogroupClickView = null;
      rvCateClickView.setOnClickListener(null);
      rvCateClickView = null;

      this.target = null;
    }
  }
}
