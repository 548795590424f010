/*
 * Fills each menu grid cell with the icon and text of the MenuBean at that position, reusing
 * recycled cells when the grid offers one.
 */
package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.MenuBean;

import java.util.ArrayList;

/**
 * 主菜单网格：图标加文字，占位项（iconId为0）不显示图标
 */
public class MenuAdapter extends BaseGridAdapter<MenuBean> {

    public MenuAdapter(Context context, ArrayList<MenuBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with attachToRoot false, so the grid adds the cell itself while the
            // parent's layout params still apply.
            view = inflater.inflate(R.layout.item_menu, parent, false);
        }
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_menu_icon);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_menu_desc);
        MenuBean bean = data.get(position);
        if (bean.iconId != 0) {
            ivIcon.setImageResource(bean.iconId);
        } else {
            // The icon is cleared explicitly, because a recycled cell may still show the icon of
            // the item it held before.
            ivIcon.setImageDrawable(null);
        }
        tvDesc.setText(bean.desc);
        return view;
    }
}
