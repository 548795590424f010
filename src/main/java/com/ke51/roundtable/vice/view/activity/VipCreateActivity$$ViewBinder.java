/*
 * Connects the view fields of VipCreateActivity to views in its layout and sends clicks on four of
 * those views to its onViewClicked method. bind creates an InnerUnbinder, and that constructor
 * does every lookup and every listener setup. unbind later nulls the same fields and removes the
 * listeners. Each binding can be unbound once, because unbind clears the target and a second call
 * throws.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class VipCreateActivity$$ViewBinder<T extends VipCreateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the binding work happens in the constructor, so the returned object exists only to undo
    // it later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipCreateActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields keep the clickable views so unbind can remove their listeners.
     * tvPendingBack has no field on the target, so this is its only reference.
     */
    private View tvPendingBackView;

    private View tvMemberAddView;

    private View tvAutoCreateCardNoView;

    private View btnRewriteView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for each view that gets a click listener. Each one is first stored in
      // its own field below, before the local is overwritten.
      View view;
      // The quoted description names the field in the error Butter Knife raises when the view is
      // missing or has the wrong type.
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
      target.edtTel = finder.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_member_add, "field 'tvMemberAdd' and method 'onViewClicked'");
      target.tvMemberAdd = (TextView) finder.castView(view, R.id.tv_member_add, "field 'tvMemberAdd'");
      tvMemberAddView = view;
      // The debouncing listener drops a click that arrives before the previous one has been
      // handled, so a quick double tap reaches onViewClicked once. All four listeners call the
      // same method, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.edtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_auto_create_card_no, "field 'tvAutoCreateCardNo' and method 'onViewClicked'");
      target.tvAutoCreateCardNo = (TextView) finder.castView(view, R.id.tv_auto_create_card_no, "field 'tvAutoCreateCardNo'");
      tvAutoCreateCardNoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_rewrite, "field 'btnRewrite' and method 'onViewClicked'");
      target.btnRewrite = (Button) finder.castView(view, R.id.btn_rewrite, "field 'btnRewrite'");
      btnRewriteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.ivWriteStatusIcon = finder.findRequiredViewAsType(source, R.id.iv_write_status_icon, "field 'ivWriteStatusIcon'", ImageView.class);
      target.tvWriteStatusMsg = finder.findRequiredViewAsType(source, R.id.tv_write_status_msg, "field 'tvWriteStatusMsg'", TextView.class);
      target.rlCardNo = finder.findRequiredViewAsType(source, R.id.rl_card_no, "field 'rlCardNo'", RelativeLayout.class);
      target.tvTelTip = finder.findRequiredViewAsType(source, R.id.tv_tel_tip, "field 'tvTelTip'", TextView.class);
      target.layoutWriteCard = finder.findRequiredViewAsType(source, R.id.layout_write_card, "field 'layoutWriteCard'", RelativeLayout.class);
      // Only the click method is bound here, so the view is cast to nothing and is not stored on
      // the target.
      view = finder.findRequiredView(source, R.id.tv_pending_back, "method 'onViewClicked'");
      tvPendingBackView = view;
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
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.edtName = null;
      target.edtTel = null;
      target.tvMemberAdd = null;
      target.edtCode = null;
      target.tvAutoCreateCardNo = null;
      target.btnRewrite = null;
      target.ivWriteStatusIcon = null;
      target.tvWriteStatusMsg = null;
      target.rlCardNo = null;
      target.tvTelTip = null;
      target.layoutWriteCard = null;

      // Removing the listeners stops the views from holding the anonymous listeners, which keep a
      // reference to the activity.
      tvMemberAddView.setOnClickListener(null);
      tvMemberAddView = null;
      tvAutoCreateCardNoView.setOnClickListener(null);
      tvAutoCreateCardNoView = null;
      btnRewriteView.setOnClickListener(null);
      btnRewriteView = null;
      tvPendingBackView.setOnClickListener(null);
      tvPendingBackView = null;

      // Clearing the target last makes any later unbind call throw.
      this.target = null;
    }
  }
}
