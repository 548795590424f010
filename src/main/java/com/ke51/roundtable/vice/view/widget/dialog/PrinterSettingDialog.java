/*
 * Builds a one-field printer setting editor whose content depends on the style code. Text styles
 * (name, IP, port, extra paper feed) inflate an EditText, and choice styles (receipt type, copies,
 * font size, paper width, brand) inflate a RadioGroup. The constructor sets the title, pre-fills
 * or pre-checks the previous value passed as dataBefore, shows the dialog and wires the buttons.
 * On OK, the trimmed text or the checked option's label goes to OnCompleteListener together with
 * the style, so the caller tells fields apart by style.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.util.CommonUtils;
import com.ke51.roundtable.vice.view.activity.PrinterSettingActivity;

public class PrinterSettingDialog extends Dialog{
    private RelativeLayout dialogContent;
    private EditText ip;
    public RadioButton rb1, rb2, rb3;
    private RadioGroup rg;
    /**
     * Ids of the three radio buttons in the shared choice layout, in display order.
     */
    public int[] ids = {R.id.dialog_radio1, R.id.dialog_radio2, R.id.dialog_radio3};
    private Button btOk, btCancel;
    private OnCompleteListener onCompleteListener;
    /**
     * Style codes are passed to the constructor and echoed back in OnComplete. Only the name, IP,
     * port, receipt type, copies, font size, paper width, brand and line-feed codes inflate any
     * content in the constructor.
     */
    public static final int SETTING_PRINT_USB_DEVICENAME = 0;
    public static final int SETTING_PRINT_IP = 1;
    public static final int SETTING_FOOD_SORT = 2;
    public static final int SETTING_PRINT_COUNT = 3;
    public static final int SETTING_PRINT_NOTETYPE = 4;
    public static final int SETTING_PRINT_FONTSIZE = 5;
    public static final int SETTING_PRINT_SPE = 6;
    public static final int SETTING_PRINT_NAME = 7;
    public static final int SETTING_PRINT_PORT = 8;
    public static final int SETTING_PRINT_DELETE = 9;
    public static final int SETTING_PRINT_BRAND = 10;
    public static final int SETTING_PRINT_LINE_FEED = 11;
    private TextView title;
    /**
     * Stays -1 only until the constructor assigns the chosen style.
     */
    public int style = -1;



    /**
     * dataBefore must be non-null for the text styles and the brand style, since length or equals
     * is called on it. The IP and font size styles also cast context to PrinterSettingActivity, so
     * they need that activity as context.
     */
    public PrinterSettingDialog(final Context context,final int style, OnCompleteListener onCompleteListener, String dataBefore) {
        super(context);
        this.onCompleteListener = onCompleteListener;
        this.style = style;
        setContentView(R.layout.dialog_printer_setting);
        btOk = findViewById(R.id.dialog_btn_ok);
        btCancel = findViewById(R.id.dialog_btn_cancel);
        dialogContent = findViewById(R.id.dialog_content);

        title = findViewById(R.id.dialog_title);
        switch (style){
            case SETTING_PRINT_NAME:
            case SETTING_PRINT_IP:
            case SETTING_PRINT_PORT:
                // The three text styles share one layout and differ only in their title.
                title.setText(style==SETTING_PRINT_NAME?"打印机名称":style==SETTING_PRINT_IP?"打印机IP地址":"打印机端口号");
                View.inflate(context, R.layout.dialog_inner_ip_or_name, dialogContent);
                ip = dialogContent.findViewById(R.id.tv_print_ip_setting);
                ip.setText(dataBefore);
                ip.setSelection(dataBefore.length());
                //以本机IP的网段前缀预填IP地址
                if(style == SETTING_PRINT_IP && ((PrinterSettingActivity)context).currentModif == PrinterSettingActivity.PRINTER_ADD ){
                    String ipAdress;
                    if(!TextUtils.isEmpty(CommonUtils.getIpAdress(context))){
                        ipAdress = CommonUtils.getIpAdress(context).substring(0, CommonUtils.getIpAdress(context).lastIndexOf(".")+1);
                    }else{
                        ipAdress = dataBefore;
                    }
                    ip.setText(ipAdress);
                    ip.setSelection(ipAdress.length());
                }
                break;
            case SETTING_PRINT_NOTETYPE:
                View.inflate(context, R.layout.dialog_inner_notetype_or_count_or_fontsize, dialogContent);
                title.setText("小票类型");
                rg = dialogContent.findViewById(R.id.dialog_radiogroup);
                rb1 = dialogContent.findViewById(R.id.dialog_radio1);
                rb2 = dialogContent.findViewById(R.id.dialog_radio2);
                break;
            case SETTING_PRINT_COUNT:
                View.inflate(context, R.layout.dialog_inner_notetype_or_count_or_fontsize, dialogContent);
                title.setText("打印份数");
                rg = dialogContent.findViewById(R.id.dialog_radiogroup);
                rb1 = dialogContent.findViewById(R.id.dialog_radio1);
                rb2 = dialogContent.findViewById(R.id.dialog_radio2);
                rb3 = dialogContent.findViewById(R.id.dialog_radio3);
                // rb3 is made visible only for the two three-option styles; the two-option styles
                // leave it as the layout defines it.
                rb3.setVisibility(View.VISIBLE);
                rb1.setText("1份");
                rb2.setText("2份");
                rb3.setText("3份");
                break;
            case SETTING_PRINT_FONTSIZE:
                View.inflate(context, R.layout.dialog_inner_notetype_or_count_or_fontsize, dialogContent);
                title.setText("字号大小");
                rg = dialogContent.findViewById(R.id.dialog_radiogroup);
                rb1 = dialogContent.findViewById(R.id.dialog_radio1);
                rb2 = dialogContent.findViewById(R.id.dialog_radio2);
                rb3 = dialogContent.findViewById(R.id.dialog_radio3);
                rb3.setVisibility(View.VISIBLE);
                rb1.setText("小号");
                rb2.setText("中号");
                rb3.setText("大号");
                // When the current printer's receipt type is the front-desk type, the large option
                // is hidden, so only small and medium can be picked.
                if(((PrinterSettingActivity)context).currentPrint.notetype.equals("前台")){
                    rb3.setVisibility(View.GONE);
                }
                break;
            case SETTING_PRINT_SPE:
                View.inflate(context, R.layout.dialog_inner_notetype_or_count_or_fontsize, dialogContent);
                title.setText("打印纸张规格");
                rg = dialogContent.findViewById(R.id.dialog_radiogroup);
                rb1 = dialogContent.findViewById(R.id.dialog_radio1);
                rb2 = dialogContent.findViewById(R.id.dialog_radio2);
                rb1.setText("58mm");
                rb2.setText("80mm");
                break;
            case SETTING_PRINT_BRAND:
                View.inflate(context, R.layout.dialog_inner_notetype_or_count_or_fontsize, dialogContent);
                title.setText("打印机品牌");
                rg = dialogContent.findViewById(R.id.dialog_radiogroup);
                rb1 = dialogContent.findViewById(R.id.dialog_radio1);
                rb2 = dialogContent.findViewById(R.id.dialog_radio2);
                rb1.setText("芯烨");
                rb2.setText("佳博");
                // The second brand is preselected here explicitly; the loop below also checks any
                // option whose label equals dataBefore.
                if(dataBefore.equals("佳博")){
                    rb2.setChecked(true);
                }
                break;
            case SETTING_PRINT_LINE_FEED:
                View.inflate(context, R.layout.dialog_inner_ip_or_name, dialogContent);
                title.setText("打印后额外出纸");
                ip = dialogContent.findViewById(R.id.tv_print_ip_setting);
                // Input is limited to at most two numeric digits, so the extra feed value is 0 to
                // 99 as typed.
                ip.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                ip.setInputType(InputType.TYPE_CLASS_NUMBER);
                ip.setText(dataBefore);
                ip.setSelection(dataBefore.length());
                break;
        }
        if(rg!=null) {
            // Reads children 0, 2 and 4 of the group, so the layout must keep radio buttons at
            // those even positions. The option whose label exactly equals dataBefore is checked;
            // with no match, nothing is preselected.
            for (int i=0;i<5;i+=2) {
                if (((RadioButton) rg.getChildAt(i)).getText().equals(dataBefore)) {
                    ((RadioButton) rg.getChildAt(i)).setChecked(true);
                }
            }
        }
        // Shown before the buttons are wired. The listeners are attached in the same constructor
        // call, before any click can be delivered.
        show();
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCompleteListener!=null){
                    // Text styles return the EditText content. Every other style returns the label
                    // of the checked radio button, so the caller receives labels such as 2份 rather
                    // than indices.
                    if(style == SETTING_PRINT_IP||style==SETTING_PRINT_NAME||style==SETTING_PRINT_PORT||style==SETTING_PRINT_LINE_FEED){
                        onCompleteListener.OnComplete(ip.getText().toString().trim(), style);
                    }else {
                        RadioButton rb = dialogContent.findViewById(rg.getCheckedRadioButtonId());
                        onCompleteListener.OnComplete(rb.getText().toString().trim(), style);
                    }
                }
                // Dismisses even when no listener was given.
                dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public interface OnCompleteListener {
        void OnComplete(String data, int style);
    }


}
