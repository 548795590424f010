/*
 * Lists printers by name with a selection state, and runs the delete and edit flows directly
 * against the hosting PrinterSettingActivity. The constructor casts the context to that activity.
 * Clicks then use the activity's openRightContent method, its isModified flag and its right-hand
 * panel. Delete asks for confirmation, removes the printer through the DAO, reloads the printers
 * of the same type and hides the right-hand panel. Choosing a row while edits are unsaved asks for
 * confirmation before the new printer opens.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.view.activity.PrinterSettingActivity;
import com.ke51.roundtable.vice.view.widget.dialog.RecycleDialog;

import java.util.List;

public class PrinterListAdapter extends BaseRecyclerViewAdapter<PrinterListAdapter.PriterListHolder,Printer> {

    public View firstView;
    public OnViewCheckedListener onViewCheckedListener;

    public PrinterListAdapter(Context context, List<Printer> data) {
        super(context, data);
        // Any context that is not a PrinterSettingActivity makes this cast throw
        // ClassCastException, so the adapter can only be created from that activity.
        this.onViewCheckedListener= (PrinterSettingActivity) context;
    }

    @Override
    public PriterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_printer_list, parent, false);
        return new PriterListHolder(v);
    }

    public class PriterListHolder extends RecyclerHolder {
        public TextView printName;
        public ImageView delete;

        public PriterListHolder(View itemView) {
            super(itemView);
            printName = (TextView) itemView.findViewById(R.id.tv_print_name_item);
            delete = (ImageView) itemView.findViewById(R.id.iv_print_delete_item);
        }
    }

    @Override
    public void onBindViewHolder(final PriterListHolder holder, final int position) {
        // Keeps the item view last bound at position 0; it is replaced whenever row 0 is bound
        // again.
        if(position==0){
            firstView=holder.itemView;
        }
        final Printer printer= data.get(position);
        holder.printName.setText(""+printer.name.toString());
        // The selection highlight follows the printer's isChecked flag.
        holder.itemView.setSelected(printer.isChecked);
        // Printers of the network type hide the delete icon, and INVISIBLE keeps its space, so
        // only other types can be deleted from this list.
        if(printer.type.equals("网络打印机")){
            holder.delete.setVisibility(View.INVISIBLE);
        }else{
            holder.delete.setVisibility(View.VISIBLE);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RecycleDialog(getContext(), 9, new RecycleDialog.OnCompleteListener() {
                    @Override
                    public void OnComplete(String result, int which) {
                        // After deletion the list is replaced by a fresh query for the same type.
                        // The activity's edit flag is cleared and its right-hand panel hidden,
                        // because the deleted printer may have been open there.
                        DaoManager.get().getPrinterDao().deleteById(printer.id);
                        //重新渲染视图
                        data=DaoManager.get().getPrinterDao().getPrintersByType(printer.type);
                        ((PrinterSettingActivity)context).isModified=false;
                        ((PrinterSettingActivity)context).llPrintSettingRightContent.setVisibility(View.INVISIBLE);
                        notifyDataSetChanged();
                    }
                },"确定删除打印机:"+printer.name+"?");

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the activity reports unsaved edits, switching printers waits for
                // confirmation, then opens the printer and clears the flag. Otherwise the printer
                // opens right away.
                if(((PrinterSettingActivity)context).isModified){
                    new RecycleDialog(context, 9, new RecycleDialog.OnCompleteListener() {
                        @Override
                        public void OnComplete(String result, int which) {
                            ((PrinterSettingActivity) context).openRightContent(PrinterSettingActivity.PRINTER_MODIF,printer);
                            ((PrinterSettingActivity) context).isModified=false;
                            // Passes the holder's root view to the activity, which was stored as
                            // the listener in the constructor, as the newly checked row.
                            onViewCheckedListener.onViewChecked(holder.rootView);
                        }
                    },"修改未保存，确认取消？");
                }else{
                    ((PrinterSettingActivity) context).openRightContent(PrinterSettingActivity.PRINTER_MODIF,printer);
                    onViewCheckedListener.onViewChecked(holder.rootView);
                }

            }
        });


    }

    /**
     * Implemented by the hosting activity, which receives the row view that became checked.
     */
    public interface OnViewCheckedListener{
         void onViewChecked(View view);
    }

}
