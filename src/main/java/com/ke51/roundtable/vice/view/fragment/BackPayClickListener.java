/*
 * Forwards a click to the fragment's back-pay flow, using whatever order the fragment currently
 * holds in curOrder.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.view.View;

class BackPayClickListener implements View.OnClickListener {

    final OrderDetailFragment fragment;

    BackPayClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.preBackPay(fragment.curOrder);
    }
}
