/*
 * Base for setting screens. The framework's onCreateView first fetches the shared SettingManager
 * into mSetter, then hands inflation to the two-argument onCreateView, so subclasses can use
 * mSetter while building their views. The saved-state bundle is not passed on.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ke51.roundtable.vice.util.SettingManager;
import com.ke51.roundtable.vice.view.fragment.BaseFragment;

public abstract class BaseSettingFragment extends BaseFragment {
    protected SettingManager mSetter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mSetter = SettingManager.get();
        return this.onCreateView(inflater, container);
    }

    abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public abstract boolean showSaveBtn();

    public abstract void save();

    public abstract String getTitle();
}
