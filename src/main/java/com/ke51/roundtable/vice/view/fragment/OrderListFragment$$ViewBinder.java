/*
 * Binds the views of an OrderListFragment's inflated layout to its fields and sends clicks on five
 * of them to its onViewClicked, then can undo all of it. bind hands the work to an InnerUnbinder,
 * whose constructor does every lookup through the Finder against the given source and registers
 * the listeners. The returned object keeps the target and the five clickable views, so unbind can
 * null the fields and detach the listeners. unbind may run only once, because it clears the target
 * reference at its end and a second call then throws.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.wang.avi.AVLoadingIndicatorView;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the InnerUnbinder constructor, so this single call both attaches
        // the views and returns the handle needed to release them.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds on to the views that got click listeners, because unbind must still reach them after
     * the target's fields are nulled.
     */
    protected static class InnerUnbinder<T extends OrderListFragment> implements Unbinder {
        protected T target;

        /**
         * Each of these five fields holds one view that was given a click listener; they exist
         * only so unbind can remove that listener.
         */
        private View view2131231350;
        private View view2131230784;
        private View view2131230779;
        private View view2131230780;
        private View view2131231423;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType looks the id up in source and casts it; the description
            // string names the field in the error raised when the view is missing or of another
            // type.
            target.etOrderSearch = finder.findRequiredViewAsType(source, R.id.et_order_search, "field 'etOrderSearch'", EditText.class);
            View view;
            // A view that is both a field and a click target is fetched once, cast into the field,
            // and also kept in a holder field for unbind.
            view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
            target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
            view2131231350 = view;
            // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
            // double tap does not run onViewClicked twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // All five listeners call the same onViewClicked, which tells the views apart
                    // by id.
                    target.onViewClicked(clicked);
                }
            });
            target.tvSum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
            target.orderlistTotal = finder.findRequiredViewAsType(source, R.id.orderlist_total, "field 'orderlistTotal'", TextView.class);
            target.gvPaymethodList = finder.findRequiredViewAsType(source, R.id.gv_paymethod_list, "field 'gvPaymethodList'", GridView.class);
            view = finder.findRequiredView(source, R.id.btn_sync, "field 'btnSync' and method 'onViewClicked'");
            target.btnSync = finder.castView(view, R.id.btn_sync, "field 'btnSync'");
            view2131230784 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onViewClicked'");
            target.btnPrint = finder.castView(view, R.id.btn_print, "field 'btnPrint'");
            view2131230779 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
            target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
            view2131230780 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            target.gvOrderList = finder.findRequiredViewAsType(source, R.id.gv_order_list, "field 'gvOrderList'", GridView.class);
            view = finder.findRequiredView(source, R.id.tv_orderlist_date, "field 'tvOrderlistDate' and method 'onViewClicked'");
            target.tvOrderlistDate = finder.castView(view, R.id.tv_orderlist_date, "field 'tvOrderlistDate'");
            view2131231423 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            target.loadviewOrderList = finder.findRequiredViewAsType(source, R.id.loadview_order_list, "field 'loadviewOrderList'", AVLoadingIndicatorView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run; throwing here stops a second call from
            // dereferencing the already-nulled holder views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.etOrderSearch = null;
            target.tvDate = null;
            target.tvSum = null;
            target.orderlistTotal = null;
            target.gvPaymethodList = null;
            target.btnSync = null;
            target.btnPrint = null;
            target.btnRefresh = null;
            target.gvOrderList = null;
            target.tvOrderlistDate = null;
            target.loadviewOrderList = null;

            // The anonymous listeners capture target, so detaching them keeps the views from
            // holding the fragment after unbinding.
            view2131231350.setOnClickListener(null);
            view2131231350 = null;
            view2131230784.setOnClickListener(null);
            view2131230784 = null;
            view2131230779.setOnClickListener(null);
            view2131230779 = null;
            view2131230780.setOnClickListener(null);
            view2131230780 = null;
            view2131231423.setOnClickListener(null);
            view2131231423 = null;

            // Clearing target last is what makes a repeated unbind call hit the check above.
            this.target = null;
        }
    }
}
