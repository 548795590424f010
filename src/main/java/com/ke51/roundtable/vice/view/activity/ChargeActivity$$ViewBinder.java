/*
 * Wires a ChargeActivity to its layout. bind hands the finder and view source to an InnerUnbinder.
 * Its constructor looks up each required view by resource id and stores it in the activity's
 * package-level fields. It also routes clicks on the three pay-type buttons and on the
 * pending-back view to the activity's onViewClicked. unbind must come after bind and only once; it
 * clears those fields and detaches the listeners.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay;

public class ChargeActivity$$ViewBinder<T extends com.ke51.roundtable.vice.view.activity.ChargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh unbinder, so the views are resolved and the listeners attached anew
    // for the given source.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.activity.ChargeActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are held here, apart from the activity fields, so unbind can remove their
     * listeners; the pending-back view has no activity field and is reachable only through its
     * field here.
     */
    private View viewPayTypeCash;

    private View viewPayTypeBankCard;

    private View viewPayTypeQrCode;

    private View viewPendingBack;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is absent from the source or the view has another
      // type; the quoted string names the field in that error.
      target.keyboard = finder.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", KeyBoardViewForPay.class);
      target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
      target.tvRealyInMoneyLabel = finder.findRequiredViewAsType(source, R.id.tv_realy_in_money_label, "field 'tvRealyInMoneyLabel'", TextView.class);
      target.tvRealyInMoney = finder.findRequiredViewAsType(source, R.id.tv_realy_in_money, "field 'tvRealyInMoney'", TextView.class);
      target.tvGiveChange = finder.findRequiredViewAsType(source, R.id.tv_give_change, "field 'tvGiveChange'", TextView.class);
      // The view is fetched untyped first because it serves both as the button field and as the
      // click target kept for unbind.
      view = finder.findRequiredView(source, R.id.btn_pay_type_cash, "field 'btnPayTypeCash' and method 'onViewClicked'");
      target.btnPayTypeCash = (Button) finder.castView(view, R.id.btn_pay_type_cash, "field 'btnPayTypeCash'");
      viewPayTypeCash = view;
      // The debouncing listener drops a click that arrives right after another, which limits
      // repeated taps; every listener here forwards to the same onViewClicked, which tells the
      // views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_pay_type_bank_card, "field 'btnPayTypeBankCard' and method 'onViewClicked'");
      target.btnPayTypeBankCard = (Button) finder.castView(view, R.id.btn_pay_type_bank_card, "field 'btnPayTypeBankCard'");
      viewPayTypeBankCard = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_pay_type_qr_code, "field 'btnPayTypeQrCode' and method 'onViewClicked'");
      target.btnPayTypeQrCode = (Button) finder.castView(view, R.id.btn_pay_type_qr_code, "field 'btnPayTypeQrCode'");
      viewPayTypeQrCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.tvGetPrice = finder.findRequiredViewAsType(source, R.id.tv_get_price, "field 'tvGetPrice'", TextView.class);
      // Only a click handler is bound here; the activity keeps no field for this view.
      view = finder.findRequiredView(source, R.id.tv_pending_back, "method 'onViewClicked'");
      viewPendingBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that already ran, so a second unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.keyboard = null;
      target.tvTotalPrice = null;
      target.tvRealyInMoneyLabel = null;
      target.tvRealyInMoney = null;
      target.tvGiveChange = null;
      target.btnPayTypeCash = null;
      target.btnPayTypeBankCard = null;
      target.btnPayTypeQrCode = null;
      target.tvGetPrice = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the activity.
      viewPayTypeCash.setOnClickListener(null);
      viewPayTypeCash = null;
      viewPayTypeBankCard.setOnClickListener(null);
      viewPayTypeBankCard = null;
      viewPayTypeQrCode.setOnClickListener(null);
      viewPayTypeQrCode = null;
      viewPendingBack.setOnClickListener(null);
      viewPendingBack = null;

      this.target = null;
    }
  }
}
