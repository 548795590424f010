package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.net.http.result.RefusalReason;

import java.util.List;

public class RefusalReasonAdapter extends BaseAdapter {
    private static final String TAG = RefusalReasonAdapter.class.getName();
    private Context context;
    private LayoutInflater inflater;
    private List<RefusalReason> data;
    private ReasonSeletedListener reasonSeletedListener;

    public RefusalReasonAdapter(Context context, List<RefusalReason> data, ReasonSeletedListener reasonSeletedListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.reasonSeletedListener = reasonSeletedListener;
    }


    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int i) {

        return data.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final RefusalReason item = data.get(i);

        View contentView = inflater.inflate(R.layout.list_item_range, viewGroup, false);

        final CheckBox rangeTv = (CheckBox) contentView.findViewById(R.id.rb_food_range);
        String range = item.reason;

        rangeTv.setText(range);
        rangeTv.setClickable(false);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (RefusalReason temp : data) {
                    temp.selected = false;
                }
                item.selected = true;
                if (reasonSeletedListener != null) {
                    reasonSeletedListener.onReasonSeleted(item);
                }
                notifyDataSetChanged();
            }
        });
        final boolean selected = item.selected;
        rangeTv.setChecked(selected);

        return contentView;
    }

    public interface ReasonSeletedListener {
        public void onReasonSeleted(RefusalReason item);
    }


}
