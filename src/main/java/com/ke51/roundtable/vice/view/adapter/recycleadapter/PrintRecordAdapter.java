/*
 * Lists print records with order number, title and time, shows failed ones in red, and reprints a
 * record when the user confirms after tapping it. On confirm, the record's printer is loaded from
 * the DAO by printerID. The saved print data is formatted for 58mm paper or otherwise for 80mm,
 * and a bold reprint header from a PrinterWriter of the same width is merged with it. The merged
 * bytes go to the network or USB print queue chosen by printer type. When merging left nothing or
 * the looked-up address is empty, the plain formatted data is sent instead.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.hardware.printer.CustomPrintFormat;
import com.ke51.roundtable.vice.hardware.printer.net.NetPrintQueue;
import com.ke51.roundtable.vice.hardware.printer.usb.USBPrintQueue;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterUtils;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterWriter;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterWriter58mm;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterWriter80mm;
import com.ke51.roundtable.vice.view.widget.dialog.RecycleDialog;

import java.util.List;

public class PrintRecordAdapter extends BaseRecyclerViewAdapter<PrintRecordAdapter.PrinterHistoryHolder,PrintRecord> {
    public PrintRecordAdapter(Context context, List<PrintRecord>data) {
        super(context, data);
    }

    @Override
    public PrinterHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_print_record, parent, false);
        return new PrinterHistoryHolder(v);
    }

    @Override
    public void onBindViewHolder(PrinterHistoryHolder holder, final int position) {
        // Holders for this list are not recycled, so the red failed status set on one row can't
        // show up on another. Rows that did not fail keep the status text from the layout.
        holder.setIsRecyclable(false);
        holder.printNum.setText(data.get(position).orderNum + "");
        holder.printTitle.setText(data.get(position).title);
        holder.printTime.setText(data.get(position).printTime);
        // Only a savestatus equal to the failure text changes the status view, and savestatus must
        // not be null.
        if (data.get(position).savestatus.equals("失败")) {
            holder.printState.setText("失败");
            holder.printState.setTextColor(Color.RED);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time chooses the record when the dialog completes.
                showAckDialog(position);
            }
        });
    }

    public class PrinterHistoryHolder extends RecyclerHolder {
        public TextView printNum;
        public TextView printTitle;
        public TextView printTime;
        public TextView printState;

        public PrinterHistoryHolder(View itemView) {
            super(itemView);
            printNum = (TextView) itemView.findViewById(R.id.tv_print_record_no);
            printTitle = (TextView) itemView.findViewById(R.id.tv_print_record_title);
            printTime = (TextView) itemView.findViewById(R.id.tv_print_record_create_time);
            printState = (TextView) itemView.findViewById(R.id.tv_print_record_status);
        }
    }

    private void showAckDialog(final int position) {
        new RecycleDialog(getContext(), 10, new RecycleDialog.OnCompleteListener() {
            @Override
            public void OnComplete(String result, int which) {
                // 打印数据
                PrintRecord record = data.get(position);
                Printer printer = DaoManager.get().getPrinterDao().getPrinterById(record.printerID);
                byte[] printData = null;
                byte[] mergerByteArray = null;

                try{
                    // The spec "58mm" selects the 58mm formatter; any other spec value uses the
                    // 80mm one.
                    if(printer.spe.equals("58mm")){
                        printData = CustomPrintFormat.getData58V2(record.printData);
                    }else{
                        printData = CustomPrintFormat.getData80V2(record.printData);
                    }

                    // The writer starts as 80mm and is swapped for 58mm under the same test as
                    // above, so the header and the body use the same paper width.
                    PrinterWriter printerWriter = new PrinterWriter80mm();
                    if(printer.spe.equals("58mm")){
                        printerWriter = new PrinterWriter58mm();
                    }

                    // Before queueing, orderNum is loaded again from the printer DAO using the
                    // printerID as a string.
                    record.orderNum=DaoManager.get().getPrinterDao().queryOrderNumById(record.printerID+"");
                    printerWriter.setFontSize(1);
                    printerWriter.setEmphasizedOn();
                    printerWriter.print("（重打单）");
                    printerWriter.printLineFeed();
                    // getData returns the header written so far: font size 1, emphasis on, the
                    // reprint label and a line feed.
                    byte[] headByte = printerWriter.getData();
                    mergerByteArray = new byte[printData.length + headByte.length];
                    mergerByteArray = PrinterUtils.mergerByteArray(headByte, printData);
                }catch (Exception e){

                }


                // The record is marked as a reprint before it reaches either queue.
                record.isReprint=true;
                // A printer whose type is neither the network label nor the USB label gets no
                // print job.
                if (printer.type.equals("网络打印机")) {
                    String ip = printer.ip;

                    // If merging produced no bytes or the looked-up printer has no ip, the
                    // unmerged printData is sent to record.printer's own ip. The port and the copy
                    // count always come from record.printer.
                    if (mergerByteArray != null && !TextUtils.isEmpty(ip)) {
                        NetPrintQueue.getQueue(getContext(),ip , Integer.parseInt(record.printer.port)).add(mergerByteArray,record.printer.count,record);
                    } else {
                        NetPrintQueue.getQueue(getContext(),record.printer.ip , Integer.parseInt(record.printer.port)).add(printData,record.printer.count,record);
                    }


                } else if (printer.type.equals("USB打印机")) {
                    String devName = printer.deviceName;

                    // As on the network path, the unmerged printData goes to record.printer's
                    // device when merging produced no bytes or the looked-up device name is empty.
                    if (mergerByteArray != null && !TextUtils.isEmpty(devName)) {
                        USBPrintQueue.getQueue(getContext(),devName ).add(mergerByteArray,record.printer.count,record);
                    } else {
                        USBPrintQueue.getQueue(getContext(),record.printer.deviceName ).add(printData,record.printer.count,record);
                    }
                }
            }
        }, "确定重打此条记录? 序号：" +data.get(position).orderNum);
    }

}
