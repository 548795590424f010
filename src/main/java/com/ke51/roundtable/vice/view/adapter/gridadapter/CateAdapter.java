/*
 * Builds one grid cell per category, showing its name and a count badge. The cell at the public
 * selectedPosition, which starts at 0, is highlighted; callers move the highlight by setting that
 * field and refreshing the adapter. getData returns the backing list itself.
 */
package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.util.ArithUtil;

import java.util.List;

public class CateAdapter extends BaseAdapter {

    private static final String TAG = CateAdapter.class.getName();
    private List<Cate> data;
    private Context context;
    public int selectedPosition = 0;//选中位置
    private LayoutInflater inflater;

    public CateAdapter(Context context, List<Cate> data) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cate cate = data.get(position);
        // A new cell is inflated on every call and convertView is not reused, so the unselected
        // branch of setColor does not need to reset the background.
        final View view = inflater.inflate(R.layout.item_grid_cate, parent, false);
        TextView tvGridViewCate = (TextView) view.findViewById(R.id.tv_cate);
        TextView tvCateCount = (TextView) view.findViewById(R.id.tv_count);

        if(cate != null){
            tvGridViewCate.setText(cate.name);
            String countValue = cate.count+"";

            // The badge is shown only for counts above zero, but its text is set either way.
            if(!TextUtils.isEmpty(countValue)){
                double count = Double.parseDouble(countValue);
                if(count > 0){
                    tvCateCount.setVisibility(View.VISIBLE);
                }else {
                    tvCateCount.setVisibility(View.GONE);
                }

                // The count is formatted to two decimals in the default locale and then passed
                // through ArithUtil.subZeroAndDot; for example, 1.5 becomes "1.50" before that
                // call.
                String result = String.format("%.2f", Double.valueOf(count));
                tvCateCount.setText(ArithUtil.subZeroAndDot(result));
            }else {
                tvCateCount.setVisibility(View.GONE);
            }

        }
        setColor(position, view,tvGridViewCate);
        return view;
    }


    /***
     * 设置点击某项的颜色
     */
    private void setColor(int position, View inflateView, TextView textView) {

        // The selected cell gets the pressed background and white text; every other cell gets
        // thin_yellow text.
        if (position == selectedPosition) {
            inflateView.setBackgroundColor(context.getResources().getColor(R.color.keyboard_button_pressed));
            inflateView.setSelected(true);
            textView.setTextColor(inflateView.getResources().getColor(R.color.white));
        } else {
            // 显示文字颜色
            inflateView.setSelected(false);
            textView.setTextColor(inflateView.getResources().getColor(R.color.thin_yellow));
        }
    }

    public List<Cate> getData() {
        return data;
    }
}
