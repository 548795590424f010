/*
 * Binds InputDialog's text field and its cancel and confirm buttons from the inflated layout,
 * sending both button clicks to the dialog's onViewClicked. The two buttons are kept so unbind can
 * remove their listeners. unbind also nulls the three fields and throws if it runs after the
 * bindings are cleared.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class InputDialog$$ViewBinder<T extends InputDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends InputDialog> implements Unbinder {
        protected T target;

        private View view2131230751;

        private View view2131230754;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // etContent gets only a field, no listener.
            target.etContent = finder.findRequiredViewAsType(source, R.id.dialog_edit_content, "field 'etContent'", EditText.class);
            View view;
            // A single lookup serves btCancel, view2131230751 and the click handler.
            view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
            target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
            view2131230751 = view;
            // Debounced; onViewClicked picks cancel or confirm by the view's id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
            target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
            view2131230754 = view;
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
            // A second unbind throws because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.etContent = null;
            target.btCancel = null;
            target.btConfirm = null;

            // Listeners go first so the buttons stop calling into the dialog.
            view2131230751.setOnClickListener(null);
            view2131230751 = null;
            view2131230754.setOnClickListener(null);
            view2131230754 = null;

            this.target = null;
        }
    }
}
