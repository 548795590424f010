/*
 * Shows a list of ProStyle entries as radio-button rows and highlights one row as the current
 * choice. Each row is labelled with the style name, followed by its quantity in brackets when that
 * quantity is positive. The highlighted row is held in clickPosition. A tap on a row stores its
 * index and reports it to the registered listener. setClickPosition sets the index from outside
 * and redraws every row.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.ProStyle;
import com.ke51.roundtable.vice.util.ArithUtil;
import com.ke51.roundtable.vice.util.DecimalUtil;

import java.util.List;

public class StyleAdapter
        extends RecyclerView.Adapter<StyleAdapter.StyleViewHolder> {

    private static final String TAG = StyleAdapter.class.getName();
    public int position = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<ProStyle> data;
    /**
     * Index of the highlighted row. -1 means no row is highlighted, since it never equals a bound
     * position, so every row draws in the normal style.
     */
    private int clickPosition = -1;
    private OnItemClickLitener mOnItemClickLitener;

    public StyleAdapter(Context context, List<ProStyle> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public StyleViewHolder onCreateViewHolder(final ViewGroup parent,
                                              int viewType) {
        StyleViewHolder holder = new StyleViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_style, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final StyleViewHolder holder, final int position) {

        // The tap only records the index and calls the listener; it does not redraw, so the old
        // highlight stays until something rebinds the rows, such as setClickPosition. The listener
        // must be registered before any row can be tapped.
        holder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = position;
                mOnItemClickLitener.onItemClick(v, position);
            }
        });

        ProStyle st = data.get(position);
        if (st != null) {
            float num = st.num;
            // A zero or negative quantity shows the name alone. Otherwise the quantity goes
            // through DecimalUtil.trim with 2 and then ArithUtil.subZeroAndDot before it is put in
            // brackets.
            if (num > 0) {
                holder.mRadioButton.setText(st.getName() + "(" + ArithUtil.subZeroAndDot("" + DecimalUtil.trim(num, 2)) + ")");
            } else {
                holder.mRadioButton.setText(st.getName());
            }

            // Both branches set text colour and background because holders are recycled, so a row
            // that was highlighted earlier must be reset explicitly.
            if (clickPosition == position) {
                holder.mRadioButton.setTextColor(context.getResources().getColor(R.color.blue));
                holder.mRadioButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_shape_pressed));
            } else {
                holder.mRadioButton.setTextColor(context.getResources().getColor(R.color.dark_gray));
                holder.mRadioButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_shape_normal));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Lets the owner choose the highlighted row, for example -1 to clear it, and rebinds all rows
     * so the previous highlight is dropped.
     */
    public void setClickPosition(int position) {
        clickPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    class StyleViewHolder extends RecyclerView.ViewHolder {

        RadioButton mRadioButton;


        public StyleViewHolder(View itemView) {
            super(itemView);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.rbtn_style);
        }
    }

}
