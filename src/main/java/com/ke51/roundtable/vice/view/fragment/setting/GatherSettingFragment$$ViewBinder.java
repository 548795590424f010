/*
 * Generated binding for GatherSettingFragment. Its constructor looks up nineteen views into the
 * fragment's fields and routes clicks on seven of them to the fragment's onViewClicked. unbind
 * undoes both steps. bind only creates the InnerUnbinder; the fragment keeps it and calls unbind
 * when its view is destroyed, and a second call throws.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.suke.widget.SwitchButton;

public class GatherSettingFragment$$ViewBinder<T extends GatherSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GatherSettingFragment> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here as well as in the fragment, because unbind nulls the
     * fragment's fields first and still needs these references to remove the listeners.
     */
    private View tvCashView;

    private View tvCardView;

    private View tvScanCodeView;

    private View tvVipPayView;

    private View tvFenView;

    private View tvJiaoView;

    private View tvYuanView;

    /**
     * target is final so the anonymous click listeners below can capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // For a clickable id the view is found once as a plain View and then cast to the field's
      // type. The description names both the field and the method, so a missing id reports both
      // uses. findRequiredView fails if the id is not in the layout.
      view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash' and method 'onViewClicked'");
      target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
      tvCashView = view;
      // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
      // pending, so a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Tip and layout views take no clicks, so they are fetched in one step that also checks
      // their type.
      target.tvCashTip = finder.findRequiredViewAsType(source, R.id.tv_cash_tip, "field 'tvCashTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard' and method 'onViewClicked'");
      target.tvCard = finder.castView(view, R.id.tv_card, "field 'tvCard'");
      tvCardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvCardTip = finder.findRequiredViewAsType(source, R.id.tv_card_tip, "field 'tvCardTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_scan_code, "field 'tvScanCode' and method 'onViewClicked'");
      target.tvScanCode = finder.castView(view, R.id.tv_scan_code, "field 'tvScanCode'");
      tvScanCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvScanCodeTip = finder.findRequiredViewAsType(source, R.id.tv_scan_code_tip, "field 'tvScanCodeTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_vip_pay, "field 'tvVipPay' and method 'onViewClicked'");
      target.tvVipPay = finder.castView(view, R.id.tv_vip_pay, "field 'tvVipPay'");
      tvVipPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvVipTip = finder.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tvVipTip'", TextView.class);
      // llDefaultPay and the switches below are bound only as fields; the fragment attaches the
      // switch listeners itself.
      target.llDefaultPay = finder.findRequiredViewAsType(source, R.id.ll_default_pay, "field 'llDefaultPay'", LinearLayout.class);
      target.sbAutoErase = finder.findRequiredViewAsType(source, R.id.sb_auto_erase, "field 'sbAutoErase'", SwitchButton.class);
      // Field name and id differ here (sbRound from sb_erase_round); the error description uses
      // the field name.
      target.sbRound = finder.findRequiredViewAsType(source, R.id.sb_erase_round, "field 'sbRound'", SwitchButton.class);
      view = finder.findRequiredView(source, R.id.tv_fen, "field 'tvFen' and method 'onViewClicked'");
      target.tvFen = finder.castView(view, R.id.tv_fen, "field 'tvFen'");
      tvFenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvFenTip = finder.findRequiredViewAsType(source, R.id.tv_fen_tip, "field 'tvFenTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_jiao, "field 'tvJiao' and method 'onViewClicked'");
      target.tvJiao = finder.castView(view, R.id.tv_jiao, "field 'tvJiao'");
      tvJiaoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvJiaoTip = finder.findRequiredViewAsType(source, R.id.tv_jiao_tip, "field 'tvJiaoTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan' and method 'onViewClicked'");
      target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
      tvYuanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvYuanTip = finder.findRequiredViewAsType(source, R.id.tv_yuan_tip, "field 'tvYuanTip'", TextView.class);
      target.llEraseChangeSet = finder.findRequiredViewAsType(source, R.id.ll_auto_erase_set, "field 'llEraseChangeSet'", LinearLayout.class);
      // Also bound under a different id: sb_auto_fraction_by_discount.
      target.sbAutoFractionAfterDiscount = finder.findRequiredViewAsType(source, R.id.sb_auto_fraction_by_discount, "field 'sbAutoFractionAfterDiscount'", SwitchButton.class);
    }

    @Override
    public void unbind() {
      // The target is copied to a local and the field is nulled first, so a second unbind throws
      // instead of clearing twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling the fragment's fields drops its references to the destroyed view tree. Fragment
      // code that reads them after onDestroyView gets null.
      target.tvCash = null;
      target.tvCashTip = null;
      target.tvCard = null;
      target.tvCardTip = null;
      target.tvScanCode = null;
      target.tvScanCodeTip = null;
      target.tvVipPay = null;
      target.tvVipTip = null;
      target.llDefaultPay = null;
      target.sbAutoErase = null;
      target.sbRound = null;
      target.tvFen = null;
      target.tvFenTip = null;
      target.tvJiao = null;
      target.tvJiaoTip = null;
      target.tvYuan = null;
      target.tvYuanTip = null;
      target.llEraseChangeSet = null;
      target.sbAutoFractionAfterDiscount = null;

      // Listeners are cleared through the binder's own view references. Without this step the
      // views would keep listeners that capture the fragment.
      tvCashView.setOnClickListener(null);
      tvCashView = null;
      tvCardView.setOnClickListener(null);
      tvCardView = null;
      tvScanCodeView.setOnClickListener(null);
      tvScanCodeView = null;
      tvVipPayView.setOnClickListener(null);
      tvVipPayView = null;
      tvFenView.setOnClickListener(null);
      tvFenView = null;
      tvJiaoView.setOnClickListener(null);
      tvJiaoView = null;
      tvYuanView.setOnClickListener(null);
      tvYuanView = null;
    }
  }
}
