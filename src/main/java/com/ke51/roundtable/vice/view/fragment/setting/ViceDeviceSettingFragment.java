/*
 * Settings page for the device configuration. onCreateView inflates its layout, binds it through
 * ButterKnife and reads the config from mSetter into mViceDeviceCfg, which nothing here changes
 * afterwards. save is empty and showSaveBtn returns false, so the page has no saving step.
 * onDestroyView releases the binding.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.setting.ViceDeviceConfig;

public class ViceDeviceSettingFragment extends BaseSettingFragment {
    Unbinder unbinder;
    private ViceDeviceConfig mViceDeviceCfg;


    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.layout_vice_device_set, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        mViceDeviceCfg = mSetter.getDeviceConfig();

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public String getTitle() {
        return "副收银设置";
    }

    @Override
    public void save() {

    }

    @Override
    public boolean showSaveBtn() {
        return false;
    }
}
