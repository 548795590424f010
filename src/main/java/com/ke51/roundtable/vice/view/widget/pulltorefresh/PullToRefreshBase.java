package com.ke51.roundtable.vice.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉/上拉刷新容器：内含一个可滚动的View。内容在顶部时向下拖、在底部时向上拖，
 * 拖过一段距离松手即进入刷新状态并回调监听；onRefreshComplete结束刷新并复位。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;
    private static final int TRIGGER_DP = 50;

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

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
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容已滚到顶部，可以下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容已滚到底部，可以上拉
     */
    protected abstract boolean isReadyForPullEnd();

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
        if (mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mPullState = PULL_DOWN;
                    return true;
                }
                if (dy < -mTouchSlop && isReadyForPullEnd()) {
                    mPullState = PULL_UP;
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
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mPullState == PULL_NONE) {
                    if (dy > mTouchSlop && isReadyForPullStart()) {
                        mPullState = PULL_DOWN;
                    } else if (dy < -mTouchSlop && isReadyForPullEnd()) {
                        mPullState = PULL_UP;
                    }
                }
                if (mPullState == PULL_DOWN) {
                    mRefreshableView.setTranslationY(Math.max(0, dy) / FRICTION);
                } else if (mPullState == PULL_UP) {
                    mRefreshableView.setTranslationY(Math.min(0, dy) / FRICTION);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int state = mPullState;
                float pulled = Math.abs(mRefreshableView.getTranslationY());
                mPullState = PULL_NONE;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && state != PULL_NONE && pulled >= mTriggerDistance) {
                    mRefreshing = true;
                    // 刷新期间保持在触发距离处，直到onRefreshComplete
                    mRefreshableView.setTranslationY(state == PULL_DOWN ? mTriggerDistance : -mTriggerDistance);
                    if (mOnRefreshListener2 != null) {
                        if (state == PULL_DOWN) {
                            mOnRefreshListener2.onPullDownToRefresh(this);
                        } else {
                            mOnRefreshListener2.onPullUpToRefresh(this);
                        }
                    }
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
