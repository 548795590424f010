/*
 * Reserves mSize pixels after each item through getItemOffsets and fills that gap light gray in
 * onDraw, from the list's top padding to its bottom padding.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的分隔线：在每项右侧画竖线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int mSize;
    private Paint mPaint;

    public DividerItemDecoration(Context context, int orientation) {
        // One density-independent pixel converted to whole pixels and kept at least 1. Example:
        // density 2.75 rounds to 3 px.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        mPaint = new Paint();
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's right edge plus its right margin, which is where the reserved
            // offset space begins.
            int left = child.getRight() + params.rightMargin;
            c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, 0);
    }
}
