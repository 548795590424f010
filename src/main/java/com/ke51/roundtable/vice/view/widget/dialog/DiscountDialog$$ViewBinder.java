/*
 * Wires DiscountDialog's view fields and click handling from a layout source. bind creates an
 * InnerUnbinder whose constructor looks up six views by id and stores them in the dialog's fields.
 * It also attaches click listeners to the price view and the cancel-discount row, and both forward
 * to the dialog's onViewClicked. The unbinder keeps the target and the two clickable views so that
 * unbind can later null the fields and detach those listeners; a second unbind throws.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.KeyBoardView;
import com.ke51.roundtable.vice.view.widget.flowlayout.TagFlowLayout;

public class DiscountDialog$$ViewBinder<T extends DiscountDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The source is what ButterKnife.bind was given; DiscountDialog.init passes its inflated
        // root view.
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DiscountDialog> implements Unbinder {
        protected T target;

        private View view2131231452;

        private View view2131231161;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.tvDiscountRate = finder.findRequiredViewAsType(source, R.id.tv_discount_rate, "field 'tvDiscountRate'", TextView.class);
            View view;
            // One lookup serves both the field and the click binding: the same view is cast into
            // tvPrice, kept in view2131231452 for unbind, and given the listener.
            view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
            target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
            view2131231452 = view;
            // Debounced listener; the clicked view is passed on so onViewClicked can switch on its
            // id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.flDiscount = finder.findRequiredViewAsType(source, R.id.fl_discount, "field 'flDiscount'", TagFlowLayout.class);
            target.kwKeyboard = finder.findRequiredViewAsType(source, R.id.kw_keyboard, "field 'kwKeyboard'", KeyBoardView.class);
            target.cbAllPro = finder.findRequiredViewAsType(source, R.id.cb_all_pro, "field 'cbAllPro'", CheckBox.class);
            view = finder.findRequiredView(source, R.id.rl_cancel_discount, "field 'rlCancelDiscount' and method 'onViewClicked'");
            target.rlCancelDiscount = finder.castView(view, R.id.rl_cancel_discount, "field 'rlCancelDiscount'");
            view2131231161 = view;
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
            // A second unbind finds target already null and throws instead of touching cleared
            // views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvDiscountRate = null;
            target.tvPrice = null;
            target.flDiscount = null;
            target.kwKeyboard = null;
            target.cbAllPro = null;
            target.rlCancelDiscount = null;

            // Listeners are removed before the references are dropped, so the views stop calling
            // back into the dialog after unbinding.
            view2131231452.setOnClickListener(null);
            view2131231452 = null;
            view2131231161.setOnClickListener(null);
            view2131231161 = null;

            this.target = null;
        }
    }
}
