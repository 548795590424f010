/*
 * Wires the views of GoodsManagerActivity through ButterKnife. bind builds an InnerUnbinder, whose
 * constructor looks up each required view in source, stores four of them in the activity's fields
 * and sends clicks from three views to the activity's single onViewClicked handler. The unbinder
 * keeps its own references to the clicked views so that unbind can detach their listeners. unbind
 * can run only once.
 */
package com.ke51.roundtable.vice.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class GoodsManagerActivity$$ViewBinder<T extends GoodsManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the constructor, so a required view that is missing from the layout
    // fails at bind time rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GoodsManagerActivity> implements Unbinder {
    protected T target;

    /**
     * These are held apart from the target's fields because unbind needs them to remove listeners;
     * the back view and the classification view have no target field at all.
     */
    private View clearSearchKeywordView;

    private View tvPendingBackView;

    private View layoutShowClassificationView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.editSearchGoods = finder.findRequiredViewAsType(source, R.id.edit_search_goods, "field 'editSearchGoods'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_clear_search_keyword_goods, "field 'ivClearSearchKeywordGoods' and method 'onViewClicked'");
      target.ivClearSearchKeywordGoods = (ImageView) finder.castView(view, R.id.iv_clear_search_keyword_goods, "field 'ivClearSearchKeywordGoods'");
      clearSearchKeywordView = view;
      // The debouncing listener drops a click that comes right after another, so one tap cannot
      // run onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.tvClassification = finder.findRequiredViewAsType(source, R.id.tv_classification, "field 'tvClassification'", TextView.class);
      target.lvGoodsManager = finder.findRequiredViewAsType(source, R.id.lv_goods_manager, "field 'lvGoodsManager'", ListView.class);
      view = finder.findRequiredView(source, R.id.tv_pending_back, "method 'onViewClicked'");
      tvPendingBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_show_classification, "method 'onViewClicked'");
      layoutShowClassificationView = view;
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
      // A second call throws, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editSearchGoods = null;
      target.ivClearSearchKeywordGoods = null;
      target.tvClassification = null;
      target.lvGoodsManager = null;

      // Clearing the listeners means these views no longer hold anonymous classes that reference
      // the activity.
      clearSearchKeywordView.setOnClickListener(null);
      clearSearchKeywordView = null;
      tvPendingBackView.setOnClickListener(null);
      tvPendingBackView = null;
      layoutShowClassificationView.setOnClickListener(null);
      layoutShowClassificationView = null;

      this.target = null;
    }
  }
}
