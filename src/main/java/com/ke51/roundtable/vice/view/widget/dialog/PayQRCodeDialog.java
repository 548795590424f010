package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The first scan-to-pay dialog, replaced by PayQRCodeDialogV2; only its type is still named
 * (PayQRCodeDialogV2's log tag, an unused ChargeActivity field).
 */
public class PayQRCodeDialog extends Dialog {

    public PayQRCodeDialog(Context context) {
        super(context);
    }
}
