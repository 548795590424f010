/*
 * Wires the views of VipDetailActivity's layout into its fields and routes ten clickable views to
 * its single onViewClicked method, then returns an unbinder that undoes both. bind looks up each
 * id in the source through the Finder and casts it to the field's type. For clickable ids it also
 * stores the view in the InnerUnbinder so that the listener can be detached later. InnerUnbinder
 * holds the target and those ten views as shared state. unbind may run only once after bind,
 * because it clears the target and then throws on a second call.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class VipDetailActivity$$ViewBinder<T extends VipDetailActivity> implements ViewBinder<T> {
  /**
   * Each lookup is a required one: ButterKnife's Finder throws if an id is absent from the source,
   * and the quoted description names the field in that error. Binding therefore fails at the first
   * missing id, and fields set before that point stay assigned.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded in it as soon as it is found.
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    // findRequiredViewAsType both finds and casts the view, so a layout element of the wrong type
    // fails here rather than later in the activity.
    target.btnRequestFocus = finder.findRequiredViewAsType(source, R.id.btn_request_focus, "field 'btnRequestFocus'", Button.class);
    // Reused for every clickable id, because those need the raw View for both the field cast and
    // the listener.
    View view;
    // Clickable ids use findRequiredView plus castView instead of findRequiredViewAsType, since
    // the same View object must also receive a listener and be stored for unbinding.
    view = finder.findRequiredView(source, R.id.tv_recharge_history, "field 'tvRechargeHistory' and method 'onViewClicked'");
    target.tvRechargeHistory = finder.castView(view, R.id.tv_recharge_history, "field 'tvRechargeHistory'");
    // Without this reference, unbind could not remove the listener, and the view would keep the
    // target activity reachable.
    unbinder.rechargeHistoryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The anonymous class captures target,
    // which is why target is final here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method, and onViewClicked decides what to do by
        // switching on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.layoutBanner = finder.findRequiredViewAsType(source, R.id.layout_banner, "field 'layoutBanner'", RelativeLayout.class);
    target.ivIcon1 = finder.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.layoutWechat = finder.findRequiredViewAsType(source, R.id.layout_wechat, "field 'layoutWechat'", RelativeLayout.class);
    target.ivIcon2 = finder.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.layoutZhifubao = finder.findRequiredViewAsType(source, R.id.layout_zhifubao, "field 'layoutZhifubao'", RelativeLayout.class);
    target.layoutBind = finder.findRequiredViewAsType(source, R.id.layout_bind, "field 'layoutBind'", RelativeLayout.class);
    target.tvNameTip = finder.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'tvNameTip'", TextView.class);
    target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.tvBalanceLabel = finder.findRequiredViewAsType(source, R.id.tv_balance_label, "field 'tvBalanceLabel'", TextView.class);
    target.tvBalancePrice = finder.findRequiredViewAsType(source, R.id.tv_balance_price, "field 'tvBalancePrice'", TextView.class);
    // Same pattern as above: bind the field, keep the view for unbinding, forward clicks.
    view = finder.findRequiredView(source, R.id.btn_goto_recharge, "field 'btnGotoRecharge' and method 'onViewClicked'");
    target.btnGotoRecharge = finder.castView(view, R.id.btn_goto_recharge, "field 'btnGotoRecharge'");
    unbinder.gotoRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCodeTip = finder.findRequiredViewAsType(source, R.id.tv_code_tip, "field 'tvCodeTip'", TextView.class);
    target.edtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.ivWriteStatusIcon = finder.findRequiredViewAsType(source, R.id.iv_write_status_icon, "field 'ivWriteStatusIcon'", ImageView.class);
    target.tvWriteStatusMsg = finder.findRequiredViewAsType(source, R.id.tv_write_status_msg, "field 'tvWriteStatusMsg'", TextView.class);
    // The rewrite button's clicks start card writing in the activity.
    view = finder.findRequiredView(source, R.id.btn_rewrite, "field 'btnRewrite' and method 'onViewClicked'");
    target.btnRewrite = finder.castView(view, R.id.btn_rewrite, "field 'btnRewrite'");
    unbinder.rewriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutWriteCard = finder.findRequiredViewAsType(source, R.id.layout_write_card, "field 'layoutWriteCard'", RelativeLayout.class);
    target.layoutCardNumber = finder.findRequiredViewAsType(source, R.id.layout_card_number, "field 'layoutCardNumber'", LinearLayout.class);
    target.tvTelTip = finder.findRequiredViewAsType(source, R.id.tv_tel_tip, "field 'tvTelTip'", TextView.class);
    target.edtTel = finder.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", EditText.class);
    target.layoutVipCardNumber = finder.findRequiredViewAsType(source, R.id.layout_vip_card_number, "field 'layoutVipCardNumber'", LinearLayout.class);
    // tvDiscount is bound as clickable, and its clicks reach onViewClicked like the others.
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onViewClicked'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    unbinder.discountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtDiscount = finder.findRequiredViewAsType(source, R.id.edt_discount, "field 'edtDiscount'", EditText.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // edtBirthday is declared as a TextView in the activity, and castView infers that target type
    // from the field.
    view = finder.findRequiredView(source, R.id.edt_birthday, "field 'edtBirthday' and method 'onViewClicked'");
    target.edtBirthday = finder.castView(view, R.id.edt_birthday, "field 'edtBirthday'");
    unbinder.birthdayEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The birthday field and its enclosing layout both forward to onViewClicked, which handles the
    // two ids in one shared case.
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onViewClicked'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'");
    unbinder.birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The credit label is registered for clicks in the same way.
    view = finder.findRequiredView(source, R.id.tv_oncredit_label, "field 'tvOncreditLabel' and method 'onViewClicked'");
    target.tvOncreditLabel = finder.castView(view, R.id.tv_oncredit_label, "field 'tvOncreditLabel'");
    unbinder.oncreditLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOncredit = finder.findRequiredViewAsType(source, R.id.tv_oncredit, "field 'tvOncredit'", TextView.class);
    target.layoutVipDiscount = finder.findRequiredViewAsType(source, R.id.layout_vip_discount, "field 'layoutVipDiscount'", LinearLayout.class);
    // Save clicks trigger the server update in onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Close and finish are separate ids that the activity handles identically.
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id differs from the field name, and onViewClicked switches on this id, not on the field.
    view = finder.findRequiredView(source, R.id.tv_finish_vip_detail, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = finder.castView(view, R.id.tv_finish_vip_detail, "field 'tvFinish'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * Holds the target plus the ten clickable views, which are the only views that need their
   * listeners removed. The other fields only need to be nulled on the target.
   */
  protected static class InnerUnbinder<T extends VipDetailActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled as the last step of unbind, so a null value marks bindings
     * as already cleared.
     */
    protected T target;

    /**
     * Each of these views is assigned during bind and cleared in unbind after its listener is
     * removed.
     */
    private View rechargeHistoryView;

    private View gotoRechargeView;

    private View rewriteView;

    private View discountView;

    private View birthdayEditView;

    private View birthdayLayoutView;

    private View oncreditLabelView;

    private View saveView;

    private View closeView;

    private View finishView;

    /**
     * Only bind constructs this, before any view is looked up.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind call fails here, because target was nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulling the activity's view fields lets the view hierarchy be collected even if the
      // activity object lives on.
      target.btnRequestFocus = null;
      target.tvRechargeHistory = null;
      target.layoutBanner = null;
      target.ivIcon1 = null;
      target.layoutWechat = null;
      target.ivIcon2 = null;
      target.layoutZhifubao = null;
      target.layoutBind = null;
      target.tvNameTip = null;
      target.edtName = null;
      target.tvBalanceLabel = null;
      target.tvBalancePrice = null;
      target.btnGotoRecharge = null;
      target.tvCodeTip = null;
      target.edtCode = null;
      target.ivWriteStatusIcon = null;
      target.tvWriteStatusMsg = null;
      target.btnRewrite = null;
      target.layoutWriteCard = null;
      target.layoutCardNumber = null;
      target.tvTelTip = null;
      target.edtTel = null;
      target.layoutVipCardNumber = null;
      target.tvDiscount = null;
      target.edtDiscount = null;
      target.tvBirthday = null;
      target.edtBirthday = null;
      target.layoutBirthday = null;
      target.tvOncreditLabel = null;
      target.tvOncredit = null;
      target.layoutVipDiscount = null;
      target.tvSave = null;
      target.tvClose = null;
      target.tvFinish = null;

      // Detaching the listener breaks the view-to-target link created by the anonymous listener.
      // Without it, the view would still call into the target after unbinding.
      rechargeHistoryView.setOnClickListener(null);
      rechargeHistoryView = null;

      gotoRechargeView.setOnClickListener(null);
      gotoRechargeView = null;

      rewriteView.setOnClickListener(null);
      rewriteView = null;

      discountView.setOnClickListener(null);
      discountView = null;

      birthdayEditView.setOnClickListener(null);
      birthdayEditView = null;

      birthdayLayoutView.setOnClickListener(null);
      birthdayLayoutView = null;

      oncreditLabelView.setOnClickListener(null);
      oncreditLabelView = null;

      saveView.setOnClickListener(null);
      saveView = null;

      closeView.setOnClickListener(null);
      closeView = null;

      finishView.setOnClickListener(null);
      finishView = null;

      // Done last so the guard above only trips once every field and listener has been cleared.
      this.target = null;
    }
  }
}
