/*
 * Adapter over TextWatcher that leaves the before and after callbacks empty. Subclasses only have
 * to implement onTextChanged.
 */
package com.ke51.roundtable.vice.custom;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public abstract void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public void afterTextChanged(Editable s) {
    }
}
