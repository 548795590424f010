/*
 * Supplies a GridView, built from this view's own XML attributes, as the pulled content, and
 * treats it as ready to pull when its first item sits at the top. The setters forward the adapter
 * and the item listeners to the inner grid.
 */
package com.ke51.roundtable.vice.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 内含GridView的下拉刷新控件；布局中写在本控件上的GridView属性（如numColumns）作用于内部GridView
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing the same attrs lets grid attributes written on this view configure the inner
        // grid.
        GridView gridView = new GridView(context, attrs);
        // 属性中的id属于外层控件
        gridView.setId(android.R.id.list);
        return gridView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView gridView = getRefreshableView();
        // An empty grid, or one without an adapter, has nothing to scroll, so pulling is allowed.
        if (gridView.getAdapter() == null || gridView.getAdapter().isEmpty()) return true;
        if (gridView.getFirstVisiblePosition() > 0) return false;
        View first = gridView.getChildAt(0);
        // At the first position, pulling is allowed only if the first child has not scrolled above
        // the top padding; having no child yet also counts as ready.
        return first == null || first.getTop() >= gridView.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }
}
