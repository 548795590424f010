/*
 * Lists tables grouped into sections, with one header per TableGroup and one checkbox per table,
 * for picking tables relative to curTable. setData links each group to its tables by id, appends a
 * group holding every table, and drops empty groups. After that, the section callbacks inherited
 * from SectionedRecyclerViewAdapter read mListGroup. The op mode decides which tables can be
 * checked, and in mode 1 checking a table clears all other selections. Selection lives in each
 * Table's selected flag, and groups share these Table objects with mListTable.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.TableGroup;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TableSectionedAdapter
        extends SectionedRecyclerViewAdapter<TableSectionedAdapter.HeaderHolder, TableSectionedAdapter.DescHolder, RecyclerView.ViewHolder> {

    public List<TableGroup> mListGroup;
    private LayoutInflater mInflater;
    private Context context;
    private Table curTable;
    /**
     * Selection mode, starting at 1, which enable() reads for each table. Any value other than 1,
     * 2 or 3 lets every table except the excluded ones be checked.
     */
    private int op = 1;
    private List<Table> mListTable;
    /**
     * True only while onBindItemViewHolder sets checkbox state. This way setChecked calls made
     * during binding are ignored by a change listener still attached from the holder's previous
     * binding.
     */
    private boolean checkHold;
    private OnItemCheckedListener listener;

    public TableSectionedAdapter(Context context, Table curTable, OnItemCheckedListener listener) {
        this.context = context;
        this.curTable = curTable;
        this.listener = listener;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<TableGroup> groups, List<Table> tables) {
        // The given groups list is changed in place: tables are added to its groups, the "全部"
        // group is appended, and empty groups are removed.
        mListGroup = groups;
        mListTable = tables;

        // TableGroup 中只保存了台桌的 id，这里按 id 补全台桌对象
        for (TableGroup tg : mListGroup) {
            for (Table t : mListTable) {
                // Wrapping both sides in commas matches whole ids only. For table_id "3,12", table
                // 12 matches ",12,", but table 1 or 2 does not, because ",3,12," has no ",1," or
                // ",2,".
                if (("," + tg.table_id + ",").contains("," + t.id + ",")) {
                    tg.tables.add(t);
                }
            }
        }

        // The "全部" group goes after all the other groups and repeats every table, so a table can
        // show up in its own group and again here.
        TableGroup all = new TableGroup();
        all.name = "全部";
        all.tables.addAll(mListTable);
        mListGroup.add(all);

        // Groups whose tables list is null or empty are removed, including "全部" when there are no
        // tables at all, so no header is shown without rows.
        Iterator<TableGroup> iterator = mListGroup.iterator();
        while (iterator.hasNext()) {
            TableGroup tableGroup = iterator.next();
            List<Table> tables2 = tableGroup.tables;
            if (tables2 == null) {
                iterator.remove();
                continue;
            }
            if (tables2.size() == 0) {
                iterator.remove();
                continue;
            }
        }

        notifyDataSetChanged();
    }

    public void setOp(int op) {
        this.op = op;
        // Entering mode 1 clears every selection, and the redraw then applies enable() to every
        // row under the new mode.
        if (this.op == 1) {
            clearSelect();
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // Null-safe, so the adapter reports no sections before setData has run.
        return isEmpty(mListGroup) ? 0 : mListGroup.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return mListGroup.get(section).tables.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_table_change_title, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_table_change, parent, false);
        return new DescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        holder.titleView.setText(mListGroup.get(section).name);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, int section, int position) {
        final Table table = mListGroup.get(section).tables.get(position);
        holder.cbTableName.setText(table.name);
        checkHold = true;
        // Tables that cannot be chosen are forced unselected in both the checkbox and the Table
        // flag.
        boolean enable = enable(table);
        holder.cbTableName.setChecked(table.selected);
        if (enable) {
            holder.cbTableName.setClickable(true);
            holder.cbTableName.setTextColor(Color.DKGRAY);
        } else {
            holder.cbTableName.setTextColor(0xFFA9A9A9);
            holder.cbTableName.setClickable(false);
            // 不可选的台桌，取消其选中状态
            holder.cbTableName.setChecked(table.selected = false);
        }
        checkHold = false;
        holder.cbTableName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkHold) return;
                // The listener runs before any selection changes, so it still sees the table's
                // previous selected flag.
                if (listener != null) listener.onChecked(table);

                // clearSelect also clears this table, so its flag is written last from isChecked.
                // notifyDataSetChanged only schedules a rebind, so the rows redraw with the final
                // flags.
                if (isChecked && op == 1) {
                    clearSelect(); // 单选模式下，清除其它已选中的台号
                }
                notifyDataSetChanged();
                table.selected = isChecked;
            }
        });
    }

    private boolean enable(Table table) {
        // The current table and any table with id -1 are never selectable. Mode 1 allows only
        // tables whose isEmpty() is true, and mode 2 only those where it is false. Mode 3 allows
        // all other tables exactly when curTable itself is not empty.
        if (table.id == curTable.id || table.id == -1) {
            return false;
        }
        if (op == 1) {
            return table.isEmpty();
        }
        if (op == 2) {
            return !table.isEmpty();
        }
        if (op == 3) {
            return !curTable.isEmpty();
        }
        return true;
    }

    private void clearSelect() {
        // Because groups hold the same Table objects as mListTable, this clears selections in
        // every section.
        Iterator<Table> it = mListTable.iterator();
        while (it.hasNext()) {
            Table next = it.next();
            next.selected = false;
        }
    }

    /**
     * Returns true for a null collection as well as an empty one.
     */
    public static <D> boolean isEmpty(Collection<D> collection) {
        return collection == null || collection.isEmpty();
    }

    public class HeaderHolder
            extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public class DescHolder
            extends RecyclerView.ViewHolder {
        public CheckBox cbTableName;

        public DescHolder(View itemView) {
            super(itemView);
            cbTableName = (CheckBox) itemView.findViewById(R.id.item_cb_table_name);
        }
    }

    public interface OnItemCheckedListener {
        void onChecked(Table table);
    }
}
