/*
 * Shows push records as rows with a time, table name, title and optional hint, and highlights one
 * row at a time. A click notifies the item listener, stores the position and highlights the row.
 * The stored position lets a recycled row get its highlight back when it is bound again.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PushRecord;

import java.util.List;

public class PushMsgAdapter extends BaseRecyclerViewAdapter<PushMsgAdapter.PushMsgHolder, PushRecord> {

    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    private View mSelectedView;
    public PrinterListAdapter.OnViewCheckedListener onViewCheckedListener; //选中item的回调

    public PushMsgAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public PushMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_push_msg_new, parent, false);
        PushMsgHolder holder = new PushMsgHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final PushMsgHolder holder, final int position) {
        final PushRecord data = this.data.get(position);
        String t = data.time;
        // Times longer than 18 characters keep only their last 8. For example, a 19-character
        // "yyyy-MM-dd HH:mm:ss" value becomes "HH:mm:ss". Shorter strings are shown whole.
        String time = t.length() > 18 ? t.substring(t.length() - 8, t.length()) : t;
        holder.time.setText(time);
        holder.table_name.setText(data.table_name);
        holder.title.setText(data.title);
        // A hint is shown in parentheses. A null or empty hint leaves the field blank.
        if (TextUtils.isEmpty(data.hint)) {
            holder.hint.setText("");
        } else {
            holder.hint.setText("(" + data.hint + ")");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data, position);
                }
                selectedPosition = position;
                selectView(holder.rootView);
            }
        });
        if (selectedPosition == position) {
            selectView(holder.rootView);
        } else {
            // A reused holder may still carry an earlier highlight, so rows other than the
            // selected one are cleared. rootView and itemView are the same view.
            holder.itemView.setSelected(false);
        }
    }

    /**
     * The previously highlighted view is cleared first, so at most one view stays selected.
     */
    private void selectView(View view) {
        cancelSelect();
        mSelectedView = view;
        mSelectedView.setSelected(true);
    }

    private void cancelSelect() {
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }
    }

    public interface OnViewCheckedListener {
        void onViewChecked(View view);
    }

    public class PushMsgHolder extends RecyclerHolder {
        public TextView title;
        public TextView time;
        public TextView table_name;
        public TextView hint;
        public View redDot;

        public PushMsgHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_pushmsg_content);
            time = (TextView) itemView.findViewById(R.id.tv_pushmsg_time);
            table_name = (TextView) itemView.findViewById(R.id.tv_pushmsg_table_name);
            hint = (TextView) itemView.findViewById(R.id.tv_push_msg_detail);
            redDot = itemView.findViewById(R.id.v_reddot);
        }
    }
}
