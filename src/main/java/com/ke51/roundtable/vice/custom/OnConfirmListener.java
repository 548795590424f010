/*
 * Single-method callback that receives an untyped result when something is confirmed.
 */
package com.ke51.roundtable.vice.custom;

public interface OnConfirmListener {
    void onConfirm(Object obj);
}
