/*
 * Lists products in an editable table where bar code, price and stock count can each be changed
 * through a keyboard dialog. getView recycles rows with a tag-stored ViewHolder, fills the text
 * fields from the Product and attaches a click listener to each of the three editable cells. A
 * click highlights the cell, opens KeyboardDialog with the cell's current text and a title, and on
 * a non-empty ok passes a field key, the entered text and the row position to upDateListener. The
 * adapter never changes the Product itself, so a row shows the new value only after the owner
 * updates the data and redraws; on ok or cancel the cell's normal colours come back.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.view.widget.dialog.KeyboardDialog;

import java.util.List;

public class GoodsManagerAdapter extends BaseAdapter {
    private Context mContext;
    private List<Product> mData;
    /**
     * Receives every confirmed edit; it is called without a null check, so it must be set before
     * any edit is confirmed.
     */
    private upDateListener listener;

    /**
     * data is kept by reference, so edits the owner makes to that list appear after a refresh.
     */
    public GoodsManagerAdapter(Context context, List<Product> data,upDateListener listener) {
        mContext = context;
        mData = data;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row looks up its views once and stores them in the tag; recycled rows take them
        // back from there.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_manager, parent,
                    false);// 创建出来
            viewHolder.txt_goods_code = (TextView) convertView.findViewById(R.id.tv_goods_code);
            viewHolder.txt_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.txt_goods_style = (TextView) convertView.findViewById(R.id.tv_goods_style);
            viewHolder.txt_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.txt_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
            viewHolder.rlGoodsCode = (RelativeLayout) convertView.findViewById(R.id.rl_goods_code);
            viewHolder.rlGoodsPrice = (RelativeLayout) convertView.findViewById(R.id.rl_goods_price);
            viewHolder.rlGoodsCount = (RelativeLayout) convertView.findViewById(R.id.rl_goods_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Product product = mData.get(position);
        // A null product skips all updates, so a recycled row keeps the previous item's texts and
        // listeners.
        if (product != null) {
            viewHolder.txt_goods_code.setText(product.bar_code);
            viewHolder.txt_goods_name.setText(product.name);
            viewHolder.txt_goods_style.setText(product.style_name);
            viewHolder.txt_goods_price.setText(product.price+"");
            viewHolder.txt_goods_count.setText(product.stock_sum+"");

            // Listeners are replaced on every bind, so a recycled row reports the position it now
            // shows, captured through the final parameter.
            viewHolder.rlGoodsCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // view is the clicked container, so this lookup finds the code text inside
                    // this row only.
                    final TextView txt = (TextView) view.findViewById(R.id.tv_goods_code);
                    setColor(view, txt, true);
                    KeyboardDialog keyboardDialog = new KeyboardDialog(mContext,
                            new KeyboardDialog.Listener() {
                                @Override
                                public void ok(String string) {
                                    // Empty input reports nothing, but the cell's colours are
                                    // still reset below.
                                    if (string.length() > 0) {
                                        // The key names which Product field changed; the value is
                                        // passed as the raw typed text.
                                        listener.upDateResult("bar_code",string.toString(),position);
                                    }
                                    setColor(view, txt, false);
                                }

                                @Override
                                public void cancel() {
                                    // Cancelling only restores the colours; nothing is reported.
                                    setColor(view, txt, false);
                                }
                            }, txt.getText().toString(), "条码");
                    keyboardDialog.show();
                }
            });

            // Same flow as the bar-code cell, reporting under the key price.
            viewHolder.rlGoodsPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final TextView txt = (TextView) view.findViewById(R.id.tv_goods_price);
                    setColor(view, txt, true);
                    KeyboardDialog keyboardDialog = new KeyboardDialog(mContext,
                            new KeyboardDialog.Listener() {
                                @Override
                                public void ok(String string) {
                                    if (string.length() > 0) {
                                        listener.upDateResult("price",string.toString(),position);
                                    }
                                    setColor(view, txt, false);
                                }

                                @Override
                                public void cancel() {
                                    setColor(view, txt, false);
                                }
                            }, txt.getText().toString(), "单价");
                    keyboardDialog.show();
                }
            });

            // Same flow again for stock, reporting under the key stock_sum.
            viewHolder.rlGoodsCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final TextView txt = (TextView) view.findViewById(R.id.tv_goods_count);
                    setColor(view, txt, true);
                    KeyboardDialog keyboardDialog = new KeyboardDialog(mContext,
                            new KeyboardDialog.Listener() {
                                @Override
                                public void ok(String string) {
                                    if (string.length() > 0) {
                                        listener.upDateResult("stock_sum",string.toString(),position);
                                    }
                                    setColor(view, txt, false);
                                }

                                @Override
                                public void cancel() {
                                    setColor(view, txt, false);
                                }
                            }, txt.getText().toString(), "库存数");
                    keyboardDialog.show();
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView txt_goods_code;
        TextView txt_goods_name;
        TextView txt_goods_style;
        TextView txt_goods_price;
        TextView txt_goods_count;
        RelativeLayout rlGoodsCode;
        RelativeLayout rlGoodsPrice;
        RelativeLayout rlGoodsCount;
    }

    /**
     * true marks the cell as being edited with a blue background and white text; false sets a
     * white background and black text, whatever colours the layout first gave the cell.
     */
    private void setColor(View view, TextView txt, boolean b) {
        if (b) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
            txt.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            txt.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Called on a confirmed edit: in this adapter type is bar_code, price or stock_sum, value is
     * the entered text and position the row index.
     */
    public interface upDateListener{
        void upDateResult(String type,String value,int position);
    }

}
