/*
 * Lets the user add, edit and save printer configurations by type: network, Bluetooth, USB and a
 * built-in printer. The screen has a left column of per-type lists and a right detail panel.
 * Tapping a list entry or an add row goes through openRightContent, which sets currentModif and
 * currentPrint and fills the panel. Setting dialogs report back through OnComplete and
 * OnFoodRangeComplete, which write into currentPrint and raise isModified. savePrinter validates,
 * copies the switch states, adds or updates through PrinterDao and reloads the lists. While
 * isModified is set, switching printers or leaving first asks for confirmation.
 */
package com.ke51.roundtable.vice.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.dao.PrinterDao;
import com.ke51.roundtable.vice.hardware.printer.PrinterManager;
import com.ke51.roundtable.vice.util.CommonUtils;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.PrinterListAdapter;
import com.ke51.roundtable.vice.view.widget.MyToast;
import com.ke51.roundtable.vice.view.widget.dialog.BtPrinterBondDialog;
import com.ke51.roundtable.vice.view.widget.dialog.PrintRangeDialog;
import com.ke51.roundtable.vice.view.widget.dialog.PrinterSettingDialog;
import com.ke51.roundtable.vice.view.widget.dialog.RecycleDialog;
import com.suke.widget.SwitchButton;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Implements the three callbacks so that the dialogs and list adapters it creates with this as
 * listener can report back to it.
 */
