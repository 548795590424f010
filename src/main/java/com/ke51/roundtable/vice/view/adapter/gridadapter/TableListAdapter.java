/*
 * Backs a grid of dining tables, turning each Table into a cell that shows name, order status,
 * party size, occupied minutes or a call or new-order notice, merge and wait flags and any unpaid
 * amount. getView reuses or inflates a cell and builds a ViewHolder whose constructor binds the
 * views and fills them; the cell at selectedPosition is then highlighted red. Flashing cells are
 * tracked in hasAnimItems so they can all be stopped when an empty list or a search result is
 * loaded. The isSearch flag, set by the two-argument notifyDataSetChanged and cleared by
 * setOnItemChecked, suppresses both flashing and highlighting.
 */
package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.util.DecimalUtil;

import java.util.ArrayList;

public class TableListAdapter extends BaseAdapter {
    private ArrayList<Table> tables = new ArrayList<>();
    private Context context;
    //存放已经有动画的item
    private ArrayList<View> hasAnimItems = new ArrayList<>();
    /**
     * -1 matches no position, so no cell is highlighted until setOnItemChecked is called.
     */
    public int selectedPosition = -1;// 选中的位置
    private View mSelectedView;
    private boolean isSearch;


    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show after the
     * next notify.
     */
    public TableListAdapter(Context c, ArrayList<Table> list) {
        tables = list;
        context = c;
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public Table getItem(int i) {
        return tables.get(i);
    }


    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they do not stay tied to a table when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_grid_table, null);
        }
        Table item = getItem(position);
        // The holder is not stored as a tag; a fresh one is built on every call, rebinding the
        // views and refilling them from item each time.
        new ViewHolder(view, item, position);
        // While a search is shown the saved selection is never highlighted, even if a result lands
        // on the same position.
        if (position == selectedPosition && !isSearch) {
            view.setSelected(true);
            view.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            view.setSelected(false);
            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        return view;
    }

    /**
     * Clears the table's call flag and, when it has an order, its push flag, so the cell stops
     * flashing on the redraw; selecting also leaves search mode.
     */
    public void setOnItemChecked(int position) {
        selectedPosition = position;
        tables.get(position).call = false;
        if (tables.get(position).order != null) {
            tables.get(position).push = false;
        }
        isSearch = false;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder<Table> {
        TextView itemTvTableName;
        TextView itemTvOrderStatus;
        RelativeLayout rlTitleContainer;
        TextView itemTvOrderPeople;
        TextView itemTvOrderUnpaidPrice;
        TextView itemTvOrderTimeOrCall;
        ImageView ivTableEmpty;
        TextView tableMergeFlag;
        TextView tableWaitFlag;
        LinearLayout llTableDetail;

        ViewHolder(View view, Table item, int position) {
            super(view, item, position);
            ButterKnife.bind(this, view);
            String status;
            // With no order the table's own pay_status is shown as the status.
            if (item.order != null) {
                status = item.order.getStatus(false);
            } else {
                status = item.pay_status;
            }

            setText(itemTvOrderStatus, status);
            rlTitleContainer.setBackgroundResource(status.equals("已结账") ? R.color.deep_green : R.color.table_title_color);
            // The first bind caches the layout's original text size in pixels as the tag, so a
            // reused cell can return to it after a long name shrank it.
            if (itemTvTableName.getTag() == null) {
                itemTvTableName.setTag(itemTvTableName.getTextSize());
            }
            // Names longer than six characters drop to 15 sp, setTextSize's default unit; a
            // seven-character name gets 15 sp while a six-character one gets the cached pixel size
            // back.
            if (item.name.length() > 6) {
                itemTvTableName.setTextSize(15);
            } else {
                itemTvTableName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) itemTvTableName.getTag());
            }
            setText(itemTvTableName, item.name);
            setText(itemTvOrderPeople, item.people + "人");
            //呼叫或新下单时闪烁提示，搜索时不闪烁
            if ((item.call || item.push) && !isSearch) {
                if (item.push) {
                    setText(itemTvOrderTimeOrCall, "新下单..");
                }
                if (item.call && !item.isEmpty()) {
                    setText(itemTvOrderTimeOrCall, "呼叫中..");
                }
                // An animation already attached is left alone, so rebinding on each refresh does
                // not restart the flash.
                if (view.getAnimation() == null) {
                    setAlphaAnimotion(view);
                    // Each flashing view is kept once so notifyDataSetChanged can stop them all
                    // later.
                    if (!hasAnimItems.contains(view)) {
                        hasAnimItems.add(view);
                    }
                }
            } else {
                // Otherwise shows occupied minutes and stops any flash left on a reused cell.
                setText(itemTvOrderTimeOrCall, item.occupy_duration + "分钟");
                view.clearAnimation();
            }
            tableMergeFlag.setVisibility(item.order == null || TextUtils.isEmpty(item.order.mergeTableNames) ? View.GONE : View.VISIBLE);
            tableWaitFlag.setVisibility(item.isCallWait() ? View.VISIBLE : View.GONE);
            // An empty table hides details and price and resets the title colour, overriding the
            // green chosen from the status above.
            if (item.isEmpty()) {
                ivTableEmpty.setVisibility(View.VISIBLE);
                llTableDetail.setVisibility(View.GONE);
                itemTvOrderUnpaidPrice.setVisibility(View.GONE);
                rlTitleContainer.setBackgroundResource(R.color.table_title_color);
            } else {
                ivTableEmpty.setVisibility(View.GONE);
                llTableDetail.setVisibility(View.VISIBLE);
                float unPaidPrice = item.unPaidPrice;
                // The unpaid amount shows only when positive, formatted through
                // DecimalUtil.stripZeros.
                if (unPaidPrice > 0) {
                    itemTvOrderUnpaidPrice.setVisibility(View.VISIBLE);
                    itemTvOrderUnpaidPrice.setText("待付:" + DecimalUtil.stripZeros(unPaidPrice));
                } else {
                    itemTvOrderUnpaidPrice.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Fades from full to 30% opacity over one second, then reverses, repeating without end.
         */
        void setAlphaAnimotion(View view) {
            Animation animation = new AlphaAnimation(1.0f, 0.3f);
            animation.setDuration(1000);
            animation.setRepeatMode(AlphaAnimation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            view.setAnimation(animation);
        }

    }

    public void notifyDataSetChanged(ArrayList<Table> list) {
        // Search results never flash and an empty list leaves nothing to flash, so in either case
        // every tracked animation is stopped and the views forgotten.
        if (list.size() == 0 || isSearch) {
            for (View view : hasAnimItems) {
                view.clearAnimation();
            }
            hasAnimItems.clear();
        }
        tables = list;
        super.notifyDataSetChanged();
    }

    /**
     * Sets search mode first so the clearing check in the one-argument overload already sees the
     * new flag.
     */
    public void notifyDataSetChanged(ArrayList<Table> list, boolean _isSearch) {
        isSearch = _isSearch;
        notifyDataSetChanged(list);
    }

    public ArrayList<Table> getData() {
        return tables;
    }
}
