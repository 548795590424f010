/*
 * Builds a horizontal row of equal-width cells, each holding one centred white label for a string
 * in the list. refreshView removes all earlier children first, so the row always matches the
 * latest list.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class ItemTwoView extends LinearLayout {
    Context mContext;

    public ItemTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void refreshView(List<String> list) {
        this.removeAllViews();
        // An empty list leaves the row empty, and a null list throws NullPointerException on
        // size().
        for (int a = 0; a < list.size(); a++) {
            String data = list.get(a);
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // LayoutParams here is LinearLayout's own, so weight 1 applies. With 5 strings, each
            // cell gets a fifth of the width.
            relativeLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            RelativeLayout.LayoutParams paramsData = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsData.addRule(RelativeLayout.CENTER_IN_PARENT);

            TextView titleText = new TextView(mContext);
            titleText.setTextSize(17);
            titleText.setTextColor(Color.parseColor("#ffffff"));
            // Adding "" turns a null entry into the text "null".
            titleText.setText(data + "");
            relativeLayout.addView(titleText, paramsData);
            addView(relativeLayout);
        }
    }
}
