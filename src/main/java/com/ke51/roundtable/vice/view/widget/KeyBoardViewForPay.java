/*
 * An on-screen numeric keypad that types into whichever TextView the caller selects through
 * setTextView, and reports each key press to an optional listener. The constructors inflate the
 * keypad layout and bind its keys; the binder sends every click to onViewClicked. That method adds
 * key text through append, trims one character on delete, or forwards confirm. Until setTextView
 * has been called, every key is ignored. The fristClick flag makes the first key after a new
 * selection replace the existing text instead of adding to it.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;

public class KeyBoardViewForPay extends FrameLayout {
    TextView tvSeven;
    TextView tvNine;
    TextView tvFour;
    TextView tvZero;
    TextView tvDoubleZero;
    TextView tvFive;
    TextView tvThree;
    TextView tvPoint;
    TextView tvOne;
    TextView tvEight;
    TextView tvSix;
    TextView tvTwo;
    RelativeLayout keyboardDelete;
    LinearLayout keyboardConfirm;
    TextView tvFifty;
    TextView tvOneHundred;
    TextView tvTwoHundred;
    TextView tvFiveHundred;

    private TextView[] tvNums;

    /**
     * The display being edited: null until setTextView, and marked selected while it is the
     * target.
     */
    private TextView textView;

    /**
     * True right after setTextView, so the next key replaces the displayed text; append clears it
     * after that first replacement.
     */
    private boolean fristClick = true;

    private KeyboardOnClickListener listener;

    public KeyBoardViewForPay(Context context) {
        super(context);
        init();
    }

    public KeyBoardViewForPay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyBoardViewForPay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Binding must follow inflate, because the binder requires every key view to exist. The
     * parents of the four fixed-amount keys are then made visible.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_keyborad, this);
        ButterKnife.bind(this);
        ((View) tvFifty.getParent()).setVisibility(VISIBLE);
        ((View) tvOneHundred.getParent()).setVisibility(VISIBLE);
        ((View) tvTwoHundred.getParent()).setVisibility(VISIBLE);
        ((View) tvFiveHundred.getParent()).setVisibility(VISIBLE);
    }

    /**
     * Dispatches by view id. Digit, point and amount keys all go through append, while delete and
     * confirm act directly; nothing happens without a target display.
     */
    public void onViewClicked(View view) {
        if (this.textView == null) return;
        switch (view.getId()) {
            case R.id.tv_one:
            case R.id.tv_two:
            case R.id.tv_three:
            case R.id.tv_four:
            case R.id.tv_five:
            case R.id.tv_six:
            case R.id.tv_seven:
            case R.id.tv_eight:
            case R.id.tv_nine:
            case R.id.tv_double_zero:
            case R.id.tv_zero:
            case R.id.tv_point:
            case R.id.tv_fifty:
            case R.id.tv_one_hundred:
            case R.id.tv_two_hundred:
            case R.id.tv_five_hundred:
                // Every id in this group is bound to a TextView, so its label is the text to
                // enter.
                TextView tv = (TextView) view;
                append(tv.getText().toString());
                // The listener gets the key's label, not the resulting value, and is notified even
                // when append rejected the key.
                if (listener != null) listener.onClickNum(tv.getText().toString());
                break;
            // Removes the last character, leaving an empty display unchanged. The listener
            // receives the remaining text, and fristClick is not reset.
            case R.id.keyboard_delete: {
                String value = this.textView.getText().toString();
                if (value.length() > 0)
                    this.textView.setText(value.substring(0, value.length() - 1));
                if (listener != null)
                    listener.onClickDelete(textView != null ? textView.getText().toString() : "");
                break;
            }
            case R.id.keyboard_confirm:
                if (listener != null) listener.onClickConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the amount and keeps at most two digits after the point. For example, a first "0"
     * gives "0.", then "1" and "2" give "0.12". A following "3" would make "0.123", where length 5
     * minus point index 1 is 4, which is over 3, so the key is dropped. "00" after "1.2" is
     * dropped whole, not cut to one zero. The integer part has no length cap, so "3" then "50"
     * gives "350".
     */
    private void append(String append) {
        if (this.textView == null) return;
        if (fristClick) {
            // On a first key, point, "0" and "00" all start the value as "0." instead of a bare
            // leading zero.
            if (append.equals(".") || append.equals("0") || append.equals("00"))
                append = "0.";
            this.textView.setText(append);
            fristClick = false;
        } else {
            String value = this.textView.getText().toString();
            String newValue = value + append;
            if (value.contains(".")) {
                // A second decimal point is ignored.
                if (append.equals(".")) return;
                if (newValue.length() - newValue.indexOf(".") > 3)
                    return;
            }
            // A point typed into an empty display, such as after deleting everything, becomes "0."
            // rather than ".".
            if (append.equals(".") && TextUtils.isEmpty(value))
                newValue = "0.";
            this.textView.setText(newValue);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Moves the selected highlight from the previous display to the new one and re-arms first-key
     * replacement. A null argument throws when setSelected is called on it.
     */
    public void setTextView(TextView textView) {
        if (this.textView != null) this.textView.setSelected(false);
        this.textView = textView;
        textView.setSelected(true);
        fristClick = true;
    }

    public void setListener(KeyboardOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired after the display has been updated; onClickDelete gets the text left after
     * trimming.
     */
    public interface KeyboardOnClickListener {
        void onClickNum(String value);

        void onClickDelete(String value);

        void onClickConfirm();
    }

}
