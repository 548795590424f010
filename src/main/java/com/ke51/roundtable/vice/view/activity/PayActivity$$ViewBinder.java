/*
 * Connects a PayActivity to the views of its inflated layout, and later disconnects them. bind
 * hands the target, the Finder and the view source to a new InnerUnbinder. Its constructor looks
 * up each required view by R.id, casts it into the matching package-private field of the activity,
 * and gives each clickable view a DebouncingOnClickListener that forwards to target.onViewClicked.
 * The same InnerUnbinder keeps the clickable views so that unbind can null the activity fields,
 * remove the listeners and drop its own references. The activity's fields are valid only between
 * bind and unbind, and unbind can run only once.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay;

/**
 * T may be PayActivity or any subclass. The fields written below are package-private in
 * PayActivity, so this class has to stay in the same package.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup happens eagerly in the InnerUnbinder constructor. A layout that lacks any of
    // the required ids therefore fails during binding, not at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and one reference for each view that received a click listener. Those
   * references exist so unbind can detach the listeners after the activity's own fields have
   * already been nulled.
   */
  protected static class InnerUnbinder<T extends PayActivity> implements Unbinder {
    private View view_hide;

    private View view_pay_close;

    private View view_is_auto_fraction;

    private View view_fraction_price;

    private View view_real_pay_desc;

    private View view_real_pay;

    private View view_combo_pay;

    private View view_pay_method_cash;

    private View view_pay_method_bank_card;

    private View view_pay_method_qr_code;

    private View view_pay_method_balance;

    private View view_pay_method_other1;

    private View view_pay_method_other2;

    private View view_coupon_pay_control;

    private View view_discount_pay_control;

    private View view_debt_pay_control;

    private View view_vip_pay_control;

    /**
     * Null after unbind; the guard at the top of unbind reads it.
     */
    protected T target;

    /**
     * Each view comes from finder through source, which is whatever the caller passed to bind. The
     * description strings name the field and method and appear only in the error raised when an id
     * is missing or a view has the wrong type.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for each clickable view. It carries the looked-up view through the
      // cast, the saved reference and the listener registration.
      View view;
      // findRequiredView throws when bt_hide is absent from source, so every id listed here must
      // exist in the layout given to bind.
      view = finder.findRequiredView(source, R.id.bt_hide, "field 'btHide' and method 'onViewClicked'");
      target.btHide = finder.castView(view, R.id.bt_hide, "field 'btHide'");
      view_hide = view;
      // DebouncingOnClickListener ignores a click that arrives before its re-enable step, posted
      // after the previous click, has run on the main thread, so a fast double tap reaches
      // onViewClicked once. Every clickable view routes to the same onViewClicked, which tells
      // them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_pay_close, "field 'btPayClose' and method 'onViewClicked'");
      target.btPayClose = finder.castView(view, R.id.bt_pay_close, "field 'btPayClose'");
      view_pay_close = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Display-only views go through findRequiredViewAsType, which combines lookup and cast, and
      // no listener reference is kept for them.
      target.tvTotalPriceLabel = finder.findRequiredViewAsType(source, R.id.tv_total_price_label, "field 'tvTotalPriceLabel'", TextView.class);
      target.tvNeedPayPrice = finder.findRequiredViewAsType(source, R.id.tv_need_pay_price, "field 'tvNeedPayPrice'", TextView.class);
      target.tvPaidPrice = finder.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tvPaidPrice'", TextView.class);
      target.tvCouponPrice = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
      target.tvNeedPayDesc = finder.findRequiredViewAsType(source, R.id.tv_need_pay_desc, "field 'tvNeedPayDesc'", TextView.class);
      target.tvFractionPriceLabel = finder.findRequiredViewAsType(source, R.id.tv_fraction_price_label, "field 'tvFractionPriceLabel'", TextView.class);
      // onViewClicked does nothing for tv_is_auto_fraction, but the view still gets the debounced
      // listener.
      view = finder.findRequiredView(source, R.id.tv_is_auto_fraction, "field 'tvIsAutoFraction' and method 'onViewClicked'");
      target.tvIsAutoFraction = finder.castView(view, R.id.tv_is_auto_fraction, "field 'tvIsAutoFraction'");
      view_is_auto_fraction = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.layoutFractionLabel = finder.findRequiredViewAsType(source, R.id.layout_fraction_label, "field 'layoutFractionLabel'", RelativeLayout.class);
      // Tapping the fraction amount or the real-pay amount makes onViewClicked point the on-screen
      // keyboard at that text view.
      view = finder.findRequiredView(source, R.id.tv_fraction_price, "field 'tvFractionPrice' and method 'onViewClicked'");
      target.tvFractionPrice = finder.castView(view, R.id.tv_fraction_price, "field 'tvFractionPrice'");
      view_fraction_price = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.layoutFirstGrid = finder.findRequiredViewAsType(source, R.id.layout_first_grid, "field 'layoutFirstGrid'", LinearLayout.class);
      target.tvRealPayLabel = finder.findRequiredViewAsType(source, R.id.tv_real_pay_label, "field 'tvRealPayLabel'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_real_pay_desc, "field 'tvRealPayDesc' and method 'onViewClicked'");
      target.tvRealPayDesc = finder.castView(view, R.id.tv_real_pay_desc, "field 'tvRealPayDesc'");
      view_real_pay_desc = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.layoutRealPayLabel = finder.findRequiredViewAsType(source, R.id.layout_real_pay_label, "field 'layoutRealPayLabel'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay' and method 'onViewClicked'");
      target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
      view_real_pay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.layoutRealPay = finder.findRequiredViewAsType(source, R.id.layout_real_pay, "field 'layoutRealPay'", RelativeLayout.class);
      target.tvGiveChangeLabel = finder.findRequiredViewAsType(source, R.id.tv_give_change_label, "field 'tvGiveChangeLabel'", TextView.class);
      target.tvGiveChange = finder.findRequiredViewAsType(source, R.id.tv_give_change, "field 'tvGiveChange'", TextView.class);
      target.layoutGiveChange = finder.findRequiredViewAsType(source, R.id.layout_give_change, "field 'layoutGiveChange'", RelativeLayout.class);
      target.layoutSecondGrid = finder.findRequiredViewAsType(source, R.id.layout_second_grid, "field 'layoutSecondGrid'", LinearLayout.class);
      // divider2 stays a plain View, so it needs no cast.
      target.divider2 = finder.findRequiredView(source, R.id.divider_2, "field 'divider2'");
      // Check boxes receive the click after Android has already toggled their checked state. Both
      // payMethodSelected and the combo branch of onViewClicked rely on that order.
      view = finder.findRequiredView(source, R.id.cb_combo_pay, "field 'cbComboPay' and method 'onViewClicked'");
      target.cbComboPay = finder.castView(view, R.id.cb_combo_pay, "field 'cbComboPay'");
      view_combo_pay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The six pay-method boxes bound from here on are also collected by the activity into
      // mCheckBoxs, in the order cash, bank card, QR code, balance, other1, other2.
      view = finder.findRequiredView(source, R.id.cb_pay_method_cash, "field 'cbPayMethodCash' and method 'onViewClicked'");
      target.cbPayMethodCash = finder.castView(view, R.id.cb_pay_method_cash, "field 'cbPayMethodCash'");
      view_pay_method_cash = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_pay_method_bank_card, "field 'cbPayMethodBankCard' and method 'onViewClicked'");
      target.cbPayMethodBankCard = finder.castView(view, R.id.cb_pay_method_bank_card, "field 'cbPayMethodBankCard'");
      view_pay_method_bank_card = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_pay_method_qr_code, "field 'cbPayMethodQrCode' and method 'onViewClicked'");
      target.cbPayMethodQrCode = finder.castView(view, R.id.cb_pay_method_qr_code, "field 'cbPayMethodQrCode'");
      view_pay_method_qr_code = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // onViewClicked unchecks the balance box again when the order has no member.
      view = finder.findRequiredView(source, R.id.cb_pay_method_balance, "field 'cbPayMethodBalance' and method 'onViewClicked'");
      target.cbPayMethodBalance = finder.castView(view, R.id.cb_pay_method_balance, "field 'cbPayMethodBalance'");
      view_pay_method_balance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_pay_method_other1, "field 'cbPayMethodOther1' and method 'onViewClicked'");
      target.cbPayMethodOther1 = finder.castView(view, R.id.cb_pay_method_other1, "field 'cbPayMethodOther1'");
      view_pay_method_other1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // When the shop has more than two custom pay methods, the activity replaces this listener on
      // cb_pay_method_other2 with its own, since a view holds only one OnClickListener.
      view = finder.findRequiredView(source, R.id.cb_pay_method_other2, "field 'cbPayMethodOther2' and method 'onViewClicked'");
      target.cbPayMethodOther2 = finder.castView(view, R.id.cb_pay_method_other2, "field 'cbPayMethodOther2'");
      view_pay_method_other2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.layoutPayMethod = finder.findRequiredViewAsType(source, R.id.layout_pay_method, "field 'layoutPayMethod'", LinearLayout.class);
      // Typed as KeyBoardViewForPay so the activity can call its setTextView and setListener
      // directly.
      target.keyboard = finder.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", KeyBoardViewForPay.class);
      // The layout id bt_table_copy fills the field btCouponPayControl. onViewClicked matches the
      // same id to open the coupon dialog, so the two must change together.
      view = finder.findRequiredView(source, R.id.bt_table_copy, "field 'btCouponPayControl' and method 'onViewClicked'");
      target.btCouponPayControl = finder.castView(view, R.id.bt_table_copy, "field 'btCouponPayControl'");
      view_coupon_pay_control = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_discount_pay_control, "field 'btDiscountPayControl' and method 'onViewClicked'");
      target.btDiscountPayControl = finder.castView(view, R.id.bt_discount_pay_control, "field 'btDiscountPayControl'");
      view_discount_pay_control = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_debt_pay_control, "field 'btDebtPayControl' and method 'onViewClicked'");
      target.btDebtPayControl = finder.castView(view, R.id.bt_debt_pay_control, "field 'btDebtPayControl'");
      view_debt_pay_control = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvVipName = finder.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
      // llVipPayControl is a container whose click starts the member search in onViewClicked.
      view = finder.findRequiredView(source, R.id.ll_vip_pay_control, "field 'llVipPayControl' and method 'onViewClicked'");
      target.llVipPayControl = finder.castView(view, R.id.ll_vip_pay_control, "field 'llVipPayControl'");
      view_vip_pay_control = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Copied to a local so the nulling below works on a stable reference, even though
      // this.target is cleared at the end.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field lets the activity's views be released. Activity code that
      // touches these fields after unbind gets a NullPointerException.
      target.btHide = null;
      target.btPayClose = null;
      target.tvTotalPriceLabel = null;
      target.tvNeedPayPrice = null;
      target.tvPaidPrice = null;
      target.tvCouponPrice = null;
      target.tvNeedPayDesc = null;
      target.tvFractionPriceLabel = null;
      target.tvIsAutoFraction = null;
      target.layoutFractionLabel = null;
      target.tvFractionPrice = null;
      target.layoutFirstGrid = null;
      target.tvRealPayLabel = null;
      target.tvRealPayDesc = null;
      target.layoutRealPayLabel = null;
      target.tvRealPay = null;
      target.layoutRealPay = null;
      target.tvGiveChangeLabel = null;
      target.tvGiveChange = null;
      target.layoutGiveChange = null;
      target.layoutSecondGrid = null;
      target.divider2 = null;
      target.cbComboPay = null;
      target.cbPayMethodCash = null;
      target.cbPayMethodBankCard = null;
      target.cbPayMethodQrCode = null;
      target.cbPayMethodBalance = null;
      target.cbPayMethodOther1 = null;
      target.cbPayMethodOther2 = null;
      target.layoutPayMethod = null;
      target.keyboard = null;
      target.btCouponPayControl = null;
      target.btDiscountPayControl = null;
      target.btDebtPayControl = null;
      target.tvVipName = null;
      target.llVipPayControl = null;

      // Removing each listener drops the anonymous DebouncingOnClickListener, which captures
      // target, so the view tree no longer holds the activity.
      view_hide.setOnClickListener(null);
      view_hide = null;
      view_pay_close.setOnClickListener(null);
      view_pay_close = null;
      view_is_auto_fraction.setOnClickListener(null);
      view_is_auto_fraction = null;
      view_fraction_price.setOnClickListener(null);
      view_fraction_price = null;
      view_real_pay_desc.setOnClickListener(null);
      view_real_pay_desc = null;
      view_real_pay.setOnClickListener(null);
      view_real_pay = null;
      view_combo_pay.setOnClickListener(null);
      view_combo_pay = null;
      view_pay_method_cash.setOnClickListener(null);
      view_pay_method_cash = null;
      view_pay_method_bank_card.setOnClickListener(null);
      view_pay_method_bank_card = null;
      view_pay_method_qr_code.setOnClickListener(null);
      view_pay_method_qr_code = null;
      view_pay_method_balance.setOnClickListener(null);
      view_pay_method_balance = null;
      view_pay_method_other1.setOnClickListener(null);
      view_pay_method_other1 = null;
      view_pay_method_other2.setOnClickListener(null);
      view_pay_method_other2 = null;
      view_coupon_pay_control.setOnClickListener(null);
      view_coupon_pay_control = null;
      view_discount_pay_control.setOnClickListener(null);
      view_discount_pay_control = null;
      view_debt_pay_control.setOnClickListener(null);
      view_debt_pay_control = null;
      view_vip_pay_control.setOnClickListener(null);
      view_vip_pay_control = null;

      // Cleared last; from here on, the guard at the top of unbind rejects any further call.
      this.target = null;
    }
  }
}
