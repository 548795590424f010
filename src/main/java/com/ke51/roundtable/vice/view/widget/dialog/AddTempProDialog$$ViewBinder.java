/*
 * Wires AddTempProDialog's view fields to views found in the given source through ButterKnife, and
 * routes clicks on six of them to the dialog's single onViewClicked handler. bind creates an
 * InnerUnbinder whose constructor does all the lookups. unbind later clears the same fields,
 * detaches the listeners set here, and may run only once.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.KeyBoardView;

public class AddTempProDialog$$ViewBinder<T extends com.ke51.roundtable.vice.view.widget.dialog.AddTempProDialog>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and each clickable view so that unbind can detach exactly the listeners
   * attached here.
   */
  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.widget.dialog.AddTempProDialog>
          implements Unbinder {
    protected T target;

    private View view2131230968;

    private View view2131231476;

    private View view2131230954;

    private View view2131231474;

    private View view2131230958;

    private View view2131231044;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the layout lacks the id, and the description string names the
      // field and method in that error message.
      view = finder.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onViewClicked'");
      target.ivMinus = finder.castView(view, R.id.iv_minus, "field 'ivMinus'");
      view2131230968 = view;
      // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable
      // post runs, so rapid clicks on this or any other such view can be handled only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum' and method 'onViewClicked'");
      target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
      view2131231476 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
      target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
      view2131230954 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Fields with no click handler are only looked up and cast to the expected type.
      target.etProNameAddTemp = finder.findRequiredViewAsType(source, R.id.et_pro_name_add_temp, "field 'etProNameAddTemp'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_pro_price_add_temp, "field 'tvProPriceAddTemp' and method 'onViewClicked'");
      target.tvProPriceAddTemp = finder.castView(view, R.id.tv_pro_price_add_temp, "field 'tvProPriceAddTemp'");
      view2131231474 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvProTotalPriceAddTemp = finder.findRequiredViewAsType(source, R.id.tv_pro_total_price_add_temp, "field 'tvProTotalPriceAddTemp'", TextView.class);
      target.etProRemarkAddTemp = finder.findRequiredViewAsType(source, R.id.et_pro_remark_add_temp, "field 'etProRemarkAddTemp'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_close_add_temp_pro, "field 'ivCloseAddTempPro' and method 'onViewClicked'");
      target.ivCloseAddTempPro = finder.castView(view, R.id.iv_close_add_temp_pro, "field 'ivCloseAddTempPro'");
      view2131230958 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_price_add_temp_pro, "field 'llPrice' and method 'onViewClicked'");
      target.llPrice = finder.castView(view, R.id.ll_price_add_temp_pro, "field 'llPrice'");
      view2131231044 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The keyboard gets no click handler here because the dialog attaches its own listener to
      // it.
      target.keyboard = finder.findRequiredViewAsType(source, R.id.keyboard_add_temp_pro, "field 'keyboard'", KeyBoardView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields releases the views from the dialog, so any later use of them by the
      // dialog meets null.
      target.ivMinus = null;
      target.tvProductNum = null;
      target.ivAdd = null;
      target.etProNameAddTemp = null;
      target.tvProPriceAddTemp = null;
      target.tvProTotalPriceAddTemp = null;
      target.etProRemarkAddTemp = null;
      target.ivCloseAddTempPro = null;
      target.llPrice = null;
      target.keyboard = null;

      // Listeners are removed from the stored views so they stop calling into the released target.
      view2131230968.setOnClickListener(null);
      view2131230968 = null;
      view2131231476.setOnClickListener(null);
      view2131231476 = null;
      view2131230954.setOnClickListener(null);
      view2131230954 = null;
      view2131231474.setOnClickListener(null);
      view2131231474 = null;
      view2131230958.setOnClickListener(null);
      view2131230958 = null;
      view2131231044.setOnClickListener(null);
      view2131231044 = null;

      // Clearing target marks this unbinder as used, which the check at the start of unbind relies
      // on.
      this.target = null;
    }
  }
}
