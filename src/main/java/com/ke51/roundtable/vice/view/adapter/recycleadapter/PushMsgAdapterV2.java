/*
 * Lists message entries with a title and a shortened creation time. The click handler is attached
 * once, when each holder is created. removeMsg deletes an entry and animates its removal.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.net.http.result.MsgListResult;

import java.util.List;

public class PushMsgAdapterV2 extends BaseRecyclerViewAdapter<PushMsgAdapterV2.PushMsgHistoryHolder, MsgListResult.Msg> {

    public PushMsgAdapterV2(Context context, List list) {
        super(context, list);
    }

    @Override
    public PushMsgHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_push_msg_new, parent, false);
        final PushMsgHistoryHolder holder = new PushMsgHistoryHolder(view);
        // The listener is checked when the holder is created, so a listener set later does not
        // reach holders that already exist.
        if (itemClickListener != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position is read at click time, so after removeMsg a
                    // click reports the shifted index.
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(getItem(position), position);
                }
            });
        return holder;
    }

    @Override
    public void onBindViewHolder(final PushMsgHistoryHolder holder, int position) {
        com.ke51.roundtable.vice.net.http.result.MsgListResult.Msg msg = data.get(position);
        holder.content.setText(msg.title);
        String time = msg.create_time;
        try {
            // Keeps the last nine characters, for example the space and "HH:mm:ss" at the end of a
            // full timestamp. A shorter or null time throws, and the raw value is kept.
            time = time.substring(time.length() - 9, time.length());
        } catch (Exception e) {

        }
        // Both branches give an empty string, so the detail text is cleared on every bind.
        holder.detail.setText(msg.type.equals("加菜") ? "" : "");
        holder.time.setText(time);
    }

    /**
     * The index is taken before removal so that notifyItemRemoved gets the old slot. Matching uses
     * equals, only the first match is removed, and a missing message does nothing.
     */
    public void removeMsg(com.ke51.roundtable.vice.net.http.result.MsgListResult.Msg msg) {
        if (data.contains(msg)) {
            int indexOf = data.indexOf(msg);
            data.remove(msg);
            notifyItemRemoved(indexOf);
        }
    }

    public class PushMsgHistoryHolder extends RecyclerHolder {
        public TextView content;
        public TextView time;
        public TextView detail;
        public View redDot;

        public PushMsgHistoryHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_pushmsg_content);
            time = (TextView) itemView.findViewById(R.id.tv_pushmsg_time);
            detail = (TextView) itemView.findViewById(R.id.tv_push_msg_detail);
            redDot = itemView.findViewById(R.id.v_reddot);
        }
    }
}
