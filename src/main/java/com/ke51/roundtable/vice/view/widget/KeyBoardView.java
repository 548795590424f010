/*
 * A number-pad widget that inflates its key layout and binds the keys. It turns each key press
 * into a callback on `KeyboardOnClickListener`: a key's text for digits and the point, the current
 * text of an attached `TextView` for delete, and a bare call for confirm. Separately, a caller can
 * attach a `TextView` with `setTextView`. It can then feed key text into `onClickNum` and call
 * `backspace` to edit that view. Editing limits the length, allows only one decimal point, and
 * replaces the text on the first key press after attaching.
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

/**
 * 数字键盘
 */

public class KeyBoardView extends FrameLayout {

    /**
     * Callback target for key presses; `onClickDelete` only reports the attached view's text and
     * leaves the editing to the receiver.
     */
    public interface KeyboardOnClickListener{
        void onClickNum(String number);
        void onClickDelete(String number);
        void onClickConfirm();
    }

    TextView tvOne;

    TextView tvTwo;

    TextView tvThree;

    TextView tvFour;

    TextView tvFive;

    TextView tvSix;

    TextView tvSeven;

    TextView tvEight;

    TextView tvNine;

    TextView tvDoubleZero;

    TextView tvZero;

    TextView tvPoint;

    RelativeLayout keyboardDelete;

    LinearLayout keyboardConfirm;

    private TextView textView;

    /**
     * Set to true by `setTextView` and set to false by every `onClickNum` call; while it is true,
     * the next key replaces the text instead of appending to it.
     */
    private boolean isFirstClick;

    private TextView[] tvNums = new TextView[]{tvOne,tvTwo,tvThree,tvFour,tvFive,tvSix,
                                                tvSeven,tvEight,tvNine,tvDoubleZero,tvZero,tvPoint};

    private KeyboardOnClickListener listener;

    //输入框长度
    private int mMaxlength = 9;

    public KeyBoardView(Context context) {
        super(context);
        init();

    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Inflating must come before `ButterKnife.bind`, because binding looks up the key ids in the
     * views just added to this layout.
     */
    private void init(){
        inflate(getContext(), R.layout.layout_keyborad, this);
        ButterKnife.bind(this);

    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (final  TextView tvNum : tvNums) {
            if(tvNum != null){
                tvNum.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                            listener.onClickNum(tvNum.getText().toString());
                        }
                    }
                });
            }
        }

    }

    /**
     * Reached through the debounced listeners set during binding. Digit, double-zero and point
     * keys all report their own label text. Ids not listed here are ignored.
     */
    public void onViewClicked(View view) {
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
                if (listener != null){
                    listener.onClickNum(((TextView)view).getText().toString());
                }
                break;
            case R.id.keyboard_delete: // 退格
                if (listener != null){
                    // When no `TextView` is attached, the listener receives an empty string
                    // instead of null.
                    listener.onClickDelete(textView != null ?textView.getText().toString():"");
                }
                break;
            case R.id.keyboard_confirm:

                if (listener != null){
                    listener.onClickConfirm();
                }
                break;
        }
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Moves the selected state from the previous view to the new one, so only the view being
     * edited looks selected. Passing null deselects the current view and attaches none.
     */
    public void setTextView(TextView textView) {
        if (this.textView != null) {
            this.textView.setSelected(false);
        }
        this.textView = textView;
        if (this.textView != null) {
            this.textView.setSelected(true);
        }
        isFirstClick = true;
        this.textView = textView;
    }

    /**
     * Removes the last character; empty text is left alone. A leftover lone sign is cleared as
     * well, for example "-5" becomes "-", which then becomes "".
     */
    public void backspace() {
        if (textView != null) {
            String num = textView.getText().toString();
            if (TextUtils.isEmpty(num)) {
                return;
            }
            textView.setText(num.substring(0, num.length() - 1));
            num = textView.getText().toString();
            if (num.equals("-") || num.equals("-.")){
                textView.setText("");
            }

        }
    }

    /**
     * With a point present, `str` is the point plus the decimals. For "3.25", `str` is ".25",
     * whose length 3 is greater than 2, so the new key replaces the whole text. For "3.2" a digit
     * is appended, but a second point is ignored. Without a point, text is appended only while it
     * is shorter than `mMaxlength`.
     */
    public void onClickNum(String number) {
        if (textView != null) {
            String num = textView.getText().toString();
            if (isFirstClick) {
                textView.setText(number);
            }else{
                if(num.contains(".")){
                    String str=num.substring(num.indexOf("."),num.length());
                    if (!TextUtils.isEmpty(str) && str.length() >2){
                        textView.setText(number);
                    }else if (!number.contains(".")){
                        textView.setText(num + number);
                    }
                }else {
                    if (num.length() < mMaxlength) {
                        textView.setText(num + number);
                    }
                }
            }
        }
        // Cleared even when no view is attached, so only the first key after `setTextView`
        // replaces the text.
        isFirstClick = false;
    }

    /**
     * 补零
     */
    private void joinZero(){
        // Turns a lone "0" into "0." and leaves any other text unchanged.
        if(textView.getText().toString().length()==1 && textView.getText().toString().substring(0,1).equals("0")){
            textView.setText(textView.getText()+".");
        }
    }

    /**
     * A null listener turns off all callbacks, because every dispatch checks for null first.
     */
    public void setListener(KeyboardOnClickListener listener) {
        this.listener = listener;
    }
}
