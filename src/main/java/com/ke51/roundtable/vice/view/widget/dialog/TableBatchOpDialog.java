/*
 * Lists the tables under their groups through TableSectionedAdapter. The picks are the selected
 * flags on the caller's own Table objects. The radio group switches between the two operations and
 * clears every flag, so picks never carry across a switch. confirm gathers the ids of flagged
 * tables and refuses an empty pick. It then passes the operation, the ids and the notify box state
 * to the listener. Because the flags live on the caller's objects, they stay set after the dialog
 * closes.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.TableGroup;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.TableSectionedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks target tables for the current one, listed by table group: 换桌 (type 1) takes one empty
 * table, 并台 (type 2) any number of occupied ones. Shown from the constructor.
 */
public class TableBatchOpDialog extends BaseDialog {

    private ArrayList<Table> tables;
    private TableSectionedAdapter adapter;
    private CheckBox cbNotify;
    /**
     * Starts at 1, matching the first setOp call on the adapter; 2 is the merge operation.
     */
    private int type = 1;
    private OnConfirmListener listener;

    public TableBatchOpDialog(Context context, ArrayList<Table> tables, Table curTable, List<TableGroup> groups, OnConfirmListener listener) {
        super(context);
        this.tables = tables;
        this.listener = listener;
        setContentView(R.layout.dialog_table_batch_op);
        cbNotify = (CheckBox) findViewById(R.id.cb_table_op_notify);

        RecyclerView rvTables = (RecyclerView) findViewById(R.id.rv_table_batch);
        rvTables.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TableSectionedAdapter(context, curTable, null);
        // setData fills each group's tables and appends a "全部" group, so it gets copies of the
        // groups rather than the caller's list.
        List<TableGroup> groupCopies = new ArrayList<>();
        if (groups != null) {
            for (TableGroup g : groups) {
                // Only id, name and table_id are copied; every other field of the copy keeps its
                // TableGroup default.
                TableGroup copy = new TableGroup();
                copy.id = g.id;
                copy.name = g.name;
                copy.table_id = g.table_id;
                groupCopies.add(copy);
            }
        }
        adapter.setData(groupCopies, tables);
        // The adapter gets the starting operation before it is attached to the list.
        adapter.setOp(type);
        rvTables.setAdapter(adapter);

        ((RadioGroup) findViewById(R.id.rg_table_op)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the merge button maps to 1.
                type = checkedId == R.id.rb_table_merge ? 2 : 1;
                // Picks made for the other type are dropped, including rows not on screen.
                for (Table t : TableBatchOpDialog.this.tables) {
                    t.selected = false;
                }
                // The adapter is told of the new operation only after every flag is cleared, so it
                // sees no picks left over.
                adapter.setOp(type);
            }
        });
        ((Button) findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.dialog_btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        show(0.5f, 0.8f);
    }

    private void confirm() {
        // Ids follow the order of the tables list, not the order in which tables were picked.
        List<Integer> toIds = new ArrayList<>();
        for (Table t : tables) {
            if (t.selected) {
                toIds.add(t.id);
            }
        }
        // With nothing picked, a toast is shown and the dialog stays open.
        if (toIds.isEmpty()) {
            toast(getContext().getString(R.string.dlg_pick_table));
            return;
        }
        if (listener != null) {
            // notify is the check box state at the moment of confirming.
            listener.onConfirm(type, toIds, cbNotify.isChecked());
        }
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(int type, List<Integer> toIds, boolean notify);
    }
}
