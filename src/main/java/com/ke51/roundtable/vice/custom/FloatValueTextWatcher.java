/*
 * Text watcher that parses each change to a float and passes it to the abstract float overload.
 * Text that fails to parse, including empty input, arrives there as 0.
 */
package com.ke51.roundtable.vice.custom;

public abstract class FloatValueTextWatcher extends SimpleTextWatcher {
    boolean interrupt;
    boolean mTextFlag = true;

    public FloatValueTextWatcher(){}
    public FloatValueTextWatcher(boolean interrupt){
        this.interrupt = interrupt;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Float.parseFloat throws on input like "abc", so value keeps this 0.
        float value = 0F;
        try {
            value = Float.parseFloat(s.toString());
        } catch (Exception e) {
        }
        if (interrupt && mTextFlag) {
            mTextFlag = true;
        }

        onTextChanged(value, start, before, count);
        mTextFlag = false;
    }

    public abstract void onTextChanged(float value, int start, int before, int count);

}
