/*
 * Shows the print history of printers whose note type is "后厨": one list holds those printers and
 * another holds the stored print records of one printer. A checkbox narrows the records to failed
 * ones. Checking a printer through the adapter's OnViewCheckedListener callback, a
 * ReprintSucceedEvent, and the first load all go through refreshHistoryListById. That method
 * reloads recordList from the database and passes it to filtRecord. filtRecord is the only place
 * that pushes rows into historyAdapter, so the checkbox state is applied on every reload.
 */
package com.ke51.roundtable.vice.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.dao.PrinterDao;
import com.ke51.roundtable.vice.event.ReprintSucceedEvent;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.PrintRecordAdapter;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.RecordPrintListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintRecordActivity extends BaseActivity implements RecordPrintListAdapter.OnViewCheckedListener{
    @BindView(R.id.rv_printer_list)
    RecyclerView rvPrintList;
    @BindView(R.id.rv_print_record_list)
    RecyclerView rvPrintHistoryList;
    @BindView(R.id.tv_isempty)
    TextView tvIsempty;
    private PrinterDao printerDao = DaoManager.get().getPrinterDao();
    private ArrayList<Printer> printers = new ArrayList<>();
    /**
     * Unfiltered records of the printer last loaded. refreshHistoryListById replaces this
     * reference instead of changing it, so historyAdapter only sees new data through refresh.
     */
    private List<PrintRecord> recordList = new ArrayList<>();
    private RecordPrintListAdapter printersListAdapter ;
    @BindView(R.id.tv_pending_back)
    TextView tvPendingBack;
    @BindView(R.id.cb_record_filter)
    CheckBox cbRecordFilter;
    /**
     * Set to the first printer when the screen opens. The ReprintSucceedEvent handler reloads this
     * printer's history.
     */
    public Printer curPrinter;
    private PrintRecordAdapter historyAdapter;
    public Printer checkedPrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_record);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so reprint events reach onEventMainThread
        // only while the activity exists.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        printers =  printerDao.queryPrinterByNoteType("后厨");
        printersListAdapter = new RecordPrintListAdapter(this,printers, this);
        rvPrintList.setAdapter(printersListAdapter);
        rvPrintList.setLayoutManager(new LinearLayoutManager(this));

        historyAdapter = new PrintRecordAdapter(this,recordList);
        rvPrintHistoryList.setLayoutManager(new LinearLayoutManager(this));
        rvPrintHistoryList.setAdapter(historyAdapter);

        // With no such printers, the history stays empty and curPrinter stays null, which also
        // makes reprint events do nothing.
        if (printers != null && printers.size() > 0) {
            refreshHistoryListById(printers.get(0).id);
            curPrinter = printers.get(0);
        }

        // Toggling the checkbox only re-filters the records already loaded; it does not query the
        // database again.
        cbRecordFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                filtRecord();
            }
        });
    }

    /**
     * When checked, builds a new list holding only records whose savestatus equals "失败"; when
     * unchecked, passes recordList itself. For example, three records of which two failed show two
     * rows when checked and three when unchecked.
     */
    private void filtRecord() {
        if(cbRecordFilter.isChecked()){
            List<PrintRecord> list = new ArrayList<>();
            for(PrintRecord record:recordList){
                if(record.savestatus.equals("失败")) {
                    list.add(record);
                }
            }
            historyAdapter.refresh(list);
        }else{
            historyAdapter.refresh(recordList);
        }
    }

    /**
     * EventBus calls this on the main thread, so it can touch the views directly.
     */
    public void onEventMainThread(ReprintSucceedEvent event){
        if (curPrinter!=null){
            refreshHistoryListById(curPrinter.id);
        }
    }

    @OnClick({R.id.tv_pending_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pending_back:
                finish();
                break;
        }
    }

    private void refreshHistoryListById(int printer_id){
        recordList = DaoManager.get().getPrintRecordDao().queryByPrinterId(printer_id);
        // Reverses the DAO's order in place, so [A, B, C] is shown as [C, B, A].
        Collections.reverse(recordList);
        // The empty hint follows the unfiltered list, so it stays hidden when only the filter
        // leaves no rows.
        if (recordList.size() > 0){
            tvIsempty.setVisibility(View.GONE);
        } else {
            tvIsempty.setVisibility(View.VISIBLE);
        }
        // Applies the current checkbox state to the fresh list and pushes the result to
        // historyAdapter.
        filtRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewChecked(Printer printer) {
        refreshHistoryListById(printer.id);
    }
}
