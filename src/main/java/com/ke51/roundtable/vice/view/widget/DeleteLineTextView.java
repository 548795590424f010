/*
 * TextView whose text can carry a strike-through line, switched on and off by setUnderLineShown.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可显示删除线（中划线）的TextView
 */
public class DeleteLineTextView extends TextView {

    public DeleteLineTextView(Context context) {
        super(context);
    }

    public DeleteLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnderLineShown(boolean shown) {
        if (shown) {
            // Only the strike-through bit is set or cleared, so other paint flags such as
            // anti-aliasing stay as they were.
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            setPaintFlags(getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
