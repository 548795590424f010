/*
 * Wires a PackageDialg's view fields and click handling to views found in its layout, and undoes
 * that wiring on request. bind creates an InnerUnbinder whose constructor looks up each required
 * view by resource id, casts it and stores it in the target's fields. Clicks on the cancel layout
 * and the confirm button are routed to target.onViewClicked through debouncing listeners. The
 * unbinder keeps those two clickable views so unbind can detach their listeners, and unbind can
 * run only once because a second call finds target null and throws.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class PackageDialg$$ViewBinder<T extends PackageDialg> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the two views that got listeners, so unbind can reverse exactly what
     * the constructor set.
     */
    protected static class InnerUnbinder<T extends PackageDialg> implements Unbinder {
        protected T target;

        private View cancelClickView;
        private View confirmClickView;

        /**
         * Every lookup is required, so a view id missing from source makes the finder throw
         * instead of leaving the field null; the text argument names the field or method for that
         * message.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.tvPackageName = finder.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);

            View view;
            // The cancel layout and the confirm button share onViewClicked, which tells them apart
            // by the clicked view's id.
            view = finder.findRequiredView(source, R.id.layout_cancle, "field 'layoutCancle' and method 'onViewClicked'");
            target.layoutCancle = (RelativeLayout) finder.castView(view, R.id.layout_cancle, "field 'layoutCancle'");
            // Kept only so unbind can remove this listener later.
            cancelClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
            target.lvCate = finder.findRequiredViewAsType(source, R.id.lv_cate, "field 'lvCate'", ListView.class);
            target.rvProduct = finder.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
            target.tvTotalLabel = finder.findRequiredViewAsType(source, R.id.tv_total_label, "field 'tvTotalLabel'", TextView.class);
            target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);

            view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
            target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
            confirmClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvPackageName = null;
            target.layoutCancle = null;
            target.lvCate = null;
            target.rvProduct = null;
            target.tvTotalLabel = null;
            target.tvTotal = null;
            target.btnConfirm = null;

            // The anonymous listeners capture target, so clearing them stops these views from
            // keeping the dialog reachable.
            cancelClickView.setOnClickListener(null);
            cancelClickView = null;
            confirmClickView.setOnClickListener(null);
            confirmClickView = null;

            // Cleared last; this null is what makes a second unbind throw.
            this.target = null;
        }
    }
}
