/*
 * Binds the pending-order detail dialog's views to its fields and routes six of them to the
 * dialog's single onViewClicked: back, print, cancel-and-refund, print-and-accept, completed and
 * delivery. The InnerUnbinder constructor resolves every id from source and assigns it to its
 * field. It also keeps each clickable view in a private field of its own. unbind later nulls the
 * dialog's fields, removes those six listeners and then drops its target, so it works only once.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class PendingOrderDetailDialog$$ViewBinder<T extends com.ke51.roundtable.vice.view.widget.dialog.PendingOrderDetailDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so any missing required id throws here rather than on
    // first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.widget.dialog.PendingOrderDetailDialog> implements Unbinder {
    /**
     * Set first and cleared last; unbind treats a null target as a repeated call.
     */
    protected T target;

    /**
     * These six fields hold the clickable views apart from the target's fields, so their listeners
     * can still be removed after the target's fields are nulled.
     */
    private View ibBackPendingView;

    private View btPrintPendingView;

    private View btCancelAndRefundView;

    private View btPrintAndAcceptView;

    private View btOrderCompletedView;

    private View btOrderDeliveryView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType checks both that the id exists and that the view is a TextView. The
      // quoted string is used only in the error message.
      target.tvTitlePending = finder.findRequiredViewAsType(source, R.id.tv_title_pending, "field 'tvTitlePending'", TextView.class);
      // The same local variable serves each clickable widget in turn: the view is looked up once,
      // cast into the field, saved, then given a listener.
      View view = finder.findRequiredView(source, R.id.ib_back_pending, "field 'ibBackPending' and method 'onViewClicked'");
      // castView takes its type from the field being assigned, so a layout widget of another type
      // fails at this assignment.
      target.ibBackPending = finder.castView(view, R.id.ib_back_pending, "field 'ibBackPending'");
      ibBackPendingView = view;
      // Each listener passes the clicked view to the same onViewClicked, so that method must tell
      // the six buttons apart by the view it receives. The debouncing base drops rapid repeat
      // taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.tvUserNamePending = finder.findRequiredViewAsType(source, R.id.tv_user_name_pending, "field 'tvUserNamePending'", TextView.class);
      target.tvPendingReceiversPhone = finder.findRequiredViewAsType(source, R.id.tv_pending_receivers_phone, "field 'tvPendingReceiversPhone'", TextView.class);
      target.tvAddressPending = finder.findRequiredViewAsType(source, R.id.tv_address_pending, "field 'tvAddressPending'", TextView.class);
      target.tvRemarkPending = finder.findRequiredViewAsType(source, R.id.tv_remark_pending, "field 'tvRemarkPending'", TextView.class);
      target.tvNoPending = finder.findRequiredViewAsType(source, R.id.tv_no_pending, "field 'tvNoPending'", TextView.class);
      // view is reassigned, not declared again; the previous view is already saved in
      // ibBackPendingView.
      view = finder.findRequiredView(source, R.id.bt_print_pending, "field 'btPrintPending' and method 'onViewClicked'");
      target.btPrintPending = finder.castView(view, R.id.bt_print_pending, "field 'btPrintPending'");
      btPrintPendingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.lvProductPending = finder.findRequiredViewAsType(source, R.id.lv_product_pending, "field 'lvProductPending'", ListView.class);
      target.tvLabelTotal = finder.findRequiredViewAsType(source, R.id.tv_label_total, "field 'tvLabelTotal'", TextView.class);
      // The field and id names differ here: tvTotalPrice takes the view whose id is tv_total.
      target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotalPrice'", TextView.class);
      target.tvDelivery = finder.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
      target.tvDeliveryPrice = finder.findRequiredViewAsType(source, R.id.tv_delivery_price, "field 'tvDeliveryPrice'", TextView.class);
      target.tvPackage = finder.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
      target.tvPackagePrice = finder.findRequiredViewAsType(source, R.id.tv_package_price, "field 'tvPackagePrice'", TextView.class);
      target.tvDiscountPrice = finder.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
      target.llOrderDetail = finder.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
      target.etReason = finder.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
      target.gvRefusalReason = finder.findRequiredViewAsType(source, R.id.gv_refusal_reason, "field 'gvRefusalReason'", GridView.class);
      // Cancel-and-refund, and then print-and-accept, completed and delivery, all follow the same
      // four steps and share onViewClicked.
      view = finder.findRequiredView(source, R.id.bt_cancel_and_refund, "field 'btCancelAndRefund' and method 'onViewClicked'");
      target.btCancelAndRefund = finder.castView(view, R.id.bt_cancel_and_refund, "field 'btCancelAndRefund'");
      btCancelAndRefundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_print_and_accept, "field 'btPrintAndAccept' and method 'onViewClicked'");
      target.btPrintAndAccept = finder.castView(view, R.id.bt_print_and_accept, "field 'btPrintAndAccept'");
      btPrintAndAcceptView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // Containers such as llTypePending, rlTypeDelivery and rlTypeMaking get no listener; only
      // their fields are set.
      target.llTypePending = finder.findRequiredViewAsType(source, R.id.ll_type_pending, "field 'llTypePending'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.bt_order_completed, "field 'btOrderCompleted' and method 'onViewClicked'");
      target.btOrderCompleted = finder.castView(view, R.id.bt_order_completed, "field 'btOrderCompleted'");
      btOrderCompletedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.rlTypeDelivery = finder.findRequiredViewAsType(source, R.id.rl_type_delivery, "field 'rlTypeDelivery'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.bt_order_delivery, "field 'btOrderDelivery' and method 'onViewClicked'");
      target.btOrderDelivery = finder.castView(view, R.id.bt_order_delivery, "field 'btOrderDelivery'");
      btOrderDeliveryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.rlTypeMaking = finder.findRequiredViewAsType(source, R.id.rl_type_making, "field 'rlTypeMaking'", RelativeLayout.class);
      // This is the last lookup; once it succeeds, every field that unbind clears is set.
      target.llOrderRefusal = finder.findRequiredViewAsType(source, R.id.ll_order_refusal, "field 'llOrderRefusal'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice fails here, because the first call cleared target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set by the constructor is nulled, 27 in all, so the dialog holds none of these
      // views after unbinding.
      target.tvTitlePending = null;
      target.ibBackPending = null;
      target.tvUserNamePending = null;
      target.tvPendingReceiversPhone = null;
      target.tvAddressPending = null;
      target.tvRemarkPending = null;
      target.tvNoPending = null;
      target.btPrintPending = null;
      target.lvProductPending = null;
      target.tvLabelTotal = null;
      target.tvTotalPrice = null;
      target.tvDelivery = null;
      target.tvDeliveryPrice = null;
      target.tvPackage = null;
      target.tvPackagePrice = null;
      target.tvDiscountPrice = null;
      target.llOrderDetail = null;
      target.etReason = null;
      target.gvRefusalReason = null;
      target.btCancelAndRefund = null;
      target.btPrintAndAccept = null;
      target.llTypePending = null;
      target.btOrderCompleted = null;
      target.rlTypeDelivery = null;
      target.btOrderDelivery = null;
      target.rlTypeMaking = null;
      target.llOrderRefusal = null;

      // Listeners are removed through the saved views, since the target's fields were just nulled.
      // This lets the anonymous listeners, which capture target, be collected.
      ibBackPendingView.setOnClickListener(null);
      ibBackPendingView = null;
      btPrintPendingView.setOnClickListener(null);
      btPrintPendingView = null;
      btCancelAndRefundView.setOnClickListener(null);
      btCancelAndRefundView = null;
      btPrintAndAcceptView.setOnClickListener(null);
      btPrintAndAcceptView = null;
      btOrderCompletedView.setOnClickListener(null);
      btOrderCompletedView = null;
      btOrderDeliveryView.setOnClickListener(null);
      btOrderDeliveryView = null;

      // Cleared last, so the check at the top only rejects an unbind that has fully completed.
      this.target = null;
    }
  }
}
