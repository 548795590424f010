/*
 * Shows a centered two-choice dialog as soon as it is built; it cannot be cancelled, and a boolean
 * flag picks the preselected radio button. The constructor stores the flag and then calls show(),
 * which runs onCreate to inflate the layout and check one button. The fluent setters look up views
 * by id, so they only work after construction. The confirm button hands the chosen button's text
 * to its listener through the clicked view's tag, then closes the dialog.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ke51.roundtable.vice.R;

public class CheckDialog extends Dialog {

    /**
     * Radio button ids in display order. setRadioButton labels them by index, so its array needs
     * at least this many entries.
     */
    public int[] ids = {R.id.dialog_radio1,R.id.dialog_radio2};
    public RadioButton printerTest;
    public RadioButton pushTest;
    /**
     * Chooses which radio button starts checked: true checks the first, false the second.
     */
    private boolean is14;

    public CheckDialog(Context context, boolean is14) {
        super(context);
        this.is14 = is14;
        // show() triggers onCreate, which reads is14, so the flag must be assigned before this
        // call. An exception from showing is printed and swallowed.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_check);
        printerTest = (RadioButton) findViewById(R.id.dialog_radio1);
        pushTest = (RadioButton) findViewById(R.id.dialog_radio2);
        // A transparent window background and centered gravity leave only the layout visible, in
        // the middle of the screen.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Neither touching outside nor the back key closes the dialog, so only the buttons dismiss
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (is14){
            printerTest.setChecked(true);
            pushTest.setChecked(false);
        } else {
            printerTest.setChecked(false);
            pushTest.setChecked(true);
        }
    }

    //要设置RadioButton的名字
    public CheckDialog setRadioButton(String[] r){
        // Labels follow the order of ids, e.g. {"A","B"} sets the first radio to A and the second
        // to B. A shorter array throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<ids.length;i++){
            RadioButton rb = (RadioButton) findViewById(ids[i]);
            rb.setText(r[i]);
        }
        return this;
    }

    public CheckDialog setConfirmButton(String badgeText, final View.OnClickListener listener){
        Button tvMsg = (Button) findViewById(R.id.dialog_btn_confirm);
        tvMsg.setText(badgeText);

        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CheckDialog里面的RadioGroup
                RadioGroup group = (RadioGroup) findViewById(R.id.dialog_radiogroup);
                // onCreate checks one of the two buttons, so a checked id exists when the dialog
                // opens.
                int rbId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(rbId);
                //将RadioButton上的字存入tag中
                v.setTag(radioButton.getText().toString());

                // The listener receives the confirm button itself, with its tag holding the chosen
                // label.
                if(listener != null)
                    listener.onClick(v);

                // Dismisses after the listener runs, whether or not a listener was given.
                CheckDialog.this.dismiss();
            }
        });
        return this;
    }

    /**
     * Same pattern as the confirm button, but no selection is passed and the tag is left
     * untouched.
     */
    public CheckDialog setCancelButton(String badgeText, final View.OnClickListener listener){
        Button tvMsg = (Button) findViewById(R.id.dialog_btn_cancel);
        tvMsg.setText(badgeText);

        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onClick(v);
                CheckDialog.this.dismiss();
            }
        });
        return this;
    }
}
