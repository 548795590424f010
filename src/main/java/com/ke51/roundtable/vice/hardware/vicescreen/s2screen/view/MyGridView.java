/*
 * A GridView that measures its full content height instead of scrolling, so it can sit inside a
 * scrolling parent.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView内部自适应大小
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)//这是重新测量宽高的方法
    {
        // MAX_VALUE >> 2 is used because the top two bits of a MeasureSpec hold the mode, so the
        // size must fit in the lower 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);//用于确定View的宽高的依据，在不超过其父View的同时可以按照大小MAX/4尽可能的大。
        super.onMeasure(widthMeasureSpec, expandSpec);//将expandSpec放在onMeasure中即可。
    }
}
