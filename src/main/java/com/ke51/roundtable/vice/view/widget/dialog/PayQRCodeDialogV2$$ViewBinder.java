/*
 * Binds the payment-code scan dialog's views to its fields and wires the cancel image to the
 * dialog's onClick, then undoes both. bind creates an InnerUnbinder whose constructor looks up
 * each view in source and assigns it. unbind nulls every field and detaches the click listener. It
 * can run only once, because it clears its own target reference last.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class PayQRCodeDialogV2$$ViewBinder<T extends com.ke51.roundtable.vice.view.widget.dialog.PayQRCodeDialogV2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the returned Unbinder is the only handle for
    // later cleanup.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.widget.dialog.PayQRCodeDialogV2> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.imgScanCancel so unbind can still remove the listener after that
     * field has been nulled.
     */
    private View imgScanCancelView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.imgScan = finder.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
      target.imgScan1 = finder.findRequiredViewAsType(source, R.id.img_scan1, "field 'imgScan1'", ImageView.class);
      // One lookup serves both the field and the click handler. The description string names both,
      // so a missing id gives an error that points at each of them.
      View view = finder.findRequiredView(source, R.id.img_scan_cancel, "field 'imgScanCancel' and method 'onClick'");
      target.imgScanCancel = finder.castView(view, R.id.img_scan_cancel, "field 'imgScanCancel'");
      imgScanCancelView = view;
      // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onClick
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.layoutScanContent = finder.findRequiredViewAsType(source, R.id.layout_scan_content, "field 'layoutScanContent'", RelativeLayout.class);
      target.layoutPaying = finder.findRequiredViewAsType(source, R.id.layout_paying, "field 'layoutPaying'", RelativeLayout.class);
      target.imgLoading = finder.findRequiredViewAsType(source, R.id.img_loading, "field 'imgLoading'", ImageView.class);
      target.tvPaying = finder.findRequiredViewAsType(source, R.id.tv_paying, "field 'tvPaying'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind fails here, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgScan = null;
      target.imgScan1 = null;
      target.imgScanCancel = null;
      target.tvTitle = null;
      target.layoutScanContent = null;
      target.layoutPaying = null;
      target.imgLoading = null;
      target.tvPaying = null;

      // Removing the listener drops the anonymous class's hold on target, so the view no longer
      // keeps the dialog reachable.
      imgScanCancelView.setOnClickListener(null);
      imgScanCancelView = null;

      this.target = null;
    }
  }
}
