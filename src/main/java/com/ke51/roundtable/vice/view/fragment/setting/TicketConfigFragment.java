/*
 * Shows a ticket-printing settings page whose four switches edit a TicketConfig obtained from
 * mSetter. onCreateView inflates the layout, binds the switches through ButterKnife and calls
 * init. init copies the config into the switches, then attaches one shared listener. Each toggle
 * writes its flag back into the same TicketConfig and passes the whole object to mSetter.update,
 * so changes apply at once. Because of this, save is empty and no save button is shown.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.setting.TicketConfig;
import com.suke.widget.SwitchButton;

public class TicketConfigFragment extends BaseSettingFragment{
    SwitchButton sbPrintQrcode;
    SwitchButton sbPrintHeader;
    SwitchButton sbPrintFooter;
    SwitchButton sbPrintShowProPrice;

    Unbinder unbinder;

    private TicketConfig mTicketConfig;


    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.layout_setting_print_config,container,false);
        unbinder = ButterKnife.bind(this,rootView);
        init();
        return rootView;
    }

    private void init() {
        mTicketConfig = mSetter.getTicketConfig();

        // The switch states are set before the listener is attached, so loading them from the
        // config does not call update.
        sbPrintQrcode.setChecked(mTicketConfig.print_qrcode);
        sbPrintHeader.setChecked(mTicketConfig.print_header_content);
        sbPrintFooter.setChecked(mTicketConfig.print_footer_content);
        sbPrintShowProPrice.setChecked(mTicketConfig.show_pro_price);

        SwitchButton.OnCheckedChangeListener listener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // One listener serves all four switches, and the view id picks which flag changes.
                // An id outside the four changes no flag but still triggers the update below.
                switch (view.getId()){
                    case R.id.sb_print_qrcode:
                        mTicketConfig.print_qrcode = isChecked;
                        break;
                    case R.id.sb_print_header:
                        mTicketConfig.print_header_content = isChecked;
                        break;
                    case R.id.sb_print_footer:
                        mTicketConfig.print_footer_content = isChecked;
                        break;
                    case R.id.sb_print_show_pro_price:
                        mTicketConfig.show_pro_price =isChecked;
                        break;
                }
                mSetter.update(mTicketConfig);
            }
        };
        sbPrintQrcode.setOnCheckedChangeListener(listener);
        sbPrintHeader.setOnCheckedChangeListener(listener);
        sbPrintFooter.setOnCheckedChangeListener(listener);
        sbPrintShowProPrice.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound switch fields. The binder rejects a second call.
        unbinder.unbind();
    }

    @Override
    public String getTitle() {
        return "小票打印设置";
    }

    @Override
    public void save() {

    }

    @Override
    public boolean showSaveBtn() {
        return false;
    }
}
