/*
 * Settings page for the secondary screen size, stored as "14" or "7" under the preference key
 * vicescreen_size. onCreateView shows the stored size as the label text. Clicking the size row
 * builds a two-choice dialog, preselected from that label, whose confirm writes the preference and
 * the label. save turns the label back into the preference and sets ViceScreenManager's is14 flag.
 * The label text is the state these steps share, so the strings compared against it must match the
 * ones written into it.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.hardware.vicescreen.ViceScreenManager;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.view.widget.dialog.CheckDialog;

public class ViceScreenSettingFragment extends BaseSettingFragment {
    TextView tvVicescreenSize;
    ImageView ivRefrence1;
    RelativeLayout rlSetVicescreenSize;

    Unbinder unbinder;

    @Override
    View onCreateView(final LayoutInflater inflater, ViewGroup container) {

        View rootView = inflater.inflate(R.layout.layout_vicescreen_size_set, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        String vicescreen_size = SPUtils.getString("vicescreen_size", "");
        // Any stored value other than "14" or "7", including the empty default, leaves the label
        // as the layout set it.
        if (vicescreen_size.trim().length() > 0) {
            if (vicescreen_size.equals("14")) {
                tvVicescreenSize.setText("14寸");
            }
            if (vicescreen_size.equals("7")) {
                tvVicescreenSize.setText("7寸");
            }
        }

        return rootView;
    }

    @Override
    public void save() {


        String tempvicescreenSize = tvVicescreenSize.getText().toString();

        // Only this path updates ViceScreenManager's is14; the dialog writes the preference and
        // the label but not the flag. A label that matches neither size shows a prompt toast and
        // saves nothing.
        if (tempvicescreenSize.equals("14寸")) {
            SPUtils.put("vicescreen_size", "14");
            ViceScreenManager.getInstance().is14 = true;
        } else if (tempvicescreenSize.equals("7寸")) {
            SPUtils.put("vicescreen_size", "7");
            ViceScreenManager.getInstance().is14 = false;
        } else {
            toast("请先选择副屏尺寸");
            return;
        }


        toast("保存成功");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private CheckDialog viceScreenSizeSetDialog;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_vicescreen_size:
                //自定义弹出框
                boolean is14 = true;
                int length = tvVicescreenSize.getText().toString().trim().length();
                if (length > 0) {
                    if (tvVicescreenSize.getText().toString().equals("14寸")) {
                        is14 = true;
                    }
                    if (tvVicescreenSize.getText().toString().equals("7寸")) {
                        is14 = false;
                    }
                }
                viceScreenSizeSetDialog = new CheckDialog(getContext(), is14)
                        .setRadioButton(new String[]{"14寸", "7寸（大小屏）"})
                        .setCancelButton("取消", null)
                        .setConfirmButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Whichever choice is checked sets both the preference and the
                                // label, so a later save or a reopened dialog sees the same size.
                                if (viceScreenSizeSetDialog.printerTest.isChecked()) {
                                    viceScreenSizeSetDialog.dismiss();
                                    SPUtils.put("vicescreen_size", "14");
                                    tvVicescreenSize.setText("14寸");
                                }
                                if (viceScreenSizeSetDialog.pushTest.isChecked()) {
                                    SPUtils.put("vicescreen_size", "7");
                                    tvVicescreenSize.setText("7寸");
                                }
                            }
                        });


                break;
        }
    }

    @Override
    public String getTitle() {
        return "副屏设置";
    }

    @Override
    public boolean showSaveBtn() {
        return false;
    }
}
