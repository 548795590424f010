/*
 * Shows the dishes of a past order as a read-only list: row number, name with a discount icon,
 * quantity with unit, original and real price, remark and flavours, plus a cooking-status icon or
 * line marking. The adapter copies the given items into its own list in the constructor and in
 * notifyDataSetChanged(Collection), so later changes to the caller's collection appear only after
 * that method is called again. getView recycles rows through a tag-stored ViewHolder and refills
 * them from the OrderPro at that position.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.view.widget.DeleteLineTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class HistoryOrderProAdapter extends BaseAdapter {

	private ArrayList<OrderPro> prolist = new ArrayList<OrderPro>();
	private Context context;

	public HistoryOrderProAdapter(Context context, Collection<OrderPro> values) {
		this.context = context;
		prolist = new ArrayList<OrderPro>(values);
	}

	@Override
	public int getCount() {
		return prolist.size();
	}

	@Override
	public Object getItem(int position) {
		return prolist == null ? null : prolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_order_pro,
					null);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.item_image_status);
			holder.nameTextView = (DeleteLineTextView) convertView
					.findViewById(R.id.item_text_name);
			holder.noTextView = (TextView) convertView
					.findViewById(R.id.item_text_no);
			holder.numTextView = (DeleteLineTextView) convertView
					.findViewById(R.id.item_text_num);
			holder.originalPriceTextView = (DeleteLineTextView) convertView
					.findViewById(R.id.item_original_price);
			holder.realPriceTextView = (DeleteLineTextView) convertView
					.findViewById(R.id.item_real_price);
			holder.remarkTextView = (DeleteLineTextView) convertView
					.findViewById(R.id.item_text_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderPro orderPro = (OrderPro) getItem(position);
		// Rows are numbered from 1: position + 1 is added as ints before the string, so position 0
		// shows 1.
		holder.noTextView.setText(position + 1 + "");
		holder.nameTextView.setText(orderPro.getName());
		// With no remark the view is hidden and its text cleared, so a recycled row does not keep
		// the previous dish's remark.
		if (TextUtils.isEmpty(orderPro.remark)) {
			holder.remarkTextView.setVisibility(View.GONE);
			holder.remarkTextView.setText(null);
		} else {
			holder.remarkTextView.setText("备注：" + orderPro.remark);
			holder.remarkTextView.setVisibility(View.VISIBLE);
		}

		// Flavours replace the text set above: with no remark only the flavours show, otherwise
		// remark and flavours on two lines, and the view is made visible either way.
		if (!TextUtils.isEmpty(orderPro.getFlavorNames())) {
			holder.remarkTextView.setText(TextUtils.isEmpty(orderPro.remark)
					?
					"口味：" + orderPro.getFlavorNames() :
					"备注：" + orderPro.remark + "\r\n口味：" + orderPro.getFlavorNames());
				holder.remarkTextView.setVisibility(View.VISIBLE);
		}

		// Items counted in 份 show a whole number by truncating, so 2.5 shows as 2份; other units
		// keep one decimal, so 3 kg shows as 3.0kg.
		if ("份".equals(orderPro.unit_name)) {
			holder.numTextView.setText((int) orderPro.num + "份");
		} else {
			DecimalFormat df2 = new DecimalFormat("##0.0");
			holder.numTextView.setText(df2.format(orderPro.num)
					+ orderPro.unit_name);
		}

		// Prices always show two decimals with at least one integer digit, so 0.5 shows as 0.50.
		DecimalFormat df1 = new DecimalFormat("##0.00");
		Float originalprice = orderPro.getTotalPrice();
		orderPro.isGift();
		// The original total is shown next to the real price only for discounted or gift items.
		if (orderPro.discounted() || orderPro.isGift()) {
			holder.originalPriceTextView.setVisibility(View.VISIBLE);
			holder.originalPriceTextView.setText(df1.format(originalprice));
		} else {
			holder.originalPriceTextView.setVisibility(View.GONE);
		}
		// Totals above 100000 shrink both price texts by two sp.
		if (originalprice > 100000) {
			holder.originalPriceTextView.setTextSize(11);
			holder.realPriceTextView.setTextSize(12);
		} else {
			holder.originalPriceTextView.setTextSize(13);
			holder.realPriceTextView.setTextSize(14);
		}

		holder.realPriceTextView.setText(df1.format(orderPro.getRealPrice()));

		// Any status other than these three leaves the icon and line marks as the recycled row had
		// them.
		if ("未下厨".equals(orderPro.status)) {
			holder.statusImage.setImageResource(R.mipmap.ic_uncook);
			holder.statusImage.setVisibility(View.VISIBLE);
			holder.nameTextView.setUnderLineShown(false);
			holder.numTextView.setUnderLineShown(false);
			holder.realPriceTextView.setUnderLineShown(false);
		} else if ("已下厨".equals(orderPro.status)) {
			holder.statusImage.setImageResource(R.mipmap.ic_cook);
			holder.statusImage.setVisibility(View.VISIBLE);
			holder.nameTextView.setUnderLineShown(false);
			holder.numTextView.setUnderLineShown(false);
			holder.realPriceTextView.setUnderLineShown(false);
		} else if ("已取消".equals(orderPro.status)) {
			holder.statusImage.setVisibility(View.GONE);
			holder.originalPriceTextView.setVisibility(View.GONE);
			holder.nameTextView.setUnderLineShown(true);
			holder.numTextView.setUnderLineShown(true);
			holder.realPriceTextView.setUnderLineShown(true);
		}
		// The check icon is not held in the ViewHolder, so it is looked up on each bind, tagged
		// with its position and always hidden here.
		ImageView checkImage = (ImageView) convertView
				.findViewById(R.id.item_check);
		checkImage.setTag(position);
		checkImage.setVisibility(View.GONE);
		convertView.findViewById(R.id.item_text_no).setVisibility(View.VISIBLE);

		 // setBounds is needed because setCompoundDrawables draws a drawable at its existing
		 // bounds, which would otherwise be empty.
		 if (orderPro.discounted()) {
		 Drawable drawable =
		 context.getResources().getDrawable(R.mipmap.ic_pro_discount);
		 if (drawable != null) {
		 drawable.setBounds(0, 0, drawable.getMinimumWidth(),
		 drawable.getMinimumHeight());
		 holder.nameTextView.setCompoundDrawablePadding(10);
		 holder.nameTextView.setCompoundDrawables(null, null, drawable,
		 null);
		 }
		 } else {
		 // Clearing the drawable stops a recycled row from keeping a previous item's discount
		 // icon.
		 holder.nameTextView.setCompoundDrawables(null, null, null, null);
		 }

		return convertView;
	}

	public class ViewHolder {
		DeleteLineTextView nameTextView, numTextView, originalPriceTextView,
				realPriceTextView, remarkTextView;
		ImageView statusImage;
		TextView noTextView;
	}

	/**
	 * Replaces the contents in place with a copy of values, then redraws.
	 */
	public void notifyDataSetChanged(Collection<OrderPro> values) {
		prolist.clear();
		prolist.addAll(values);
		notifyDataSetChanged();
	}
}
