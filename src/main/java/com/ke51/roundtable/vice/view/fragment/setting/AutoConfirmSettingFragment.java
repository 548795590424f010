/*
 * Settings screen with two switches that mirror the inside and outside flags of the AutoConfirm
 * object taken from the shared setting manager. onCreateView inflates, binds, loads the object and
 * shows its flags. It then attaches listeners that write each toggle back and pass the whole
 * object to update. onDestroyView releases the bindings.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.setting.AutoConfirm;
import com.suke.widget.SwitchButton;

public class AutoConfirmSettingFragment extends BaseSettingFragment {
    @BindView(R.id.sb_auto_confirm_inside)
    SwitchButton sbAutoConfirmInside;
    @BindView(R.id.sb_auto_confirm_outside)
    SwitchButton sbAutoConfirmOutside;
    Unbinder unbinder;

    /**
     * Kept for the life of the view so both listeners edit and resend the same object.
     */
    private AutoConfirm mAutoConfirm;

    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_auto_confirm, container, false);
        unbinder = ButterKnife.bind(this, view);

        mAutoConfirm = mSetter.getAutoConfirm();
        sbAutoConfirmInside.setChecked(mAutoConfirm.inside);
        sbAutoConfirmOutside.setChecked(mAutoConfirm.outside);
        // Listeners are attached only after the initial setChecked calls, so showing the stored
        // values does not send them back through update.
        sbAutoConfirmInside.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mAutoConfirm.inside = isChecked;
                mSetter.update(mAutoConfirm);
            }
        });
        sbAutoConfirmOutside.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mAutoConfirm.outside = isChecked;
                mSetter.update(mAutoConfirm);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean showSaveBtn() {
        return false;
    }

    @Override
    public void save() {

    }

    @Override
    public String getTitle() {
        return "自动接单设置";
    }
}
