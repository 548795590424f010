/*
 * Wraps one scrollable child, created by the subclass, in a vertical LinearLayout and lets the
 * user drag it down when the subclass reports that the content is at its top. The drag is measured
 * from the finger's down position and shown by translating the child by half the finger's travel.
 * Releasing past the trigger distance enters the refreshing state: the child stays offset and
 * every touch is left to it until onRefreshComplete. The touch methods share the down Y, the pull
 * state and the refreshing flag.
 */
package com.ke51.roundtable.vice.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：内含一个可滚动的View。内容在顶部时向下拖，拖过一段距离松手即进入刷新状态
 * 并回调onPullDownToRefresh；onRefreshComplete结束刷新并复位。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The child moves 1 px for every 2 px of finger travel.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Trigger distance in dp, converted to pixels in the constructor; at density 2 it is 100 px of
     * translation, which takes 200 px of finger travel.
     */
    private static final int TRIGGER_DP = 50;

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;

    private T mRefreshableView;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mTouchSlop;
    private int mTriggerDistance;
    private float mDownY;
    private int mPullState = PULL_NONE;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = Math.round(TRIGGER_DP * context.getResources().getDisplayMetrics().density);
        // The subclass's createRefreshableView runs from this constructor, before the subclass's
        // own fields are initialized.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容已滚到顶部，可以下拉
     */
    protected abstract boolean isReadyForPullStart();

    protected T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * 刷新结束：复位内容位置，可以再次拉动
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPullState = PULL_NONE;
        mRefreshableView.setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, neither this method nor onTouchEvent takes events, so the content
        // scrolls normally.
        if (mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted; it only records the start point and clears the pull
                // state.
                mDownY = ev.getY();
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Takes over the gesture once the finger has moved down by more than the touch
                // slop while the content is at its top. Later events then go to onTouchEvent with
                // the pull state already set, and upward or short moves stay with the child.
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mPullState = PULL_DOWN;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullState = PULL_NONE;
                // Returning true on down, which arrives here only when no child took it, keeps the
                // following moves coming here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mPullState == PULL_NONE && dy > mTouchSlop && isReadyForPullStart()) {
                    mPullState = PULL_DOWN;
                }
                if (mPullState == PULL_DOWN) {
                    // A negative dy (finger back above the start) clamps to no offset; dy counts
                    // from the down point, so the slop is included in the offset.
                    mRefreshableView.setTranslationY(Math.max(0, dy) / FRICTION);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The offset is read before anything changes it, and the state is cleared so the
                // next gesture starts fresh.
                int state = mPullState;
                float pulled = mRefreshableView.getTranslationY();
                mPullState = PULL_NONE;
                // Only a lift, not a cancel, can start a refresh, and only after a real pull whose
                // offset reached the trigger distance; anything else springs back to 0.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && state != PULL_NONE && pulled >= mTriggerDistance) {
                    mRefreshing = true;
                    // 刷新期间保持在触发距离处，直到onRefreshComplete
                    mRefreshableView.setTranslationY(mTriggerDistance);
                    // The listener is called with the refreshing flag already set, so it may call
                    // onRefreshComplete itself.
                    if (mOnRefreshListener2 != null) mOnRefreshListener2.onPullDownToRefresh(this);
                } else {
                    mRefreshableView.setTranslationY(0);
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