public class PrinterSettingActivity extends BaseActivity implements PrinterSettingDialog.OnCompleteListener,
        PrintRangeDialog.OnFoodRangeCompleteListener,
        PrinterListAdapter.OnViewCheckedListener {

    //    通用
    TextView textView;
    TextView tvPrintSave;
    LinearLayout activityPrintSetting;
    /**
     * Public, unlike the other bound views. openRightContent makes it VISIBLE; a successful save
     * or sync makes it INVISIBLE.
     */
    public LinearLayout llPrintSettingRightContent;

//    内置打印机, ps: 左
    RelativeLayout rlInnerPrinter;

//    网络打印机, ps: 左
    TextView tvAddNetPrint;
    RecyclerView rvNetPrint;
    RelativeLayout rlNetPrinter;

//    蓝牙打印机, ps: 左
    TextView tvAddBtPrint;
    RecyclerView rvBtPrint;
    RelativeLayout rlBtPrinter;

//    USB打印机, ps: 左
    TextView tvAddUsbPrint;
    RecyclerView rvUsbPrint;
    RelativeLayout rlUsbPrinter;

//    bond, ps: 右
    TextView tvPrintBtAddress;

    RelativeLayout rlPrintBtAddress;

//    通用, ps: 右
    TextView tvPrintSetting;
    TextView tvPrintName;
    RelativeLayout rlPrintName;
    TextView tvPrintSpe;
    RelativeLayout rlPrintSpe;
    TextView tvPrintIp;
    RelativeLayout rlPrintIp;
    TextView tvPrintPort;
    RelativeLayout rlPrintPort;
    TextView tvPrintType;
    RelativeLayout rlPrintType;
    TextView tvPrintNotetype;
    RelativeLayout rlPrintNotetype;
    TextView tvPrintCount;
    RelativeLayout rlPrintCount;
    TextView tvPrintFontSize;
    RelativeLayout rlPrintFontSize;

    RelativeLayout rlPrintFoodSort;
    TextView tvPrintFoodSort;

    LinearLayout llPrintSettingLeftContent;
    SwitchButton sbPrintAuto;
    SwitchButton sbPrintSettle;
    RelativeLayout rlPrintSettle;
    RelativeLayout rlPrintOrder;
    SwitchButton sbPrintOrder;
    SwitchButton sbPrintRetreat;
    RelativeLayout rlPrintRetreat;
    SwitchButton sbPrintSingleline;
    RelativeLayout rlPrintSingleline;
    SwitchButton sbPrintBoth;
    SwitchButton sbPrintSort;
    RelativeLayout rlPrintBoth;
    RelativeLayout rlPrintSort;
    SwitchButton sbPrintFull;
    RelativeLayout rlPrintFull;

    TextView tvPrintUsbDevicename;
    TextView tvUpdatePrinterList;
    RelativeLayout rlPrintUsbDevicename;
    RelativeLayout rlPrintUsbBrand;
    TextView tvPrintUsbBrand;
    SwitchButton sbPrintThird;
    RelativeLayout rlPrintThird;
    SwitchButton sbPrintPlayBuzzer;
    RelativeLayout rlPrintPlayBuzzer;
    ImageButton ibUploadConfig;
    ImageButton ibDownloadConfig;
    TextView tvPrintLineFeedCount;
    RelativeLayout rlPrintLineFeedCount;

    /**
     * Rebuilt from the DAO by type in initView and refreshAdapter. The adapters receive each new
     * list through refresh and are not recreated.
     */
    private ArrayList<Printer> netPrinterList;
    private ArrayList<Printer> btPrinterList;
    private ArrayList<Printer> usbPrinterList;
    private PrinterListAdapter netPrinterListAdapter;
    private PrinterListAdapter btPrinterListAdapter;
    private PrinterListAdapter usbPrinterListAdapter;
    /**
     * Assigned when the activity object is constructed, before onCreate, so DaoManager must
     * already be usable at that point.
     */
    private PrinterDao printDao = DaoManager.get().getPrinterDao();

    /**
     * Values for currentModif: modify an existing printer, or add a new one. savePrinter chooses
     * update or add from them.
     */
    public static final int PRINTER_MODIF = 0;
    public static final int PRINTER_ADD = 1;
    /**
     * Within this class, only openRightContent sets it.
     */
    public int currentModif;
    /**
     * The printer being edited. It is null until the first openRightContent call, and the
     * detail-row handlers and savePrinter dereference it.
     */
    public Printer currentPrint;
    /**
     * Raised by every dialog callback and cleared by openRightContent and by a successful save. It
     * gates the discard confirmations in addPrinter, changeInnerPrinter and the back button.
     */
    public boolean isModified = false;

    /**
     * Rows shown only for kitchen ("后厨") printers. showBackgroundItem and showForegroundItem swap
     * this group with foregroundItemViews.
     */
    View[] backgroundItemViews;
    /**
     * Rows shown for front-desk printers. rlPrintSingleline belongs to this group, but
     * openRightContent hides it again after every switch.
     */
    View[] foregroundItemViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_setting);
        ButterKnife.bind(this);

        // Built after ButterKnife.bind, because before that these fields are still null and the
        // arrays would hold nulls that setVisibility would dereference.
        backgroundItemViews = new View[]{
                rlPrintFoodSort,
                rlPrintBoth,
                rlPrintFull,
                rlPrintThird,
                rlPrintPlayBuzzer,
                rlPrintSort,
        };
        foregroundItemViews = new View[]{
                rlPrintSingleline,
                rlPrintOrder,
                rlPrintSettle,
        };
        initView();
        hideViews(rlNetPrinter);
    }

    private void initView() {
        tvAddNetPrint.setText("");
        //在这里取出本地打印机数据,传给adapter初始化数据
        netPrinterList = printDao.getPrintersByType("网络打印机");
        // The type strings must match the stored ones exactly. The built-in type is not loaded
        // here, so the built-in printer appears only through rlInnerPrinter.
        btPrinterList = printDao.getPrintersByType("蓝牙打印机");
        usbPrinterList = printDao.getPrintersByType("USB打印机");
        // Each adapter keeps a reference to its list; refreshAdapter later hands it a freshly
        // loaded one.
        netPrinterListAdapter = new PrinterListAdapter(this, netPrinterList);
        btPrinterListAdapter = new PrinterListAdapter(this, btPrinterList);
        usbPrinterListAdapter = new PrinterListAdapter(this, usbPrinterList);
        rvBtPrint.setAdapter(btPrinterListAdapter);
        rvNetPrint.setAdapter(netPrinterListAdapter);
        rvUsbPrint.setAdapter(usbPrinterListAdapter);
        rvBtPrint.setLayoutManager(new LinearLayoutManager(this));
        rvNetPrint.setLayoutManager(new LinearLayoutManager(this));
        rvUsbPrint.setLayoutManager(new LinearLayoutManager(this));
        rvBtPrint.setNestedScrollingEnabled(false);
        rvNetPrint.setNestedScrollingEnabled(false);
        rvUsbPrint.setNestedScrollingEnabled(false);


        //隐藏内置打印机
        if (App.isD1Device() || App.isD2Device())
            rlInnerPrinter.setVisibility(View.GONE);
    }

    /**
     * One handler for the bound click listeners, dispatching on the view id. The detail-row cases
     * open a dialog seeded with the row's current text, and the result comes back through
     * OnComplete with that dialog's SETTING_* type.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_print_save:
                savePrinter();
                break;

            //"所有打印机"中选择内置打印机
            case R.id.rl_inner_printer:
                changeInnerPrinter(view);
                break;
            //"所有打印机"中选择网络打印机
            case R.id.rl_net_printer:
            case R.id.tv_add_net_print:
                addPrinter(rlNetPrinter);
                break;
            case R.id.rl_usb_printer:
            case R.id.tv_add_usb_print:
                // When at least one USB printer is stored, the USB row opens the first one for
                // editing and selects the adapter's first row. Only an empty list leads to
                // addPrinter.
                if (usbPrinterListAdapter.data.size() > 0){
                    openRightContent(PRINTER_MODIF, usbPrinterListAdapter.data.get(0));
                    selectView(usbPrinterListAdapter.firstView);
                }else {
                    addPrinter(rlUsbPrinter);
                }
                break;
            case R.id.rl_print_usb_devicename:
                ArrayList<String> usbPathNames = CommonUtils.getUsbPathNames(this);
                // An empty list of detected USB paths stops here with a toast. Otherwise the
                // chooser's pick returns through OnFoodRangeComplete as
                // SETTING_PRINT_USB_DEVICENAME.
                if (usbPathNames != null && usbPathNames.size() == 0) {
                    toast("未检查到USB设备");
                    return;
                }
                new PrintRangeDialog(this, this, usbPathNames, currentPrint.deviceName, PrintRangeDialog.SETTING_PRINT_USB_DEVICENAME);
                break;

            case R.id.rl_print_usb_brand:
                // The brand is a preference for all USB printing, not a Printer field. The dialog
                // starts from the stored value or a fixed default, and OnComplete writes the new
                // value back.
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_BRAND,
                        this, SPUtils.getString("CF_USB_PRINT_BRAND", "芯烨"));
                break;

            //"所有打印机"中选择蓝牙打印机
            case R.id.rl_bt_printer:
                addPrinter(view);
                break;
            //"打印机设置"中修改名称
            case R.id.rl_print_name:
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_NAME, this, tvPrintName.getText().toString());
                break;
            //"打印机设置"中修改规格
            case R.id.rl_print_spe:
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_SPE, this, tvPrintSpe.getText().toString());
                break;
            //"打印机设置"中修改IP
            case R.id.rl_print_ip:
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_IP, this, tvPrintIp.getText().toString());
                break;
            //"打印机设置"中修改端口号
            case R.id.rl_print_port:
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_PORT, this, tvPrintPort.getText().toString());
                break;
            //"打印机设置"中修改后厨类型
            case R.id.rl_print_notetype:
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_NOTETYPE, this, tvPrintNotetype.getText().toString());
                break;
            //"打印机设置"中修改份数
            case R.id.rl_print_count:
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_COUNT, this, tvPrintCount.getText().toString());
                break;
            //"打印机设置"中修改字体大小
            case R.id.rl_print_font_size:
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_FONTSIZE,this, tvPrintFontSize.getText().toString());
                break;
            //商品范围选择
            case R.id.rl_print_food_sort:
                // Seeded with currentPrint.pro_ids; the chosen range returns through
                // OnFoodRangeComplete.
                new PrintRangeDialog(this,this,currentPrint.pro_ids,PrintRangeDialog.SETTING_PRINT_FOOD_RANGE);
                break;
            case R.id.rl_print_line_feed_count:
                // The feed count is turned into text for the dialog and parsed back, with a cap,
                // in OnComplete.
                new PrinterSettingDialog(this, PrinterSettingDialog.SETTING_PRINT_LINE_FEED,this, currentPrint.feedLineCount + "");
                break;
            //打印机设置左上角返回
            case R.id.tv_pending_back:
                // With unsaved edits the back button asks first; confirming finishes without
                // saving.
                if (isModified)
                    new RecycleDialog(context, 9, new RecycleDialog.OnCompleteListener() {
                        @Override
                        public void OnComplete(String code, int type) {
                            finish();
                        }
                    }, "修改未保存，确认取消？");
                else
                    finish();
                break;
            case R.id.rl_print_bt_address:
                new BtPrinterBondDialog(this);
                    break;
            case R.id.tv_update_printer_list:
                // Confirming runs update(), which replaces the local printer settings with the
                // server-side configuration.
                new RecycleDialog(this, 9, new RecycleDialog.OnCompleteListener() {
                    @Override
                    public void OnComplete(String code, int type) {
                        update();
                    }
                }, "此操作会将后台打印机配置覆盖到本地，请确认后再操作");
                break;
        }
    }

    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * Opens the first stored built-in printer for editing. With pending changes, the switch waits
     * for confirmation. Otherwise any exception is caught and only printed, such as get(0) failing
     * on an empty result, which happens before the panel changes.
     */
    private void changeInnerPrinter(final View tempView) {
        if (isModified) {
            new RecycleDialog(context, 9, new RecycleDialog.OnCompleteListener() {
                @Override
                public void OnComplete(String code, int type) {
                    openRightContent(PRINTER_MODIF, printDao.getPrintersByType("内置打印机").get(0));
                    selectView(tempView);
                }
            }, "修改未保存，确认取消？");
        } else {
            try {
                openRightContent(PRINTER_MODIF, printDao.getPrintersByType("内置打印机").get(0));
                selectView(tempView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单击left bar 默认添加项触发
     */
    private void addPrinter(final View tempView) {
        // An id that matches none of the cases leaves the type empty. The resulting string is
        // passed to Printer.getDefaultPrint to build the new, unsaved printer.
        String s = "";
        switch (tempView.getId()) {
            case R.id.rl_net_printer:
            case R.id.tv_add_net_print:
                s = "网络打印机";
                break;
            case R.id.rl_bt_printer:
                s = "蓝牙打印机";
                break;
            case R.id.rl_usb_printer:
            case R.id.tv_add_usb_print:
                s = "USB打印机";
                break;
        }

        // Copied into a final local so the anonymous confirmation listener can capture it.
        final String printType = s;
        if (isModified) {
            new RecycleDialog(context, 9, new RecycleDialog.OnCompleteListener() {
                @Override
                public void OnComplete(String code, int type) {
                    openRightContent(PRINTER_ADD, Printer.getDefaultPrint(printType));
                    selectView(tempView);
                }
            }, "修改未保存，确认取消？");
        } else {
            openRightContent(PRINTER_ADD, Printer.getDefaultPrint(printType));
            selectView(tempView);
        }
    }

    private void savePrinter() {
        System.out.println(currentPrint);
        // USB printers need a device name before any other check runs. The test reads the text
        // shown in tvPrintUsbDevicename, not currentPrint.deviceName.
        if (currentPrint.type.equals("USB打印机") && TextUtils.isEmpty(tvPrintUsbDevicename.getText())) {
            MyToast.show(this, "设备名称不能为空", false);
            return;
        }
        // saveCheck runs before the switch states are copied, so a rejected save leaves
        // currentPrint's toggle fields as they were.
        if (!saveCheck())
            return;
        // The switches have no listeners. Their states reach currentPrint only here, so toggling a
        // switch alone does not raise isModified.
        currentPrint.auto = sbPrintAuto.isChecked();
        currentPrint.isPrintRetreat = sbPrintRetreat.isChecked();
        currentPrint.isPrintBothDish = sbPrintBoth.isChecked();
        currentPrint.isFoodSortPrint = sbPrintSort.isChecked();
        currentPrint.isPrintFull = sbPrintFull.isChecked();
        currentPrint.isPrintOrder = sbPrintOrder.isChecked();
        currentPrint.settle = sbPrintSettle.isChecked();
        // The single-line option is always stored as true; its switch is not read, and its row is
        // hidden.
        currentPrint.isFoodSingleLinePrint = true;
        currentPrint.isPrintThird = sbPrintThird.isChecked();
        currentPrint.isPlayBuzzer = sbPrintPlayBuzzer.isChecked();
        // On SQLException only a toast appears. The panel stays open and currentPrint keeps the
        // edits.
        if (currentModif == PRINTER_ADD) {
            try {
                printDao.add(currentPrint);
                MyToast.show(this, "添加打印机成功", true);
                llPrintSettingRightContent.setVisibility(View.INVISIBLE);
                cancelSelect();
            } catch (SQLException e) {
                MyToast.show(this, "添加打印机失败", true);
                return;
            }
        } else if (currentModif == PRINTER_MODIF) {
            try {
                printDao.update(currentPrint);
                MyToast.show(this, "修改打印机成功", true);
                llPrintSettingRightContent.setVisibility(View.INVISIBLE);
                cancelSelect();
            } catch (SQLException e) {
                MyToast.show(this, "修改打印机失败", true);
                return;
            }
        }
        // Reached only after a DAO branch succeeded. A failed save or an early return from the
        // checks above keeps isModified set.
        isModified = false;
        refreshAdapter();
    }

    /**
     * Reloads all three types from the DAO, so the lists reflect adds, updates and server syncs.
     * The built-in printer has no list to refresh.
     */
    private void refreshAdapter() {
        //在这里取出本地打印机数据,传给adapter刷新数据
        netPrinterList = printDao.getPrintersByType("网络打印机");
        btPrinterList = printDao.getPrintersByType("蓝牙打印机");
        usbPrinterList = printDao.getPrintersByType("USB打印机");
        netPrinterListAdapter.refresh(netPrinterList);
        btPrinterListAdapter.refresh(btPrinterList);
        usbPrinterListAdapter.refresh(usbPrinterList);
    }

    /**
     * Compares against every stored printer, including currentPrint's own stored row, which the id
     * test skips. A stored printer with a different id and the same name blocks the save. So does
     * a stored network printer with a different id and the same ip, whatever currentPrint's own
     * type. Example: stored network printer id 3 with ip X. Editing id 3 with ip X passes; a new
     * printer with ip X fails.
     */
    private boolean saveCheck() {
        //名称重复或网络打印机ip重复则不能保存
        for (Printer printer : DaoManager.get().getPrinterDao().queryAll()) {
            if (printer.name.equals(currentPrint.name) && printer.id != currentPrint.id) {
                MyToast.show(this, "请修改名称，以便区分其它打印机", true);
                return false;
            } else if (printer.type.equals("网络打印机") && printer.ip.equals(currentPrint.ip) && printer.id != currentPrint.id) {
                MyToast.show(this, "不能重复添加相同ip的打印机", true);
                return false;
            }
        }
        return true;
    }

    /**
     * 选择不同打印机时刷新右侧详情
     *
     * @param currentModif
     * @param currentPrinter
     */

    public void openRightContent(int currentModif, final Printer currentPrinter) {
        System.out.println("Printer >>>>>>>>> " + currentPrinter);
        this.currentModif = currentModif;
        // Dialog results in OnComplete write straight into this object, a copy reloaded from the
        // DAO when modifying. Only savePrinter stores them, and refreshAdapter then replaces the
        // lists from the DAO.
        this.currentPrint = currentModif == PRINTER_MODIF ? printDao.getPrinterById(currentPrinter.id) : currentPrinter;
        llPrintSettingRightContent.setVisibility(View.VISIBLE);
        // This type-based title is replaced at once when currentModif is PRINTER_ADD or
        // PRINTER_MODIF, which are the only values callers in this class pass.
        tvPrintSetting.setText(currentPrinter.type + "设置");
        if (currentModif == PRINTER_ADD)
            tvPrintSetting.setText("添加打印机");
        else if (currentModif == PRINTER_MODIF)
            tvPrintSetting.setText("修改打印机");

        // The panel is filled from the argument. The ip, port and device name set below come from
        // currentPrint, which in modify mode is the copy just reloaded by id.
        tvPrintName.setText(currentPrinter.name);
        tvPrintCount.setText(currentPrinter.countStr);
        tvPrintFontSize.setText(currentPrinter.sizeStr);
        tvPrintNotetype.setText(currentPrinter.notetype);
        tvPrintSpe.setText(currentPrinter.spe);
        tvPrintType.setText(currentPrinter.type);
        tvPrintPort.setText(currentPrinter.port);
        tvPrintLineFeedCount.setText(currentPrinter.getLineFeedCountStr());
        sbPrintAuto.setChecked(currentPrinter.auto);
        sbPrintRetreat.setChecked(currentPrinter.isPrintRetreat);
        sbPrintBoth.setChecked(currentPrinter.isPrintBothDish);
        sbPrintSort.setChecked(currentPrinter.isFoodSortPrint);
        sbPrintFull.setChecked(currentPrinter.isPrintFull);
        sbPrintSingleline.setChecked(currentPrinter.isFoodSingleLinePrint);
        sbPrintOrder.setChecked(currentPrinter.isPrintOrder);
        sbPrintSettle.setChecked(currentPrinter.settle);
        sbPrintThird.setChecked(currentPrinter.isPrintThird);
        sbPrintPlayBuzzer.setChecked(currentPrinter.isPlayBuzzer);

        //只有藍牙和内置打印機类型不可修改
        switch (currentPrinter.type) {
            // Bluetooth and built-in printers get a non-clickable note-type row; network printers
            // get a clickable one. Every case that calls showForegroundItem makes
            // rlPrintSingleline visible, which is why it is hidden again after this switch.
            case "蓝牙打印机":
            case "内置打印机":
                rlPrintNotetype.setClickable(false);
                showBtPrintItem();
                break;
            case "网络打印机":
                rlPrintNotetype.setClickable(true);
                tvPrintIp.setText(currentPrint.ip);
                tvPrintPort.setText(currentPrint.port);
                // Order matters here. showForegroundItem resets both groups, showNetPrinterItem
                // then sets the connection rows, and a kitchen note type finally swaps in the
                // background group.
                showForegroundItem();
                showNetPrinterItem();
                if (currentPrinter.notetype.equals("后厨")) {
                    showBackgroundItem();
                }
                break;
            case "USB打印机":
                tvPrintUsbDevicename.setText(currentPrint.deviceName);
                // The brand row shows the shared preference, not a value taken from the printer.
                String brand = SPUtils.getString("CF_USB_PRINT_BRAND", "芯烨");
                tvPrintUsbBrand.setText(brand);
                showForegroundItem();
                showUSBPrintItem();
                if (currentPrinter.notetype.equals("后厨")) {
                    showBackgroundItem();
                }
                break;
        }

        //不显示单行打印设置
        rlPrintSingleline.setVisibility(View.GONE);

        //恢复isModifed 默认false
        isModified = false;
        currentPrint.type.equals("网络打印机");
    }

    /**
     * Shows the USB device and brand rows and hides the Bluetooth, ip and port rows. The switch
     * groups are left to the caller.
     */
    private void showUSBPrintItem() {
        rlPrintName.setClickable(true);
        rlPrintBtAddress.setVisibility(View.GONE);
        rlPrintIp.setVisibility(View.GONE);
        rlPrintPort.setVisibility(View.GONE);
        rlPrintUsbDevicename.setVisibility(View.VISIBLE);
        rlPrintUsbBrand.setVisibility(View.VISIBLE);
    }

    /**
     * 选择前台共有item + 選中藍牙打印机显示item
     */
    private void showBtPrintItem() {
        // Reads currentPrint, so openRightContent must set it first. showForegroundItem hides
        // rlPrintBtAddress, which is shown again only for Bluetooth. A built-in printer also gets
        // a non-clickable name row.
        showForegroundItem();
        rlPrintName.setClickable(true);
        if (currentPrint != null && currentPrint.type.equals("蓝牙打印机"))
            rlPrintBtAddress.setVisibility(View.VISIBLE);
        else
            rlPrintName.setClickable(false);
        rlPrintIp.setVisibility(View.GONE);
        rlPrintPort.setVisibility(View.GONE);
        rlPrintUsbDevicename.setVisibility(View.GONE);
        rlPrintUsbBrand.setVisibility(View.GONE);
    }

    /**
     * 选中网络打印机显示item
     */
    private void showNetPrinterItem() {
        // Network printers edit name, ip and port; the Bluetooth address and USB rows are hidden.
        rlPrintName.setClickable(true);
        rlPrintBtAddress.setVisibility(View.GONE);
        rlPrintIp.setVisibility(View.VISIBLE);
        rlPrintPort.setVisibility(View.VISIBLE);
        rlPrintUsbDevicename.setVisibility(View.GONE);
        rlPrintUsbBrand.setVisibility(View.GONE);
    }


    /**
     * 选择前台共有item
     */
    private void showForegroundItem() {
        // Also hides the Bluetooth address row, so callers that want that row must show it
        // afterwards, as showBtPrintItem does.
        setVisibility(View.GONE, backgroundItemViews);
        setVisibility(View.VISIBLE, foregroundItemViews);
        rlPrintBtAddress.setVisibility(View.GONE);
    }

    /**
     * Used for kitchen note types, both from openRightContent and when the note-type dialog
     * returns any value other than the front-desk one.
     */
    private void showBackgroundItem() {
        setVisibility(View.GONE, foregroundItemViews);
        setVisibility(View.VISIBLE, backgroundItemViews);
        rlPrintBtAddress.setVisibility(View.GONE);
    }

    /*
    对话框确认后更新当前Printer的属性
     */
    @Override
    public void OnComplete(String code, int type) {
        // Set before the switch, so even a rejected line-feed entry, or a brand change that is
        // stored at once outside savePrinter, marks the form as unsaved.
        isModified = true;

        switch (type) {
            case PrinterSettingDialog.SETTING_PRINT_IP:
                tvPrintIp.setText(code);
                currentPrint.ip = code;
                break;
            case PrinterSettingDialog.SETTING_PRINT_NAME:
                tvPrintName.setText(code);
                currentPrint.name = code;
                break;
            case PrinterSettingDialog.SETTING_PRINT_SPE:
                tvPrintSpe.setText(code);
                currentPrint.spe = code;
                break;
            case PrinterSettingDialog.SETTING_PRINT_COUNT:
                tvPrintCount.setText(code);
                currentPrint.setCount(code);
                break;
            case PrinterSettingDialog.SETTING_PRINT_FONTSIZE:
                tvPrintFontSize.setText(code);
                currentPrint.setSize(code);
                break;
            case PrinterSettingDialog.SETTING_PRINT_PORT:
                tvPrintPort.setText(code);
                currentPrint.port = code;
                break;
            // Written to preferences immediately, independent of Save; currentPrint is not
            // touched.
            case PrinterSettingDialog.SETTING_PRINT_BRAND:
                SPUtils.put("CF_USB_PRINT_BRAND", code);
                tvPrintUsbBrand.setText(code);
                break;
            case PrinterSettingDialog.SETTING_PRINT_NOTETYPE: {
                tvPrintNotetype.setText(code);
                currentPrint.notetype = code;
                // Switching to front desk caps the font size: large becomes medium. Any other
                // value is treated as a kitchen type and shows the background rows.
                if (code.equals("前台")) {
                    showForegroundItem();
                    if (currentPrint.sizeStr.equals("大号")) {
                        currentPrint.setSize("中号");
                        tvPrintFontSize.setText(currentPrint.sizeStr);
                    }
                } else
                    showBackgroundItem();
                break;
            }
            case PrinterSettingDialog.SETTING_PRINT_LINE_FEED:
                try {
                    // Values above 10 are cut to 10: "25" is stored as 10. Non-numeric text
                    // throws, which leaves the count unchanged and shows a toast. Smaller values,
                    // including negatives, go to setLineFeedCount as typed.
                    int int_code = Integer.parseInt(code);
                    if (int_code > 10)
                        int_code = 10;
                    currentPrint.setLineFeedCount(int_code);
                    tvPrintLineFeedCount.setText(currentPrint.getLineFeedCountStr());
                } catch (Exception e) {
                    toast("请输入正确的行数");
                }
                break;
        }
    }

    @Override
    public void OnFoodRangeComplete(int type, String pro_ids) {
        // An empty string or ",," means no products were picked, so the printer covers all
        // products. Any other value limits it to the picked products. In both cases pro_ids is
        // stored as given.
        if (type == PrintRangeDialog.SETTING_PRINT_FOOD_RANGE) {
            if (!TextUtils.isEmpty(pro_ids) && !pro_ids.equals(",,"))
                currentPrint.all = false;
            else
                currentPrint.all = true;
            currentPrint.pro_ids = pro_ids;
        } else if (type == PrintRangeDialog.SETTING_PRINT_USB_DEVICENAME) {
            // An empty device pick keeps the previous device name.
            if (!TextUtils.isEmpty(pro_ids)){
                currentPrint.deviceName = pro_ids;
                tvPrintUsbDevicename.setText(pro_ids);
            }
        }
        isModified = true;
    }

    /**
     * The one highlighted row across all lists. cancelSelect unselects it but keeps the reference.
     */
    private View mSelectedView;

    /**
     * Called by the list adapters when a row is chosen. Here it only moves the highlight.
     */
    @Override
    public void onViewChecked(View view) {
        selectView(view);
    }

    /**
     * Clears the old highlight before marking the new view, so at most one row is selected at a
     * time.
     */
    private void selectView(View mSelectedView) {
        cancelSelect();
        this.mSelectedView = mSelectedView;
        this.mSelectedView.setSelected(true);
    }

    private void cancelSelect(){
        if (mSelectedView != null)
            mSelectedView.setSelected(false);
    }

    /**
     * Varargs helper that applies one visibility to each given view; it is used with the two
     * item-row arrays.
     */
    public void setVisibility(int visibility, View...views){
        for (View v: views){
            v.setVisibility(visibility);
        }
    }

    /**
     * Shows a loading dialog around PrinterManager's sync. On success the panel closes, the
     * selection clears and all lists reload from the DAO. On failure only a toast appears, and the
     * panel keeps its content.
     */
    public void update() {
        showLoadingDlg();
        PrinterManager.getInstance().syncPrinterConfig(new PrinterManager.OnPrinterListSyncedListense() {
            @Override
            public void onSucceed() {
                dismissLoadingDlg();
                toast("打印机配置已更新");
                llPrintSettingRightContent.setVisibility(View.INVISIBLE);
                cancelSelect();
                refreshAdapter();
            }

            @Override
            public void onFailed() {
                dismissLoadingDlg();
                toast("更新打印机配置失败");
            }
        });
    }
}
