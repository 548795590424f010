/*
 * Holds a grid item's root view, its data and an optional position, which stays -1 when the
 * two-argument constructor is used. setText changes a TextView only for non-empty strings, so a
 * null or empty value keeps whatever text was there before.
 */
package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 管理GridView项中的控件
 */
public class BaseViewHolder<T>{
    public View mRootView;
    T data;
    int mPosition = -1;


    /**
     * 获取当前ViewHolder锁持有的item的位置
     */
    public int getmPosition() {
        return mPosition;
    }

    BaseViewHolder(View mRootView,T data) {
        this.mRootView = mRootView;
        this.data = data;
    }

    BaseViewHolder(View mRootView,T data,int position) {
        this.mRootView = mRootView;
        this.data = data;
        mPosition = position;
    }

    /**
     * 设置View的OnClickListener
     *
     * @param listener View.OnClikcListener接口回调
     */
    public void setItemOnClickListener(View.OnClickListener listener) {
        // A missing root view fails at once with a RuntimeException instead of when a click is
        // expected.
        if (mRootView == null) {
            throw new RuntimeException("itemview can't be null");
        }
        mRootView.setOnClickListener(listener);

    }

    protected void setText(TextView txt, String msg){
        if(!TextUtils.isEmpty(msg)){
            txt.setText(msg);
        }
    }
}
