/*
 * Binds GridPickerDialog's seven views from a layout source and routes clicks on the close icon
 * and the confirm text to the dialog's onViewClicked. The InnerUnbinder constructor does the
 * lookups and listener setup and keeps the two clickable views so unbind can detach their
 * listeners. unbind nulls every bound field and throws if called after the bindings are cleared.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class GridPickerDialog$$ViewBinder<T extends GridPickerDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // GridPickerDialog calls ButterKnife.bind(this), so the source is the dialog itself and
        // lookups search its content view, which must already be set.
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends GridPickerDialog> implements Unbinder {
        protected T target;

        private View view2131230959;

        private View view2131231346;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The close icon is looked up once and used for the field, for view2131230959 and for
            // the listener.
            view = finder.findRequiredView(source, R.id.iv_close_grid_pick, "field 'ivCloseGridPick' and method 'onViewClicked'");
            target.ivCloseGridPick = finder.castView(view, R.id.iv_close_grid_pick, "field 'ivCloseGridPick'");
            view2131230959 = view;
            // Debounced; the clicked view goes to onViewClicked, which tells close from confirm by
            // id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // These five are plain field bindings with no listeners.
            target.tvTitleGridPick = finder.findRequiredViewAsType(source, R.id.tv_title_grid_pick, "field 'tvTitleGridPick'", TextView.class);
            target.gvPickDialog = finder.findRequiredViewAsType(source, R.id.gv_pick_dialog, "field 'gvPickDialog'", GridView.class);
            target.tvHintGridPick = finder.findRequiredViewAsType(source, R.id.tv_hint_grid_pick, "field 'tvHintGridPick'", TextView.class);
            target.tvDescGridPick = finder.findRequiredViewAsType(source, R.id.tv_desc_grid_pick, "field 'tvDescGridPick'", TextView.class);
            target.rfRemark = finder.findRequiredViewAsType(source, R.id.rf_remark, "field 'rfRemark'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.tv_confirm_grid_pick, "field 'tvConfirmGridPick' and method 'onViewClicked'");
            target.tvConfirmGridPick = finder.castView(view, R.id.tv_confirm_grid_pick, "field 'tvConfirmGridPick'");
            view2131231346 = view;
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
            // Guards against a second unbind, when target is already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivCloseGridPick = null;
            target.tvTitleGridPick = null;
            target.gvPickDialog = null;
            target.tvHintGridPick = null;
            target.tvDescGridPick = null;
            target.rfRemark = null;
            target.tvConfirmGridPick = null;

            // Detaching before dropping the references stops the views from calling into the
            // dialog after unbinding.
            view2131230959.setOnClickListener(null);
            view2131230959 = null;
            view2131231346.setOnClickListener(null);
            view2131231346 = null;

            this.target = null;
        }
    }
}
