/*
 * Builds one child view per adapter item and keeps each view's selected state equal to whether its
 * position is in the adapter's selected set. A click on a tag edits that set so it holds at most
 * that one position, refreshes the views, then tells the listener. The refresh takes child index i
 * as adapter position i, which holds for the children that setAdapter adds in order.
 */
package com.ke51.roundtable.vice.view.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;

/**
 * 由TagAdapter生成标签的流式布局。点击标签时该标签成为唯一选中项（再次点击取消选中），
 * 选中状态通过View.setSelected显示，然后回调onTagClick。
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        // Attached before the views exist so that setSelectedList calls can reach this layout; the
        // old tags are removed before the new ones are added.
        adapter.attach(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // The position is fixed per view when the view is created, so the click handler
            // reports the adapter index while v is the tag view.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(v, position);
                }
            });
            addView(tagView);
        }
        // Applies any selection that was set on the adapter before it was attached.
        onAdapterSelectionChanged();
    }

    private void onTagClicked(View view, int position) {
        Set<Integer> selected = mAdapter.getSelected();
        // Example: with {2} selected, clicking 2 leaves the set empty, and clicking 4 makes it
        // {4}.
        boolean wasSelected = selected.contains(position);
        selected.clear();
        if (!wasSelected) {
            selected.add(position);
        }
        onAdapterSelectionChanged();
        // The listener runs after the new state is shown; its boolean result is not used.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(view, position, this);
        }
    }

    /**
     * 按adapter中的选中位置刷新各标签的选中状态
     */
    void onAdapterSelectionChanged() {
        Set<Integer> selected = mAdapter.getSelected();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
