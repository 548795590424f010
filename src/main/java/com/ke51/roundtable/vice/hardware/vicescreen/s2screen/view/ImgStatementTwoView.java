/*
 * Renders a JSONArray of name/value objects as vertically stacked text rows. Each row joins name
 * and value in one string and styles it with text-appearance spans. refreshView removes the old
 * children, builds the rows inside a vertical inner layout and sizes each row to half the width
 * passed in.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImgStatementTwoView extends LinearLayout {
    Context mContext;

    public ImgStatementTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        mContext = getContext();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * width is expected in pixels, and each row gets width / 2. For example, 800 gives 400-pixel
     * rows.
     */
    public void refreshView(JSONArray jsonArray, int width) {
        Log.d("TAG", "refreshView: ---------->" + width);
        this.removeAllViews();
        LinearLayout linearLayoutStatementLeft = new LinearLayout(mContext);
        linearLayoutStatementLeft.setOrientation(LinearLayout.VERTICAL);
        linearLayoutStatementLeft.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayoutStatementRight = new LinearLayout(mContext);
        linearLayoutStatementRight.setOrientation(LinearLayout.VERTICAL);
        linearLayoutStatementRight.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The try is inside the loop, so an entry without "name" or "value" is skipped with a
        // stack trace and the other rows are still built.
        for (int a = 0; a < jsonArray.length(); a++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(a);

                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width / 2,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeLayout.setLayoutParams(param);
                param.addRule(RelativeLayout.CENTER_IN_PARENT);

                TextView titleText = new TextView(mContext);
                titleText.setGravity(Gravity.LEFT);
                // Only the final entry styles its name and value with separate appearances. Its
                // name part uses menu_text_name, and the rest from the name's length onward uses
                // menu_text_value.
                if (a == jsonArray.length() - 1) {
                    SpannableString styledText = new SpannableString(jsonObject.getString("name") + jsonObject.getString("value"));
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.menu_text_name), 0, jsonObject.getString("name").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.menu_text_value), jsonObject.getString("name").length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleText.setText(styledText, TextView.BufferType.SPANNABLE);
                } else {
                    SpannableString styledText = new SpannableString(jsonObject.getString("name") + jsonObject.getString("value"));
                    // Rows other than the last use one appearance, menu_text_name, for the whole
                    // name+value string.
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.menu_text_name), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleText.setText(styledText, TextView.BufferType.SPANNABLE);
                }
                relativeLayout.addView(titleText, param);
                if (a < 2) {
                    linearLayoutStatementLeft.addView(relativeLayout);
                } else {
                    linearLayoutStatementLeft.addView(relativeLayout);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() <= 2) {
            addView(linearLayoutStatementLeft);
        }
    }
}
