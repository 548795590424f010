/*
 * Shows the restaurant tables as a draggable grid with a group tab bar and a name search, and
 * reports the chosen table to the main activity. refresh fetches the list from the host over HTTP,
 * sorts it, drops entries with id -1, carries the call and push flags over, and then reapplies the
 * current group. The full list lives in tables, while the adapter may show that list, a group
 * subset or search results, so curTable, mSelPosition and mCurGroup have to be recomputed whenever
 * the shown list changes. Dropping one table on another opens an operation dialog and sends the
 * request to the host, then reloads and selects the target. A minute timer advances occupied
 * durations. EventBus events trigger reloads and people-count updates.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.TableGroup;
import com.ke51.roundtable.vice.custom.SimpleTextWatcher;
import com.ke51.roundtable.vice.db.dao.TableGroupDao;
import com.ke51.roundtable.vice.event.RefreshPeopleCountEvent;
import com.ke51.roundtable.vice.event.RefreshTableListEvent;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.TableListResult;
import com.ke51.roundtable.vice.net.http.result.TableOpResult;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.util.AuthManager;
import com.ke51.roundtable.vice.util.DateUtil;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.view.adapter.gridadapter.TableListAdapter;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.SimpleRecycleViewAdapter;
import com.ke51.roundtable.vice.view.widget.DragGridView;
import com.ke51.roundtable.vice.view.widget.dialog.TableOpDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TableListFragment extends BaseFragment {
    @BindView(R.id.et_table_search)
    EditText etTableSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivEtClear;
    @BindView(R.id.gv_tablelist)
    DragGridView gvTablelist;
    @BindView(R.id.rv_table_group)
    RecyclerView rvTableGroup;
    Unbinder unbinder;


    /**
     * True while the adapter shows search results; onChange ignores drops in this mode, and a tap
     * clears the search before it selects.
     */
    private boolean isSearch;
    /**
     * Holds the full list from the last successful reload, which the adapter shows when no group
     * filter or search is active. Adapter positions index into whatever list is shown, not
     * necessarily into this one.
     */
    ArrayList<Table> tables = new ArrayList<>();
    public TableListAdapter tableListAdapter;
    private SimpleRecycleViewAdapter<TableGroup> mAdapterGroup;
    /**
     * Position of curTable in the list the adapter currently shows; it is -1 when nothing is
     * highlighted or the table is not in that list.
     */
    public int mSelPosition = -1;//选中索引
    /**
     * Index into tableGroups of the highlighted tab; 0 is the "全部" entry that setupAdapter
     * inserts.
     */
    public int mSelPositionGroup = 0;//组选中索引
    public List<TableGroup> tableGroups = new ArrayList<>();
    /**
     * Null until a tab is clicked. While it is null, reloads show the whole list; otherwise
     * reloads and an emptied search reapply it.
     */
    private TableGroup mCurGroup;
    /**
     * Survives reloads and filters, and is located again with indexOf in whichever list is shown;
     * that gives -1 when it is absent.
     */
    private Table curTable;//选中的桌台

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_table_list, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        // Loaded before initView, because setupAdapter prepends the "全部" entry to this list and
        // tableSort reads it.
        tableGroups = new TableGroupDao().queryAll();
        initView();
        return inflate;
    }

    private void initView() {
        // The adapters must exist before refresh, whose success branch and clearOrder path write
        // to tableListAdapter.
        setupAdapter();
        refresh();

        // Each edit filters the full list, not the current group subset. An empty query turns
        // dragging back on and restores the full list, then narrows it to mCurGroup again.
        etTableSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    gvTablelist.setDragable(true);
                    ivEtClear.setVisibility(View.GONE);
                    tableListAdapter.notifyDataSetChanged(tables, isSearch = false);
                    if (mCurGroup != null) {
                        selTableGroup(mCurGroup);
                    }
                } else {
                    ivEtClear.setVisibility(View.VISIBLE);
                    ArrayList<Table> result = new ArrayList<>();
                    for (Table table : tables) {
                        // Plain case-sensitive substring match on the name; for example, the query
                        // "1" matches both "A1" and "10".
                        if (table.name.contains(s.toString())) {
                            result.add(table);
                        }
                    }
                    // Dragging is turned off while results are shown, and onChange also returns
                    // early while isSearch is true.
                    gvTablelist.setDragable(false);
                    tableListAdapter.notifyDataSetChanged(result, isSearch = true);
                }
            }
        });


        // The true flag makes this a daemon timer. The first tick comes after one minute and later
        // ticks follow every minute. release cancels it.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The task runs on the timer thread, so the counter update and the redraw are
                    // posted to the UI thread. If the fragment is detached, getActivity returns
                    // null and the exception is caught and printed.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < tables.size(); i++) {
                                Table table = tables.get(i);
                                // Only occupied tables advance, by one per tick, and the count
                                // stops at 999.
                                if ("占用".equals(table.occupy) && table.occupy_duration < 999) {
                                    table.occupy_duration++;
                                }
                            }
                            tableListAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 60000, 60000);
    }

    private Timer timer;


    private void executeChange(int fromPosition, int toPosition, int op, boolean notify) {
        ArrayList<Table> List = tableListAdapter.getData();
        Table from = List.get(fromPosition);
        Table to = List.get(toPosition);

        if (from.isEmpty()) return;

        String order_no = from.order.no;


    }

    /**
     * Reloads and also clears the highlighted table and the order panel.
     */
    public void refresh() {
        refresh(true);
    }

    /**
     * Calls the full form with refreshOrder false and no follow-up action.
     */
    public void refresh(boolean clearOrder) {
        refresh(clearOrder, false, null);
    }

    public void refresh(boolean clearOrder, boolean refreshOrder) {
        refresh(clearOrder, refreshOrder, null);
    }

    /**
     * Clears the search box, then requests the table list. The action runs only from the success
     * branch, after the new list has reached the adapter; on failure only a toast is shown.
     */
    public void refresh(final boolean clearOrder, final boolean refreshOrder, final AfterAction action) {
        etTableSearch.setText("");
        showProgressDialog();
        // The server list replaces these objects, so tables flagged for call or push are set aside
        // here. The success branch copies call, push and callMsgId back onto the new objects by
        // id.
        final ArrayList<Table> cache = new ArrayList<>();
        for (Table table : tables) {
            if (table.call || table.push) {//把呼叫状态提取出来
                cache.add(table);
            }
        }
        ParamsMap paramsMap = makeParams();
        HttpManager.getLocalApi().getTableList(paramsMap).enqueue(new CallbackPro<TableListResult>() {
            @Override
            public void success(TableListResult data) {
                dismissProgressDialog();
                if (data.isSucceed()) {
                    tables.clear();
                    tables.addAll(data.tables);

                    // Sorting runs before the removal loop; taking entries out of an ArrayList
                    // afterwards keeps the order of the rest.
                    tableSort();

                    Iterator<Table> iterator = tables.iterator();
                    while (iterator.hasNext()) {
                        Table table = iterator.next();
                        // Removal goes through the iterator, because removing from tables inside a
                        // for-each loop would throw ConcurrentModificationException.
                        if (table.id == -1) {
                            iterator.remove();
                            continue;
                        }
                        if ("占用".equals(table.occupy)) {
                            // The occupied duration is recomputed from occupy_time on each reload;
                            // between reloads the timer adds one per minute.
                            table.occupy_duration = DateUtil.getOccupyDuration(table.occupy_time);
                        }
                        // For each new table this scans the cached flagged tables and stops at the
                        // first id match.
                        for (Table b : cache) {
                            if (b.id == table.id) {
                                table.call = b.call;
                                table.push = b.push;
                                table.callMsgId = b.callMsgId;
                                break;
                            }
                        }
                    }
                    // Reapplying the saved group shows its subset and recomputes mSelPosition
                    // against that subset.
                    if (mCurGroup != null) {
                        selTableGroup(mCurGroup);
                    } else {
                        tableListAdapter.notifyDataSetChanged(tables);
                    }
                    if (action != null) action.after();
                } else {
                    toast(data.errmsg);
                }
            }

            @Override
            public void failure(ErrorType type, int code) {
                dismissProgressDialog();
                toast("与主收银机通信异常，请检查网络后重试");
            }
        });

        // The group bar is hidden when there is at most one group; because setupAdapter prepends
        // "全部", this means the database returned no groups.
        if (tableGroups == null || tableGroups.size() <= 1) {
            rvTableGroup.setVisibility(View.GONE);
        }

        // setEmptyOrder is wrapped because it may throw when the order fragment has no order yet;
        // refreshOrderData is called without a guard.
        OrderFragment orderFragment = getMainActivity().orderFragment;
        if (clearOrder) {
            // Clears the highlight only. curTable stays set, so a later group switch can highlight
            // it again.
            tableListAdapter.selectedPosition = mSelPosition = -1;
            try {
                orderFragment.setEmptyOrder();
            } catch (Exception ignore) {
                //防止该order为null 未创建值
            }
        }
        if (refreshOrder) {
            orderFragment.refreshOrderData();
        }
    }

    /**
     * With no real groups, tables are ordered by order_index ascending. Otherwise each table gets
     * a group_id from the group lists below, and the list is sorted by it. Collections.sort is
     * stable, so tables in the same group keep the server order. Example: table_id "3,13" is
     * wrapped as ",3,13,", which contains ",3," but not ",1,", so table 1 is not placed in that
     * group.
     */
    private void tableSort() {
        if (tableGroups == null || tableGroups.size() <= 1) {
            Collections.sort(tables, new Comparator<Table>() {
                @Override
                public int compare(Table t1, Table t2) {
                    return t1.order_index - t2.order_index;
                }
            });
        } else {
            //顺序调整
            for (Table table : tables) {
                for (TableGroup tableGroup : tableGroups) {
                    // table_id is a comma-separated id list, and each entry is compared whole.
                    // When several groups match, the last one wins.
                    if (("," + tableGroup.table_id + ",").contains("," + table.id + ",")) {
                        table.group_id = tableGroup.myId;
                    }
                }
            }
            Collections.sort(tables, new Comparator<Table>() {
                @Override
                public int compare(Table t1, Table t2) {
                    return t1.group_id - t2.group_id;
                }
            });
        }
    }

    /**
     * The adapters and the group bar are built only while their fields are null, so "全部" is
     * prepended once per fragment instance. The drag flag and the change listener are set on every
     * call.
     */
    private void setupAdapter() {
        if (tableListAdapter == null) {
            tableListAdapter = new TableListAdapter(getContext(), tables);
            gvTablelist.setAdapter(tableListAdapter);
            gvTablelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onTableSelected(position);
                }
            });
        }
        if (mAdapterGroup == null) {
            // This entry, with id "-1", stands for all tables; selTableGroup checks that id and
            // skips filtering for it.
            TableGroup group = new TableGroup();
            group.id = "-1";
            group.name = "全部";
            tableGroups.add(0, group);
            mAdapterGroup = new SimpleRecycleViewAdapter<TableGroup>(getContext(), tableGroups, R.layout.item_list_table_group) {
                @Override
                protected void setup(SimpleRecyclerHolder holder, final int position, TableGroup tableGroup) {
                    holder.setText(R.id.tv_table_group, tableGroup.name);

                    View rootView = holder.getRootView();
                    // The highlight follows mSelPositionGroup, which the click handler updates
                    // before it calls notifyDataSetChanged.
                    rootView.setSelected(mSelPositionGroup == position);
                }
            };
            mAdapterGroup.setOnItemClickListener(new SimpleRecycleViewAdapter.OnItemClickListener<TableGroup>() {
                @Override
                public void onItemClick(TableGroup group, int position) {
                    mSelPositionGroup = position;
                    selTableGroup(group);
                    if (!rvTableGroup.isComputingLayout()) {//不加这个锁会报IllegalStateException
                        mAdapterGroup.notifyDataSetChanged();
                    }
                }
            });
            rvTableGroup.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvTableGroup.setAdapter(mAdapterGroup);
        }
        gvTablelist.setDragable(true);
        // onChange runs when a dragged table is dropped on another cell. Out-of-range targets and
        // drops onto the same cell are ignored, and the permission and search checks come before
        // the dialog opens.
        gvTablelist.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                final ArrayList<Table> list = tableListAdapter.getData();
                if (to >= 0 && to < list.size() && from != to) {
                    if (AuthManager.get().unable("桌位操作")) {
                        toast("当前员工没有桌位操作权限");
                        return;
                    }
                    if (isSearch) return;

                    Table fromTable = list.get(from);
                    Table toTable = list.get(to);
                    new TableOpDialog(getContext(), fromTable.name, toTable.name, new TableOpDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(int op, boolean notify) {
                            showProgressDialog();
                            // The op code and the notify flag come from the dialog; from and to
                            // are table ids, not grid positions.
                            ParamsMap params = makeParams("op", op + "").add("from", fromTable.id).add("to", toTable.id).add("notify", notify);
                            HttpManager.getLocalApi().tableOp(params).enqueue(new CallbackPro<TableOpResult>() {
                                @Override
                                public void success(final TableOpResult data) {
                                    dismissProgressDialog();
                                    if (data.isSucceed()) {
                                        // clearOrder true empties the order panel. The target is
                                        // selected only after the new list is in the adapter,
                                        // because selectTableById searches the adapter's data.
                                        refresh(true, false, new AfterAction() {
                                            @Override
                                            public void after() {
                                                selectTableById(data.toTableId);
                                            }
                                        });
                                    } else {
                                        toast(data.errmsg);
                                    }
                                }

                                @Override
                                public void failure(ErrorType type, int code) {
                                    dismissProgressDialog();
                                    toast("与主收银机通信异常，请检查网络后重试");
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public boolean onStartDrag(int position, View view) {
                ArrayList<Table> list = tableListAdapter.getData();
                if (position >= 0 && position < list.size()) {
                    Table table = list.get(position);
                    if (table.isEmpty()) return false;
                    view.setBackgroundColor(getResources().getColor(R.color.transparent));
                    onTableSelected(list.indexOf(table));
                    return true;
                } else {
                    toast("请重试");
                    return false;
                }
            }
        });
    }

    /**
     * A group shows the tables whose ids appear in its comma-wrapped table_id, sorted by
     * order_index; the "-1" group shows the full list in its current order. In both cases the
     * selection index is recomputed against the shown list and is -1 when curTable lies outside
     * it.
     */
    private void selTableGroup(TableGroup tableGroup) {
        mCurGroup = tableGroup;
        // 列表按照group进行分类
        if (mCurGroup.id.equals("-1")) {
            tableListAdapter.notifyDataSetChanged(tables);
            if (curTable != null) {
                tableListAdapter.selectedPosition = mSelPosition = tables.indexOf(curTable);
            }
        } else {
            ArrayList<Table> list_small = new ArrayList<>();
            for (Table table : tables) {
                if (("," + mCurGroup.table_id + ",").contains("," + table.id + ",")) {
                    list_small.add(table);
                }
            }
            Collections.sort(list_small, new Comparator<Table>() {
                @Override
                public int compare(Table t1, Table t2) {
                    return t1.order_index - t2.order_index;
                }
            });

            if (curTable != null) {
                tableListAdapter.selectedPosition = mSelPosition = list_small.indexOf(curTable);
            }

            tableListAdapter.notifyDataSetChanged(list_small);
        }
    }

    /**
     * position indexes the list the adapter currently shows. In search mode the chosen table is
     * looked up again after the search is cleared, and it stays unhighlighted if the restored list
     * lacks it. The main activity is notified in every case.
     */
    private void onTableSelected(int position) {
        curTable = tableListAdapter.getItem(position);
        if (isSearch) {
            // setText fires the watcher synchronously, putting the unfiltered list, or the picked
            // group's subset, back in the adapter. That is why the index is recomputed against the
            // adapter's list.
            etTableSearch.setText("");
            mSelPosition = tableListAdapter.getData().indexOf(curTable);
            if (mSelPosition >= 0) {
                tableListAdapter.setOnItemChecked(mSelPosition);
            }
        } else {
            if (curTable.call) {
                if (!TextUtils.isEmpty(curTable.callMsgId)) {
                }
            }
            mSelPosition = position;
            tableListAdapter.setOnItemChecked(position);
        }
        getMainActivity().onTableSelected(curTable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    //    #查询方法
    public Table getSelectedTable() {
        // Returns null only when nothing is highlighted and no group has been chosen; once a group
        // is chosen, curTable is returned even when it is outside that group.
        if (mSelPosition < 0 && mCurGroup == null) {
            return null;
        }
        return curTable;
    }

    /**
     * Compares order_no exactly, skips tables whose order_no is null or empty, and returns the
     * first match in the full list.
     */
    public Table getTableByNo(String no) {
        for (Table table : tables) {
            if (!TextUtils.isEmpty(table.order_no) && table.order_no.equals(no)) {
                return table;
            }
        }
        return null;
    }

    //传入主机上的桌号id
    public Table getTableById(int id) {
        for (Table table : tables) {
            if (table.id == id) {
                return table;
            }
        }
        return null;
    }

    //传入主机上的桌号id
    public void selectTableById(int id) {
        for (Table table : tableListAdapter.getData()) {
            if (table.id == id) {
                onTableSelected(tableListAdapter.getData().indexOf(table));
                break;
            }
        }
    }


    public void onRetreatPros(final Order order) {
        if (curTable != null && !curTable.isEmpty() && curTable.order.no.equals(order.no)) {
            //当前单不做额外处理
        }
        // The work is posted to the UI thread because refresh touches views. refresh(false) keeps
        // mSelPosition, and the table on the order is reselected only when it is the one currently
        // highlighted.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //刷新桌台状态
                refresh(false);
                //选中当前操作的表单
                if (mSelPosition != -1 && curTable != null && curTable.id == order.table_id) {
                    for (Table table : tableListAdapter.getData()) {
                        if (order.table_id == table.id) {
                            onTableSelected(tableListAdapter.getData().indexOf(table));
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Cancels the minute timer. A cancelled Timer cannot be scheduled again; initView creates a
     * new one.
     */
    public void release() {
        if (timer != null) timer.cancel();
    }

    public boolean isDragging() {
        // Returns false before the views are bound and after unbind has nulled gvTablelist.
        return gvTablelist != null && gvTablelist.isDragging();
    }

    @OnClick({
            R.id.iv_search_clear
    })
    public void onViewClicked(View view) {
        // Clearing the text lets the watcher restore the unfiltered list or the current group's
        // subset.
        switch (view.getId()) {
            case R.id.iv_search_clear:
                etTableSearch.setText("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gvTablelist != null) {
            gvTablelist.removeDragImage();//防止回到前台后，drag图片还在
        }
    }


    /**
     * Follow-up that refresh runs after a successful reload has been applied to the adapter; it is
     * not run on failure.
     */
    public interface AfterAction {
        void after();
    }

    /**
     * Registered in onCreateView and removed in onDestroyView. The reload keeps the current
     * selection and passes showLoadingView on as refreshOrder.
     */
    public void onEventMainThread(RefreshTableListEvent event) {
        refresh(false, event.showLoadingView, null);
    }

    public void onEventMainThread(RefreshPeopleCountEvent event) {
        // curTable may be an object from before the last reload; the list holds the current one.
        Table table = curTable == null ? null : getTableById(curTable.id);
        if (table != null) {
            // Writing to the object inside tables changes the grid directly whenever the adapter
            // shows that same object.
            table.people = DecimalUtil.parseInt(event.peopleCount);
            tableListAdapter.notifyDataSetChanged();
        }
    }
}
