/*
 * Fills the view fields of a TableListAdapter.ViewHolder by looking up each child of a grid cell
 * through a Butter Knife Finder, and clears them again on unbind. bind only creates an
 * InnerUnbinder, whose constructor does every lookup at once. The returned Unbinder keeps the
 * target until unbind nulls each field and then the target itself, so unbind can succeed only once
 * per binding.
 */
package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

/**
 * Holds no state of its own; each bind call returns a separate unbinder tied to one holder.
 */
public class TableListAdapter$ViewHolder$$ViewBinder<T extends TableListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TableListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: Butter Knife's findRequiredViewAsType fails if the id is absent
      // from source or the view is not of the given class. The quoted field name is used in that
      // failure message.
      target.itemTvTableName = finder.findRequiredViewAsType(source, R.id.item_tv_table_name, "field 'itemTvTableName'", TextView.class);
      target.itemTvOrderStatus = finder.findRequiredViewAsType(source, R.id.item_tv_order_status, "field 'itemTvOrderStatus'", TextView.class);
      target.itemTvOrderPeople = finder.findRequiredViewAsType(source, R.id.item_tv_order_people, "field 'itemTvOrderPeople'", TextView.class);
      target.itemTvOrderUnpaidPrice = finder.findRequiredViewAsType(source, R.id.item_tv_order_unpaid_price, "field 'itemTvOrderUnpaidPrice'", TextView.class);
      target.itemTvOrderTimeOrCall = finder.findRequiredViewAsType(source, R.id.item_tv_order_time_or_call, "field 'itemTvOrderTimeOrCall'", TextView.class);
      target.tableMergeFlag = finder.findRequiredViewAsType(source, R.id.table_merge_flag, "field 'tableMergeFlag'", TextView.class);
      target.tableWaitFlag = finder.findRequiredViewAsType(source, R.id.table_wait_flag, "field 'tableWaitFlag'", TextView.class);
      target.ivTableEmpty = finder.findRequiredViewAsType(source, R.id.iv_table_empty, "field 'ivTableEmpty'", ImageView.class);
      target.llTableDetail = finder.findRequiredViewAsType(source, R.id.ll_table_detail, "field 'llTableDetail'", LinearLayout.class);
      target.rlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.itemTvTableName = null;
      target.itemTvOrderStatus = null;
      target.itemTvOrderPeople = null;
      target.itemTvOrderUnpaidPrice = null;
      target.itemTvOrderTimeOrCall = null;
      target.tableMergeFlag = null;
      target.tableWaitFlag = null;
      target.ivTableEmpty = null;
      target.llTableDetail = null;
      target.rlTitleContainer = null;

      // Dropping the reference is what marks the bindings as cleared for the check above.
      this.target = null;
    }
  }
}
