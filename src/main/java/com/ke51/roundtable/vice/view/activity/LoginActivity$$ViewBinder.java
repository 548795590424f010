/*
 * Wires LoginActivity's view fields and click handling to its inflated layout in the ButterKnife
 * ViewBinder form. bind builds an InnerUnbinder whose constructor looks up each required view by
 * id and assigns it into the activity's fields. It also attaches click listeners to the bind,
 * login and switch views, and all three forward to the activity's single onViewClicked. unbind
 * reverses this by clearing the fields and detaching those listeners, and it may run only once per
 * bind.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

/**
 * The type bound is LoginActivity so this code can write the activity's package-private view
 * fields directly.
 */
public class LoginActivity$$ViewBinder<T extends com.ke51.roundtable.vice.view.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookup and listener work happens in the InnerUnbinder constructor, and the returned
    // object is what the caller keeps to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.activity.LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener; the activity's btBindHost field is
     * cleared separately.
     */
    private View bindHostView;

    private View loginView;

    private View switchView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: it is looked up as a plain View and then cast, so one
      // instance gets both the field and the listener.
      View view;
      // findRequiredViewAsType throws if the id is missing from the layout or has another type,
      // and the quoted description goes into that error.
      target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
      target.llBindContainer = finder.findRequiredViewAsType(source, R.id.ll_bind__container, "field 'llBindContainer'", LinearLayout.class);
      target.llLoginContainer = finder.findRequiredViewAsType(source, R.id.ll_login_container, "field 'llLoginContainer'", LinearLayout.class);
      target.etShopId = finder.findRequiredViewAsType(source, R.id.et_shop_id, "field 'etShopId'", EditText.class);
      target.etTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      target.etHostIp = finder.findRequiredViewAsType(source, R.id.et_host_ip, "field 'etHostIp'", EditText.class);
      target.etSyncPassword = finder.findRequiredViewAsType(source, R.id.et_sync_password, "field 'etSyncPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.bt_bind_host, "field 'btBindHost' and method 'onViewClicked'");
      target.btBindHost = (Button) finder.castView(view, R.id.bt_bind_host, "field 'btBindHost'");
      bindHostView = view;
      // DebouncingOnClickListener ignores further clicks until its posted re-enable runnable runs,
      // which guards against repeated clicks delivered in the same frame.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three handlers call the same method, which branches on the clicked view's id.
          target.onViewClicked(p0);
        }
      });
      target.tvHostAddress = finder.findRequiredViewAsType(source, R.id.tv_host_ad, "field 'tvHostAddress'", TextView.class);
      view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
      target.btLogin = (Button) finder.castView(view, R.id.bt_login, "field 'btLogin'");
      loginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
      target.tvSwitch = (TextView) finder.castView(view, R.id.tv_switch, "field 'tvSwitch'");
      switchView = view;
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
      // A second unbind fails here, before it would reach the listener views that were already
      // nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.root = null;
      target.llBindContainer = null;
      target.llLoginContainer = null;
      target.etShopId = null;
      target.etTel = null;
      target.etPassword = null;
      target.etHostIp = null;
      target.etSyncPassword = null;
      target.btBindHost = null;
      target.tvHostAddress = null;
      target.btLogin = null;
      target.llTitle = null;
      target.tvSwitch = null;

      // Removing the listeners stops the anonymous classes, which capture target, from keeping the
      // activity reachable through the views.
      bindHostView.setOnClickListener(null);
      bindHostView = null;
      loginView.setOnClickListener(null);
      loginView = null;
      switchView.setOnClickListener(null);
      switchView = null;

      // Clearing target last is what makes a later unbind call throw.
      this.target = null;
    }
  }
}
