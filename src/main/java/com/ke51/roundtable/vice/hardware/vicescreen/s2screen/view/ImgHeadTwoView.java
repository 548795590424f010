/*
 * Fills a horizontal LinearLayout with one centred grey text cell per string. refreshView rebuilds
 * it from scratch on each call, so repeated calls do not stack cells.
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

public class ImgHeadTwoView extends LinearLayout {

    Context mContext;

    public ImgHeadTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
        mContext = getContext();
    }

    public void refreshView(List<String> headlist) {
        this.removeAllViews();
        // An empty list leaves the view empty, and a null list throws NullPointerException on
        // size().
        for (int a = 0; a < headlist.size(); a++) {
            String data = headlist.get(a);

            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // Each cell has weight 1, so the width is split evenly. With 4 strings, each cell gets
            // a quarter.
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            RelativeLayout.LayoutParams paramsData = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsData.addRule(RelativeLayout.CENTER_IN_PARENT);

            TextView titleText = new TextView(mContext);
            titleText.setTextSize(17);
            titleText.setTextColor(Color.parseColor("#c0c4cf"));
            // Appending "" makes a null entry show as the text "null" instead of failing.
            titleText.setText(data + "");
            relativeLayout.addView(titleText, paramsData);
            addView(relativeLayout);
        }
    }

}
