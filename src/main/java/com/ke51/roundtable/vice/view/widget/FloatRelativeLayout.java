/*
 * Moves itself with the finger by changing its translation, while its layout position stays the
 * same. A press on a clickable child goes to that child first, and onInterceptTouchEvent takes
 * over the gesture once the finger passes the touch slop. Presses that no child handles arrive in
 * onTouchEvent, which applies the same slop test. Raw screen coordinates are used because event
 * coordinates relative to the view would shift as it translates.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 可拖动的悬浮布局。手指移动超过触摸阈值即为拖动，布局跟随手指移动（不出父布局），
 * 此次按下期间dragged为true，点击回调据此区分点击与拖动。
 */
public class FloatRelativeLayout extends RelativeLayout {
    /**
     * Reset on each down, and set to true once movement passes the slop; it stays true until the
     * next down.
     */
    public boolean dragged;

    private int mTouchSlop;
    private float mDownX, mDownY;
    private float mLastX, mLastY;

    public FloatRelativeLayout(Context context) {
        this(context, null);
    }

    public FloatRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void onDown(MotionEvent ev) {
        mDownX = mLastX = ev.getRawX();
        mDownY = mLastY = ev.getRawY();
        dragged = false;
    }

    private boolean beyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - mDownX) > mTouchSlop || Math.abs(ev.getRawY() - mDownY) > mTouchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 子控件可点击时事件先到子控件，移动超过阈值后由本布局接管拖动
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (beyondSlop(ev)) {
                    dragged = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && beyondSlop(ev)) {
                    dragged = true;
                }
                if (dragged) {
                    moveBy(ev.getRawX() - mLastX, ev.getRawY() - mLastY);
                    mLastX = ev.getRawX();
                    mLastY = ev.getRawY();
                }
                break;
        }
        super.onTouchEvent(ev);
        // Always returns true, so the rest of a gesture that starts here keeps arriving even when
        // super ignores the down.
        return true;
    }

    private void moveBy(float dx, float dy) {
        float tx = getTranslationX() + dx;
        float ty = getTranslationY() + dy;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Clamped so the view stays inside its parent. Example: left 0 and right 200 in a
            // 1080px-wide parent allow translationX from 0 to 880.
            tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
            ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
