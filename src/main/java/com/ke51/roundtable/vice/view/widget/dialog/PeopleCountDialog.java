/*
 * Builds all of its content in the constructor, so the layout and listeners are ready before the
 * dialog is shown. Tag clicks write their number into the text field. The confirm button parses
 * and checks the field and, only when opening a table, reads the waiter spinner and the wait-call
 * box. It then hands everything to the listener and closes. staffs keeps the staff in the same
 * order as the spinner entries after the first, which is how a spinner position is turned back
 * into a Staff.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.ShopInfo;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.widget.flowlayout.FlowLayout;
import com.ke51.roundtable.vice.view.widget.flowlayout.TagAdapter;
import com.ke51.roundtable.vice.view.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the number of diners: a preset tag fills the count, which can also be typed. When
 * opening a table (isOpenTable) it also offers a waiter from the shop's staff list and the 等叫
 * (wait-call) choice; otherwise those rows are hidden and the listener gets null and false.
 */
public class PeopleCountDialog extends BaseDialog {

    /**
     * Labels of the preset tags, and the exact text written into the field; the position from a
     * tag click indexes this array.
     */
    private static final String[] PRESETS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    private EditText etPeopleCount;
    private Spinner spWaiter;
    private CheckBox cbWaitCall;
    private boolean isOpenTable;
    /**
     * Filled only when isOpenTable is true; index i matches spinner position i + 1.
     */
    private List<Staff> staffs = new ArrayList<>();
    private Listener listener;

    public PeopleCountDialog(Context context, boolean isOpenTable, Listener listener) {
        super(context);
        this.isOpenTable = isOpenTable;
        this.listener = listener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_people_count);
        etPeopleCount = (EditText) findViewById(R.id.et_people_count);
        spWaiter = (Spinner) findViewById(R.id.sp_waiter);
        cbWaitCall = (CheckBox) findViewById(R.id.cb_wait_call);
        final TagFlowLayout flPeopleCount = (TagFlowLayout) findViewById(R.id.fl_people_count);

        flPeopleCount.setAdapter(new TagAdapter<String>(PRESETS) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.people_count_tag_text, flPeopleCount, false);
                tv.setText(s);
                return tv;
            }
        });
        flPeopleCount.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etPeopleCount.setText(PRESETS[position]);
                // Puts the cursor at the end, so further typing appends to the chosen number.
                etPeopleCount.setSelection(etPeopleCount.getText().length());
                return true;
            }
        });

        if (isOpenTable) {
            // The first entry means no waiter; the others follow staff_list in order.
            List<String> names = new ArrayList<>();
            names.add(getContext().getString(R.string.dlg_no_waiter));
            ShopInfo shopInfo = ShopInfoUtils.get().getShopInfo();
            // Without shop info or a staff list, the spinner holds only the no-waiter entry.
            if (shopInfo != null && shopInfo.staff_list != null) {
                for (Staff staff : shopInfo.staff_list) {
                    staffs.add(staff);
                    names.add(staff.name);
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spWaiter.setAdapter(adapter);
        } else {
            findViewById(R.id.ll_waiter).setVisibility(View.GONE);
            cbWaitCall.setVisibility(View.GONE);
        }

        ((Button) findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.dialog_btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int people = DecimalUtil.parseInt(etPeopleCount.getText().toString().trim());
                // A count of zero or less shows the hint and leaves the dialog open.
                if (people <= 0) {
                    toast(getContext().getString(R.string.dlg_people_count_hint));
                    return;
                }
                Staff waiter = null;
                boolean isWaitCall = false;
                if (isOpenTable) {
                    int pos = spWaiter.getSelectedItemPosition();
                    // Position 0 is the no-waiter entry, so waiter stays null there. Example:
                    // position 2 picks staffs.get(1), the second staff member.
                    if (pos > 0) {
                        waiter = staffs.get(pos - 1);
                    }
                    isWaitCall = cbWaitCall.isChecked();
                }
                if (listener != null) {
                    // With no listener, the dialog just closes.
                    listener.onClick(people, waiter, isWaitCall);
                }
                // Dismissed only after the listener returns, so the callback runs while the dialog
                // is still showing.
                dismiss();
            }
        });
    }

    public interface Listener {
        void onClick(int people, Staff waiter, boolean isWaitCall);
    }
}
