/*
 * Connects PendingOrderActivity's view fields to the views in its layout and routes clicks from
 * five of them to the activity's onViewClicked. bind creates an InnerUnbinder whose constructor
 * does every lookup. The unbinder keeps the activity and the five clickable views so that unbind
 * can later null each bound field, detach the listeners and drop the activity. Lookups use Butter
 * Knife's required variants, which throw when an id is missing from the source, so the layout must
 * contain each listed id.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

// Generated code from Butter Knife. Do not modify!
public class PendingOrderActivity$$ViewBinder<T extends com.ke51.roundtable.vice.view.activity.PendingOrderActivity> implements ViewBinder<T> {
  /**
   * Each call returns a new unbinder holding its own references, so one binding can be cleared
   * without touching another.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.activity.PendingOrderActivity> implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the binding as already cleared.
     */
    protected T target;

    /**
     * These five fields keep each view that got a click listener so unbind can remove it; views
     * bound without a listener are not kept.
     */
    private View view2131231447;

    private View view2131230955;

    private View view2131230972;

    private View view2131231395;

    private View view2131231446;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Clickable views follow one pattern: look the view up, cast it into the activity field,
      // remember it, then attach a listener. The description string is used only in the error
      // message when the view is missing or of the wrong type.
      view = finder.findRequiredView(source, R.id.tv_pending_back, "field 'tvPendingBack' and method 'onViewClicked'");
      target.tvPendingBack = finder.castView(view, R.id.tv_pending_back, "field 'tvPendingBack'");
      view2131231447 = view;
      // Butter Knife's debouncing listener ignores clicks that arrive before it re-enables itself
      // on the main thread, so a fast double tap reaches onViewClicked once. All five listeners
      // call the same method, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Plain fields are looked up and checked against the expected class in one step, so a type
      // mismatch fails at bind time rather than on first use.
      target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
      target.editSearch = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_clear_search_keyword, "field 'ivClearSearchKeyword' and method 'onViewClicked'");
      target.ivClearSearchKeyword = finder.castView(view, R.id.iv_clear_search_keyword, "field 'ivClearSearchKeyword'");
      view2131230955 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_pending_refresh, "field 'ivPendingRefresh' and method 'onViewClicked'");
      target.ivPendingRefresh = finder.castView(view, R.id.iv_pending_refresh, "field 'ivPendingRefresh'");
      view2131230972 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.rbPendingAll = finder.findRequiredViewAsType(source, R.id.rb_pending_all, "field 'rbPendingAll'", RadioButton.class);
      target.rbPendingOutside = finder.findRequiredViewAsType(source, R.id.rb_pending_outside, "field 'rbPendingOutside'", RadioButton.class);
      target.rbPendingOther = finder.findRequiredViewAsType(source, R.id.rb_pending_other, "field 'rbPendingOther'", RadioButton.class);
      // The two radio groups are bound here without listeners; the activity registers itself as
      // their change listener after binding.
      target.rgChanelPicker = finder.findRequiredViewAsType(source, R.id.rg_pending_channel_picker, "field 'rgChanelPicker'", RadioGroup.class);
      target.rgStatusPicker = finder.findRequiredViewAsType(source, R.id.rg_pending_status_picker, "field 'rgStatusPicker'", RadioGroup.class);
      view = finder.findRequiredView(source, R.id.tv_look_up_history, "field 'tvLookUpHistory' and method 'onViewClicked'");
      target.tvLookUpHistory = finder.castView(view, R.id.tv_look_up_history, "field 'tvLookUpHistory'");
      view2131231395 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_pending_all_cook, "field 'tvPendingAllCook' and method 'onViewClicked'");
      target.tvPendingAllCook = finder.castView(view, R.id.tv_pending_all_cook, "field 'tvPendingAllCook'");
      view2131231446 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvAllFinishdelivery = finder.findRequiredViewAsType(source, R.id.tv_all_finishdelivery, "field 'tvAllFinishdelivery'", TextView.class);
      target.rbPendingOrderAll = finder.findRequiredViewAsType(source, R.id.rb_pending_order_all, "field 'rbPendingOrderAll'", RadioButton.class);
      target.rbPendingOrderPending = finder.findRequiredViewAsType(source, R.id.rb_pending_order_pending, "field 'rbPendingOrderPending'", RadioButton.class);
      target.rbPendingOrderMaking = finder.findRequiredViewAsType(source, R.id.rb_pending_order_making, "field 'rbPendingOrderMaking'", RadioButton.class);
      target.rbPendingOrderDelivery = finder.findRequiredViewAsType(source, R.id.rb_pending_order_delivery, "field 'rbPendingOrderDelivery'", RadioButton.class);
      target.gvPendingOrders = finder.findRequiredViewAsType(source, R.id.gv_pending_orders, "field 'gvPendingOrders'", GridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind fails here instead of dereferencing the views below that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this point any access to these activity fields throws NullPointerException until the
      // activity is bound again.
      target.tvPendingBack = null;
      target.imgSearch = null;
      target.editSearch = null;
      target.ivClearSearchKeyword = null;
      target.ivPendingRefresh = null;
      target.rbPendingAll = null;
      target.rbPendingOutside = null;
      target.rbPendingOther = null;
      target.rgChanelPicker = null;
      target.rgStatusPicker = null;
      target.tvLookUpHistory = null;
      target.tvPendingAllCook = null;
      target.tvAllFinishdelivery = null;
      target.rbPendingOrderAll = null;
      target.rbPendingOrderPending = null;
      target.rbPendingOrderMaking = null;
      target.rbPendingOrderDelivery = null;
      target.gvPendingOrders = null;

      // Detaching the listeners also drops the anonymous listener objects, which hold a reference
      // to the activity.
      view2131231447.setOnClickListener(null);
      view2131231447 = null;
      view2131230955.setOnClickListener(null);
      view2131230955 = null;
      view2131230972.setOnClickListener(null);
      view2131230972 = null;
      view2131231395.setOnClickListener(null);
      view2131231395 = null;
      view2131231446.setOnClickListener(null);
      view2131231446 = null;

      // Cleared last, so the check at the top recognises a binding that has already been unbound.
      this.target = null;
    }
  }
}
