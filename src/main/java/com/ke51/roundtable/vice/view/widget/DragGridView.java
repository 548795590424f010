/*
 * Adds long-press dragging to GridView: a press on an item posts a delayed runnable, and moving
 * past the touch slop or lifting cancels it. When the runnable fires, startDrag asks the listener,
 * draws the item into a bitmap and sends the grid a cancel event. From then on dispatchTouchEvent
 * consumes every event itself and tracks the finger, while dispatchDraw paints the bitmap over the
 * children. On lift, the drag state is cleared first and only then does the listener get the start
 * and end positions.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * 可拖动项的GridView：长按某项（且onStartDrag返回true）后，该项的图像跟随手指移动，
 * 松手时以松手处的位置调用onChange(from, to)；松手处不在任何项上时to为-1。
 */
public class DragGridView extends GridView {

    private boolean mDragable = true;
    private boolean mDragging;
    private OnChanageListener mListener;

    private int mTouchSlop;
    private int mDownX, mDownY;
    private int mMoveX, mMoveY;
    /**
     * Adapter position under the last ACTION_DOWN, or INVALID_POSITION (-1) when the press hit no
     * item.
     */
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    private int mOffsetX, mOffsetY;
    private Paint mDragPaint;

    /**
     * Bound to the main looper, so the long-press runnable runs on the UI thread alongside the
     * touch events.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragPaint = new Paint();
        // Alpha 200 out of 255 makes the dragged image slightly see-through.
        mDragPaint.setAlpha(200);
    }

    public void setDragable(boolean dragable) {
        mDragable = dragable;
    }

    public void setOnChangeListener(OnChanageListener listener) {
        mListener = listener;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * 移除拖动中的图像并结束拖动
     */
    public void removeDragImage() {
        // Also drops a pending long press, so calling this before the timeout keeps a drag from
        // starting.
        mHandler.removeCallbacks(mLongPressRunnable);
        mDragging = false;
        if (mDragBitmap != null) {
            // Recycled here, since each drag draws a fresh bitmap.
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        invalidate();
    }

    private void startDrag() {
        if (!mDragable || mDragPosition == INVALID_POSITION) return;
        // The child index is counted from the first visible item, and the item is skipped when it
        // has scrolled out of view.
        View view = getChildAt(mDragPosition - getFirstVisiblePosition());
        if (view == null) return;
        if (mListener == null || !mListener.onStartDrag(mDragPosition, view)) return;

        // Offset of the press inside the item, so the image stays at the same spot under the
        // finger. Example: a press 30px right of the item's left edge draws the image starting
        // 30px left of the finger.
        mOffsetX = mDownX - view.getLeft();
        mOffsetY = mDownY - view.getTop();
        // For an item of zero size no bitmap is made; dragging still starts, but no image is
        // drawn.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(mDragBitmap));
        }
        mDragging = true;

        // 取消GridView自身对这次按下的处理，松手时不再触发点击
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, mMoveX, mMoveY, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (mDragging) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mMoveX = x;
                    mMoveY = y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    int from = mDragPosition;
                    // Read before removeDragImage runs. pointToPosition returns -1 when the finger
                    // is lifted outside any item.
                    int to = pointToPosition(x, y);
                    removeDragImage();
                    if (mListener != null) {
                        mListener.onChange(from, to);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    removeDragImage();
                    break;
            }
            // While dragging, no event reaches the GridView, so it neither scrolls nor fires
            // clicks.
            return true;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mMoveX = x;
                mDownY = mMoveY = y;
                mDragPosition = pointToPosition(x, y);
                if (mDragable && mDragPosition != INVALID_POSITION) {
                    // Uses the system long-press timeout, so the delay matches that of a normal
                    // long click.
                    mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = x;
                mMoveY = y;
                if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                    mHandler.removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mLongPressRunnable);
                break;
        }
        // When not dragging, the grid still handles every event itself, including clicks and
        // scrolling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragging && mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY, mDragPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending long press, so startDrag cannot run after the view is detached.
        mHandler.removeCallbacks(mLongPressRunnable);
    }

    public interface OnChanageListener {
        /**
         * 拖动结束：from为被拖动项的位置，to为松手处的位置（不在任何项上时为-1）
         */
        void onChange(int from, int to);

        /**
         * 长按开始拖动前调用，返回false则不拖动
         */
        boolean onStartDrag(int position, View view);
    }
}
