/*
 * Builds a plain dialog whose content is the printer-setting frame with the product-sort layout
 * inflated into its inner container. The constructor does not show the dialog.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ke51.roundtable.vice.R;

public class BtPrinterBondDialog extends Dialog {

    private RelativeLayout dialogContent;

    public BtPrinterBondDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_printer_setting);
        dialogContent = (RelativeLayout) findViewById(R.id.dialog_content);
        // Passing dialogContent as the root attaches the inflated layout as its child. This relies
        // on setContentView having run first, so the container can be found.
        View.inflate(getContext(), R.layout.dialog_inner_pro_sort, dialogContent);
    }

}
