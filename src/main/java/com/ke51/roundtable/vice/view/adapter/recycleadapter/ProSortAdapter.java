/*
 * Shows a list of product categories as rows, each with a checkbox, a description and a "part"
 * view, and keeps each row's checked state on the shared Cate and Product objects. While binding,
 * a category that has any checked product is marked checked, and the row then shows how many of
 * its products are chosen. Ticking a checkbox writes the new flag back to the Cate, calls the
 * inherited item listener and redraws that row. The part view passes its Cate to a separate
 * listener. getData exposes the same list, so callers read the selection from it.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Product;

import java.util.List;

public class ProSortAdapter extends BaseRecyclerViewAdapter<ProSortAdapter.FoodSortHolder, Cate> {

    public ProSortAdapter(Context context, List<Cate> list) {
        super(context, list);
    }

    @Override
    public FoodSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_range, parent, false);
        return new FoodSortHolder(view);
    }

    @Override
    public void onBindViewHolder(final FoodSortHolder holder, final int position) {
        final Cate cate = data.get(position);
        // The old listener is removed before setChecked so that filling a recycled holder does not
        // fire the previous row's callback and change another category's flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(data.get(position).checked);

        holder.checkBox.setText(data.get(position).name);

        // A category with id -100 always takes this branch, so it never shows a count or the part
        // view, even when it is checked.
        if (!cate.checked || cate.id == -100) {
            holder.tvDesc.setText("");
            // a category with any chosen product is marked as chosen
            boolean anyChecked = false;
            for (Product pro : cate.pros) {
                if (pro.checked) {
                    anyChecked = true;
                    break;
                }
            }
            // After the flag is set, binding again sends any other category into the counting
            // branch on the second pass.
            if (anyChecked) {
                cate.checked = true;
                onBindViewHolder(holder, position);
            }
        } else {
            int count = 0;
            for (Product pro : cate.pros) {
                if (pro.checked) {
                    count++;
                }
            }

            // For example, 3 of 5 products checked shows the partial message with 3, and 5 of 5
            // shows the all-products message. An empty category matches 0 == 0 here, then gets the
            // no-products text below.
            holder.tvDesc.setText(count == cate.pros.size() ? "已选择该分类全部商品" : "已选择其中" + count + "个商品");
            if (cate.pros.size() == 0) {
                holder.tvDesc.setText("该分类下没有商品");
            }

            holder.tvPart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPartOnClickListener != null)
                        mPartOnClickListener.onItemClick(cate, position);
                }
            });
        }
        // The part view is visible only for checked categories whose id is not -100.
        holder.tvPart.setVisibility(cate.checked && cate.id != -100 ? View.VISIBLE : View.GONE);


        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cate.checked = isChecked;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(cate, position);
                    try {
                        // Rebinding the row refreshes its description and part view. RecyclerView
                        // throws if notified during layout or scrolling, and that failure is
                        // ignored here. No redraw happens unless an item listener is set.
                        notifyItemChanged(position);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private OnItemClickListener<Cate> mPartOnClickListener;

    public void setPartOnClickListener(OnItemClickListener<Cate> on) {
        this.mPartOnClickListener = on;
    }

    /**
     * Only category flags are reset, and nothing is redrawn. The next bind checks the category
     * again if any of its products is still checked.
     */
    public void clearIds() {
        for (Cate cate : data) {
            cate.checked = false;
        }
    }

    public List<Cate> getData() {
        return data;
    }

    public class FoodSortHolder extends RecyclerHolder {

        CheckBox checkBox;
        TextView tvDesc;
        TextView tvPart;

        public FoodSortHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.rb_food_range);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_food_rang_desc);
            tvPart = (TextView) itemView.findViewById(R.id.tv_food_rang_part);
            // The part view starts hidden, and binding decides whether to show it.
            tvPart.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
        }
    }
}
