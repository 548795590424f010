/*
 * Renders the products of an order as list rows, each with a name, a quantity, prices, a kitchen
 * status icon, a remark and flavor line, sign badges and, for combos, a nested list of
 * sub-products. Which rows exist and how they look depend on the shared static
 * OrderFragment.mCurOpMode. In mode 4, getCount and getItem both filter to products whose status
 * is 已下厨 or 未下厨, and getView reads its row through getItem, so positions then index the filtered
 * list. The adapter owns its list, and notifyDataSetChanged(Collection) replaces that list's
 * contents before redrawing.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Package;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.view.fragment.OrderFragment;
import com.ke51.roundtable.vice.view.widget.DeleteLineTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderProAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderPro> prolist = new ArrayList<OrderPro>();

    private LayoutInflater inflater;

    public OrderProAdapter(Context context, Collection<OrderPro> prolist) {
        this.context = context;
        // The constructor copies the collection into its own ArrayList, so later changes to the
        // caller's collection show only after notifyDataSetChanged(Collection) is called.
        this.prolist = new ArrayList<OrderPro>(prolist);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (this.prolist == null) {
            return 0;
        }
        if (OrderFragment.mCurOpMode == 4) { //退菜模式：只列出已下厨或未下厨的商品
            // The count must use the same status filter as getItem, or the list view would ask for
            // positions that the filtered list does not have.
            int count = 0;
            for (OrderPro p : prolist) {
                if ("已下厨".equals(p.status) || "未下厨".equals(p.status)) {
                    count++;
                }
            }
            return count;
        }
        return this.prolist.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.prolist == null) {
            return null;
        }
        if (OrderFragment.mCurOpMode == 4) {//退菜模式：只列出已下厨或未下厨的商品
            // The filtered list is rebuilt on every call, so each lookup costs a pass over all
            // products. For example, with [A 已下厨, B 已取消, C 未下厨] in mode 4, the count is 2 and
            // getItem(1) returns C.
            List<OrderPro> canRemarkPros = new ArrayList<>();
            for (OrderPro p : prolist) {
                if ("已下厨".equals(p.status) || "未下厨".equals(p.status)) {
                    canRemarkPros.add(p);
                }
            }
            return canRemarkPros.get(position);
        }
        return this.prolist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Views are recycled, so every visibility, text and size set below is assigned in every
        // branch that can change it, replacing whatever the previous row left behind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context,  R.layout.list_item_order_pro, null);

            viewHolder.statusImage = (ImageView) view.findViewById(R.id.item_image_status);
            viewHolder.nameTextView = (DeleteLineTextView) view.findViewById(R.id.item_text_name);
            viewHolder.noTextView = (TextView) view.findViewById(R.id.item_text_no);
            viewHolder.numTextView = (DeleteLineTextView) view.findViewById(R.id.item_text_num);
            viewHolder.originalPriceTextView = (DeleteLineTextView) view.findViewById(R.id.item_original_price);
            viewHolder.realPriceTextView = (DeleteLineTextView) view.findViewById(R.id.item_real_price);

            viewHolder.remarkTextView = (DeleteLineTextView) view.findViewById(R.id.item_text_remark);
            viewHolder.llSigns = (LinearLayout) view.findViewById(R.id.ll_signs);
            viewHolder.llSubPros = (LinearLayout) view.findViewById(R.id.ll_sub_pros);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reading through getItem applies the mode 4 filter, so the number shown as position + 1
        // counts only the listed rows.
        OrderPro pro = (OrderPro) getItem(position);
        viewHolder.noTextView.setText((position + 1) + "");
        viewHolder.nameTextView.setText(pro.getName());
        //备注
        if (TextUtils.isEmpty(pro.remark)) {
            // The remark line is hidden and cleared first; the flavor block below can make it
            // visible again.
            viewHolder.remarkTextView.setVisibility(View.GONE);
            viewHolder.remarkTextView.setText(null);
        } else {
            viewHolder.remarkTextView.setText("备注：" + pro.remark);
            viewHolder.remarkTextView.setVisibility(View.VISIBLE);
        }
        //口味说明
        if (!TextUtils.isEmpty(pro.getFlavorNames())) {
            // The flavor text either stands alone or goes on a new line after the remark. For
            // example, remark 少辣 with flavor 微甜 gives "备注：少辣\r\n口味：微甜".
            if (TextUtils.isEmpty(pro.remark)) {
                viewHolder.remarkTextView.setText("口味：" + pro.getFlavorNames());
            } else {
                viewHolder.remarkTextView.setText("备注：" + pro.remark + "\r\n口味：" + pro.getFlavorNames());
            }
            viewHolder.remarkTextView.setVisibility(View.VISIBLE);
        }
        if ("份".equals(pro.unit_name)) { //按份计数
            // Other units get one decimal place from ##0.0, so a quantity of 3 with unit 斤 shows
            // as "3.0斤".
            viewHolder.numTextView.setText(DecimalUtil.stripZeros(pro.num, 2) + "份");
        } else {//其他单位保留一位小数
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            viewHolder.numTextView.setText(decimalFormat.format(pro.num) + pro.unit_name);
        }
        // Prices are shown with two decimals, so 12.5 becomes "12.50". The total before reductions
        // appears only when a discount, gift or member price applies.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        Float original_price = pro.getTotalPrice();
        pro.isGift();
        if (pro.discounted() || pro.isGift() || pro.useVipPrice()) {//占有原价
            viewHolder.originalPriceTextView.setVisibility(View.VISIBLE);
            viewHolder.originalPriceTextView.setText(decimalFormat.format(original_price));
        } else {//不占有原价
            viewHolder.originalPriceTextView.setVisibility(View.GONE);
        }
        //原价超过100000时缩小字号
        if(original_price>100000){
            viewHolder.originalPriceTextView.setTextSize(11);
            viewHolder.realPriceTextView.setTextSize(12);
        }else {
            viewHolder.originalPriceTextView.setTextSize(13);
            viewHolder.realPriceTextView.setTextSize(14);
        }

        viewHolder.realPriceTextView.setText(decimalFormat.format(pro.getRealPrice()));

        // Uncooked and cooked items get their own status icon and have the strike line turned off
        // on name, quantity and real price.
        if ("未下厨".equals(pro.status)) {
            viewHolder.statusImage.setImageResource( R.mipmap.ic_uncook);
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            viewHolder.nameTextView.setUnderLineShown(false);
            viewHolder.numTextView.setUnderLineShown(false);
            viewHolder.realPriceTextView.setUnderLineShown(false);
        } else if ("已下厨".equals(pro.status)) {
            viewHolder.statusImage.setImageResource( R.mipmap.ic_cook);
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            viewHolder.nameTextView.setUnderLineShown(false);
            viewHolder.numTextView.setUnderLineShown(false);
            viewHolder.realPriceTextView.setUnderLineShown(false);
        } else if ("已取消".equals(pro.status)) {
            // A cancelled item hides the status icon and the original price, and turns the line on
            // for name, quantity and real price.
            viewHolder.statusImage.setVisibility(View.GONE);
            viewHolder.originalPriceTextView.setVisibility(View.GONE);
            viewHolder.nameTextView.setUnderLineShown(true);
            viewHolder.numTextView.setUnderLineShown(true);
            viewHolder.realPriceTextView.setUnderLineShown(true);
        }


        ImageView checkView = (ImageView) view.findViewById(R.id.item_check);
        // The tag carries this row's position, which in mode 4 is the index in the filtered list.
        checkView.setTag(Integer.valueOf(position));
        if (OrderFragment.mCurOpMode == 4) {//状态为退单时不显示标签
            if (pro.selected) {
                checkView.setImageResource( R.mipmap.check_sel);
                // When a return quantity is set, the name gains a gray note; for example, 2 with
                // unit 份 adds "(已选择退2份)".
                if(pro.retreatNumber!=0){
                    viewHolder.nameTextView.setText(Html.fromHtml(pro.getName()+" <font color='gray' size='14'>(已选择退"+pro.retreatNumber+pro.unit_name+")</font>"));
                }
            } else {
                checkView.setImageResource( R.mipmap.check_unselected);
            }

            checkView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the row number's space, so names stay aligned while the check box is
            // shown.
            view.findViewById(R.id.item_text_no).setVisibility(View.INVISIBLE);
            viewHolder.statusImage.setVisibility(View.GONE);
            // Mode 4 hides sign children 0, 2 and 3. In other modes they show the discount, member
            // price and gift flags in that order. Child 1 is never changed here.
            viewHolder.llSigns.getChildAt(0).setVisibility(View.GONE);
            viewHolder.llSigns.getChildAt(2).setVisibility(View.GONE);
            viewHolder.llSigns.getChildAt(3).setVisibility(View.GONE);

        } else {
            checkView.setVisibility(View.GONE);
            view.findViewById(R.id.item_text_no).setVisibility(View.VISIBLE);


            viewHolder.llSigns.getChildAt(0).setVisibility(pro.discounted()?View.VISIBLE:View.GONE);

            viewHolder.llSigns.getChildAt(2).setVisibility(pro.useVipPrice()?View.VISIBLE:View.GONE);

            viewHolder.llSigns.getChildAt(3).setVisibility(pro.isGift()?View.VISIBLE:View.GONE);

        }

        //套餐子商品
        if (pro.isCombo() && !pro.isCanceled()) {
            viewHolder.llSubPros.setVisibility(View.VISIBLE);
            // Old sub-rows are removed before rebuilding, so a recycled row does not keep a
            // previous combo's items.
            viewHolder.llSubPros.removeAllViews();
            for (Package.Group item : pro.getPackage().getGrplist()) {
                // Groups with no chosen quantity are skipped entirely, header included.
                if (item.num <= 0) continue;

                if (pro.getPackage().getGrplist().size() > 0) {
                    // Each remaining group first adds a header row with only the group name filled
                    // in; the count field stays at its layout default.
                    View view_sub_pro = inflater.inflate(R.layout.layout_item_sub_pro, parent, false);
                    RelativeLayout layout_add_good = view_sub_pro.findViewById(R.id.layout_add_good);
                    TextView tv_name = view_sub_pro.findViewById(R.id.tv_name);
                    TextView tv_count = view_sub_pro.findViewById(R.id.tv_count);
                    tv_name.setText(item.name);
                    viewHolder.llSubPros.addView(layout_add_good);
                }
                for (Package.Group.SubPro subPro : item.prolist) {
                    // Sub-products with zero quantity are skipped. The others appear indented with
                    // " -" and a count such as "x 2".
                    if(subPro.num<=0) continue;
                    View view_sub_pro = inflater.inflate(R.layout.layout_item_sub_pro, parent, false);
                    RelativeLayout layout_add_good = view_sub_pro.findViewById(R.id.layout_add_good);
                    TextView tv_name = view_sub_pro.findViewById(R.id.tv_name);
                    TextView tv_count = view_sub_pro.findViewById(R.id.tv_count);
                    tv_name.setText(" -" + subPro.name);
                    tv_count.setText("x " + DecimalUtil.stripZeros(subPro.num));
                    viewHolder.llSubPros.addView(layout_add_good);
                }
            }
        }else{
            viewHolder.llSubPros.setVisibility(View.GONE);
        }

        return view;
    }
    /**
     * 操作：更新商品列表
     * **/
    public void notifyDataSetChanged(Collection<OrderPro> prolist){
        // The list is cleared and refilled in place, so the adapter keeps its own list instance,
        // and then the base refresh redraws the rows.
        this.prolist.clear();
        this.prolist.addAll(prolist);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById calls. The check
     * box and the row number are still looked up on every bind.
     */
    public class ViewHolder {
        ImageView statusImage;
        DeleteLineTextView nameTextView;
        TextView noTextView;
        DeleteLineTextView numTextView;
        DeleteLineTextView originalPriceTextView;
        DeleteLineTextView realPriceTextView;
        DeleteLineTextView remarkTextView;
        LinearLayout llSigns;
        LinearLayout llSubPros;
    }
}
