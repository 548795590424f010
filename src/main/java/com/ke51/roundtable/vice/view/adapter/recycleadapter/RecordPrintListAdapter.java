/*
 * Shows printers as a single-selection list for PrintRecordActivity. A click highlights the row,
 * passes the printer to the listener and stores it as the activity's curPrinter. The context must
 * be a PrintRecordActivity, or the cast in the click handler throws.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.view.activity.PrintRecordActivity;

import java.util.List;

public class RecordPrintListAdapter extends BaseRecyclerViewAdapter<RecordPrintListAdapter.PrinterListHolder, Printer> {

    private View mSelectedView;
    private OnViewCheckedListener onViewCheckedListener;

    public RecordPrintListAdapter(Context context, List<Printer> list, OnViewCheckedListener onViewCheckedListener) {
        super(context, list);
        this.context = context;
        this.onViewCheckedListener = onViewCheckedListener;
    }

    @Override
    public PrinterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_printer_list_record, parent, false);
        PrinterListHolder holder = new PrinterListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PrinterListHolder holder, final int position) {
        // Each time the first row is bound, it takes the highlight, including when scrolling
        // brings it back.
        if (position == 0) {
            selectView(holder.itemView);
        }
        holder.printName.setText("" + data.get(position).name.toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView(holder.itemView);
                // The listener is called without a null check, so the constructor must receive a
                // non-null one. The activity's curPrinter is set only after the listener returns.
                onViewCheckedListener.onViewChecked(data.get(position));
                ((PrintRecordActivity)context).curPrinter = data.get(position);
            }
        });
    }

    /**
     * Clears the previous view before highlighting the new one, so only one view stays selected.
     */
    public void selectView(View view) {
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }
        mSelectedView = view;
        mSelectedView.setSelected(true);
    }

    public interface OnViewCheckedListener {
        void onViewChecked(Printer obj);
    }

    public class PrinterListHolder extends RecyclerHolder {
        public TextView printName;

        public PrinterListHolder(View itemView) {
            super(itemView);
            printName = (TextView) itemView.findViewById(R.id.tv_print_name_item);
        }
    }
}
