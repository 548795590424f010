/*
 * Shows the sub-products of a package group as rows, each with a name and a "(count/max)" text.
 * One row at a time is marked through clickPosition. A caller sets a listener and calls
 * setClickPosition after a tap, which redraws every row so only the chosen one shows its add and
 * minus buttons. A tap on a row's description reports that row's position. The add and minus
 * buttons call onAddProduct and onMinusProduct without a position, so the listener must remember
 * which row was chosen.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Package.Group;
import com.ke51.roundtable.vice.util.DecimalUtil;

import java.util.List;

public class PackageProAdapter extends RecyclerView.Adapter<PackageProAdapter.StyleViewHolder> {

    private static final String TAG = PackageProAdapter.class.getName();
    private List<Group.SubPro> data;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickLitener mOnItemClickLitener;
    public int position = 0;

    public PackageProAdapter(Context context, List<Group.SubPro> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public PackageProAdapter.StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PackageProAdapter.StyleViewHolder holder = new PackageProAdapter.StyleViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_package_product, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(PackageProAdapter.StyleViewHolder holder, final int position) {
        // Listeners are set again on every bind because holders are reused. Each click handler
        // reports the position captured at bind time.
        holder.layout_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
        holder.btn_add_good_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onAddProduct();
                }
            }
        });
        holder.btn_add_good_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onMinusProduct();
                }
            }
        });
        Group.SubPro subPro = data.get(position);
        if (subPro != null) {
            String num = subPro.num + "";
            if (TextUtils.isEmpty(num)) {
                num = "0";
            }
            // Only the row equal to clickPosition shows the add and minus buttons; with the
            // starting value of -1, no row shows them.
            if (clickPosition == position) {
                holder.btn_add_good_add.setVisibility(View.VISIBLE);
                holder.btn_add_good_minus.setVisibility(View.VISIBLE);
                holder.tv_desc.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tv_count.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.btn_add_good_add.setVisibility(View.GONE);
                holder.btn_add_good_minus.setVisibility(View.GONE);
                holder.tv_desc.setTextColor(context.getResources().getColor(R.color.dark_gray));
                holder.tv_count.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            // The count is parsed back from its text form. Each branch below sets both text
            // colours again, so of the selection styling above only the button visibility remains.
            float num1 = Float.parseFloat(num);
            float max = subPro.max;
            // A row gets blue text and the pressed background only when both count and max are
            // above zero. For example, count 1 with max 2 is blue, while count 1 with max 0, or
            // count 0, is dark grey on the normal background. In every branch the count text is
            // "(" + trimmed count + "/" + trimmed max + ")".
            if (num1 > 0) {
                if (max > 0) {
                    holder.tv_desc.setText(subPro.name);
                    holder.tv_desc.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.tv_count.setText("(" + DecimalUtil.trim(num1 + "") + "/" + DecimalUtil.trim(max + "") + ")");
                    holder.tv_count.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.layout_desc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_shape_pressed));
                } else {
                    holder.tv_desc.setText(subPro.name);
                    holder.tv_desc.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    holder.tv_count.setText("(" + DecimalUtil.trim(num1 + "") + "/" + DecimalUtil.trim(max + "") + ")");
                    holder.tv_count.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    holder.layout_desc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_shape_normal));
                }
            } else {
                holder.tv_desc.setText(subPro.name);
                holder.tv_desc.setTextColor(context.getResources().getColor(R.color.dark_gray));
                holder.tv_count.setText("(" + DecimalUtil.trim(num1 + "") + "/" + DecimalUtil.trim(max + "") + ")");
                holder.tv_count.setTextColor(context.getResources().getColor(R.color.dark_gray));
                holder.layout_desc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_shape_normal));
            }
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null here, because there is no null check as the base adapter has.
        return data.size();
    }

    /**
     * The holder looks up the row's views once, when it is created, so binding does not search the
     * view tree each time.
     */
    class StyleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutContent;
        TextView tv_desc;
        RelativeLayout layout_desc;
        TextView tv_count;
        ImageButton btn_add_good_minus;
        ImageButton btn_add_good_add;

        public StyleViewHolder(View itemView) {
            super(itemView);
            layoutContent = (RelativeLayout) itemView.findViewById(R.id.layout_flavor_content);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            btn_add_good_minus = (ImageButton) itemView.findViewById(R.id.btn_add_good_minus);
            btn_add_good_add = (ImageButton) itemView.findViewById(R.id.btn_add_good_add);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            layout_desc = (RelativeLayout) itemView.findViewById(R.id.layout_desc);
        }
    }

    /**
     * The position serves as the item id, so an item's id changes when rows before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 stands for no selected row, since no adapter position is negative.
     */
    private int clickPosition = -1;

    /**
     * Every row is redrawn because both the previously chosen row and the new one must change
     * their buttons.
     */
    public void setClickPosition(int position) {
        clickPosition = position;
        this.notifyDataSetChanged();
    }
    /**
     * Callbacks for a tap on a row's description and for the add and minus buttons shown on the
     * chosen row.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onAddProduct();

        void onMinusProduct();
    }

}
