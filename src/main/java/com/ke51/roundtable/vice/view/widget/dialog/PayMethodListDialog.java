/*
 * Shows a grid of text choices for a pay method and confirms as soon as one is tapped. It extends
 * GridPickerDialog, and its steupAdapter override builds an adapter that draws each string into a
 * reused grid cell and marks the current selection. The first entry starts selected, and each tap
 * records the string in selData, moves the mark and calls onConfirm.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.PayMethod;

import java.util.List;

public class PayMethodListDialog extends GridPickerDialog<String> {
    /**
     * Used by getView only when the grid gives no cell to reuse.
     */
    private final LayoutInflater inflater;

    public PayMethodListDialog(Context context, List<String> data, OnListPickerConfirmListener<String> pickerListener) {
        super(context, data, pickerListener);
        inflater = LayoutInflater.from(context);

    }

    @Override
    BaseAdapter steupAdapter(GridView gv) {
        final PayMethodGridAdapter adapter = new PayMethodGridAdapter();
        // With empty data nothing is preselected and selData is not touched; otherwise entry 0 is
        // both highlighted and chosen before any tap.
        if (data.size() > 0) {
            adapter.selectPosition = 0;
            selData = data.get(0);
        }
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap picks and confirms in one step, with no separate confirm press on this
                // path.
                selData = data.get(position);
                adapter.selectPosition = position;
                adapter.notifyDataSetChanged();
                onConfirm();
            }
        });
        return adapter;
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    public class PayMethodGridAdapter extends BaseAdapter {

        /**
         * Position drawn as selected; its default of 0 matches the preselection made for nonempty
         * data.
         */
        private int selectPosition;

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PayMethod getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            String item = data.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_normal, parent, false);
            }

            TextView tvText = (TextView) convertView.findViewById(R.id.tv_content_grid_pick);
            tvText.setText(item);

            // Set to true or false on every bind, so a reused cell loses the mark of the item it
            // showed before.
            tvText.setSelected(position == selectPosition);
            return convertView;
        }

    }
}
