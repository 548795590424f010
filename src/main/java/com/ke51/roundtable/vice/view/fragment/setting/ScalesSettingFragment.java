/*
 * Settings page for automatic weighing. It reads an AutoScales object from mSetter, mirrors its
 * enable flag on a switch and lets a spinner pick the device type. Every change is written back at
 * once through mSetter.update, so save does nothing and showSaveBtn returns false. The device-type
 * row is shown or hidden with the switch only when App reports a D2 or D1S device.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.setting.AutoScales;
import com.suke.widget.SwitchButton;

/**
 * 磅秤 设置
 */

public class ScalesSettingFragment extends BaseSettingFragment {

    Unbinder unbinder;
    SwitchButton sbOpenScales;
    RelativeLayout rlDeviceType;
    Spinner spDevices;

    private AutoScales mAutoScales;
    /**
     * Spinner entries by position; index 0 is a prompt label, and the text of the selected entry
     * is stored as device_type.
     */
    private String[] devices = {"选择型号", "D2单屏", "D2双屏"};
    private ArrayAdapter<String> mAdapterDevices;

    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_setting_scales, parent, false);
        unbinder = ButterKnife.bind(this, view);

        mAutoScales = mSetter.getAutoScales();
        boolean openScales = mAutoScales.enable;

        setupDevicesAdapter();

        // The checked state is restored before the listener is attached, so restoring it does not
        // trigger a write through update.
        sbOpenScales.setChecked(openScales);
        sbOpenScales.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mAutoScales.enable = isChecked;
                mSetter.update(mAutoScales);
                if (App.isD2Device() || App.isD1SDevice()) {
                    rlDeviceType.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        if (App.isD2Device() || App.isD1SDevice()) {
            // INVISIBLE keeps the row's space in the layout while it is hidden; on other devices
            // the row keeps its inflated visibility.
            rlDeviceType.setVisibility(openScales ? View.VISIBLE : View.INVISIBLE);
        }

        return view;
    }

    private void setupDevicesAdapter() {
        // The adapter and listener are created only while mAdapterDevices is still null for this
        // fragment instance.
        if (mAdapterDevices == null) {
            mAdapterDevices = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, devices);
            mAdapterDevices.setDropDownViewResource(R.layout.sp_text);
            spDevices.setAdapter(mAdapterDevices);
            spDevices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
                    // Stores the entry text rather than the index, so choosing position 0 stores
                    // the prompt label itself.
                    mAutoScales.device_type = devices[pos];
                    mSetter.update(mAutoScales);
                }

                @Override
                public void onNothingSelected(AdapterView<?> p) {

                }
            });
        }
    }

    @Override
    public void save() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitle() {
        return "自动称重设置";
    }

    @Override
    public boolean showSaveBtn() {
        return false;
    }

}
