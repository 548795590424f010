/*
 * Stores one printer's connection details and the tickets it prints, as an ORMLite table row.
 * Instances come from the item-name constructor, the server-bean constructor, getInnerPrinter or
 * getDefaultPrint, and each fills its own set of defaults. The paired fields count/countStr and
 * size/sizeStr are kept in step only by the setCount and setSize overloads, so assigning one of
 * them directly leaves its partner stale. Fields without DatabaseField, such as isChecked, are not
 * stored.
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.net.http.result.PrinterListResult;
import com.ke51.roundtable.vice.view.widget.MyToast;

import java.io.Serializable;

@DatabaseTable
public class Printer implements Serializable {
    /**
     * Shared placeholder address for the built-in printer; getDefaultPrint assigns the same
     * literal to Bluetooth and built-in printers.
     */
    public static final String INNER_PRINT_ADDRESS = "00:11:22:33:44:55";
    /**
     * Printer type values. The server-bean constructor builds type as connect_type + "打印机", so
     * "网络" becomes exactly PRINT_NETWORK.
     */
    public static final String PRINT_INNER = "内置打印机";
    public static final String PRINT_BT = "蓝牙打印机";
    public static final String PRINT_NETWORK = "网络打印机";
    public static final String PRINT_USB = "USB打印机";

    /**
     * notetype values; isKitchen tests against NOTETYPE_BACKGROUND.
     */
    public static final String NOTETYPE_FOREGROUND = "前台";
    public static final String NOTETYPE_BACKGROUND = "后厨";

    public static final String SPE_58 = "58mm";
    public static final String SPE_80 = "80mm";

    /**
     * Labels matched by setCount(String); any other label leaves count unchanged.
     */
    public static final String COUNT1 = "1份";
    public static final String COUNT2 = "2份";
    public static final String COUNT3 = "3份";

    /**
     * setSize maps these labels to the size codes 0, 8 and 1, so the middle size is code 8, not 2.
     */
    public static final String SMALL = "小号";
    public static final String MIDDING = "中号";
    public static final String BIG = "大号";

    /**
     * 适用于USB打印机的标签
     */
    public static final String LABEL_USB_PERMISSION = "com.android.example.LABEL_USB_PERMISSION";
    public static final String USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Not a DatabaseField, so the selection lasts only as long as this object.
     */
    public boolean isChecked = false;//若蓝牙打印机扫描到，是否已被选中
    @DatabaseField
    public boolean isPlayBuzzer = false;

    @DatabaseField
    public boolean isFoodSingleLinePrint = true;//款菜单菜品是否单列一行打印
    @DatabaseField
    public boolean isFoodSortPrint = false;//按分类／配菜打印

    @DatabaseField
    public boolean isPrintFull = false;//自由退菜厨打全单菜品

    @DatabaseField
    public boolean isPrintThird = true;

    /**
     * Stays -1 until ORMLite assigns the generated key on insert.
     */
    @DatabaseField(generatedId = true)
    public int id = -1; //主键ID
    @DatabaseField
    public boolean all = true;//打印全部

    @DatabaseField
    public String deviceName;//蓝牙名称
    @DatabaseField
    public String address;//蓝牙地址／USB的DeviceName
    @DatabaseField
    public String ip;//网络ip地址

    @DatabaseField
    public String port;//端口默认是9100

    @DatabaseField
    public boolean auto;//自动打印

    @DatabaseField
    public boolean settle;//结账单
    @DatabaseField
    public boolean isPrintOrder;
    @DatabaseField
    public boolean isPrintRetreat;//退菜单
    @DatabaseField
    public boolean isPrintBothDish;//起菜单

    @DatabaseField
    public String type;//打印机类型

    @DatabaseField
    public String notetype;//打印单类型 前台还是后厨

    @DatabaseField
    public String name;//自定义打印机名称

    @DatabaseField
    public String spe;//纸张宽度规格

    @DatabaseField
    public String pro_ids;//指定打印单打印的菜品, 逗号分隔

    @DatabaseField
    public int count;//1 2份

    @DatabaseField
    public String countStr;//1份

    @DatabaseField
    public int size;//小号中号大号 0 8 1

    @DatabaseField
    public String sizeStr;//小号中号大号 对应size

    @DatabaseField
    public int orderNum = 1;//1都印 2金额单不印

    @DatabaseField
    public int feedLineCount;//走纸行数 0默认

    public Printer() {

    }

    public Printer(String itemName) {
        this.name = itemName;
        spe = PRINT_NETWORK.equals(itemName) ? SPE_80 : SPE_58;
        type = itemName;
        if (itemName.equals(Printer.PRINT_NETWORK)) {
            ip = "0.0.0.0";
            port = "9100";
        }
        notetype = NOTETYPE_FOREGROUND;
        count = 1;
        countStr = COUNT1;
        size = 8;
        sizeStr = MIDDING;
        auto = true;
        all = true;
        settle = true;
        isPrintOrder = true;
        isPrintRetreat = true;
        isPrintBothDish = false;

    }

    /**
     * address and ip both start as the raw connect_setting, and port starts at 9100.
     */
    public Printer(PrinterListResult.PrinterBean b) {
        this.deviceName = "";
        this.address = b.connect_setting;
        this.ip = b.connect_setting;
        this.port = "9100";
        if (b.connect_type.equals("网络")) {
            String addrs[] = b.connect_setting.split(":");
            if (addrs.length == 2) {
                this.ip = addrs[0];
                this.port = addrs[1];
            } else {
                MyToast.show("打印机ip或者端口参数有误，请检查后台设置");
            }
        }

        // ticket is a flag string in which each of the first seven characters turns on one flag
        // when it is '1', in this order: auto, settle, isPrintOrder, isPrintRetreat,
        // isPrintBothDish, isPlayBuzzer, isPrintThird. Extra characters are ignored. A shorter
        // string shows a toast and leaves the field defaults, so isPrintThird stays true and the
        // rest stay false.
        char chars[] = b.ticket.toCharArray();
        if (chars.length >= 7) {
            this.auto = chars[0] == '1' ? true : false;
            this.settle = chars[1] == '1' ? true : false;
            this.isPrintOrder = chars[2] == '1' ? true : false;
            this.isPrintRetreat = chars[3] == '1' ? true : false;
            this.isPrintBothDish = chars[4] == '1' ? true : false;
            this.isPlayBuzzer = chars[5] == '1' ? true : false;
            this.isPrintThird = chars[6] == '1' ? true : false;
        } else {
            MyToast.show("打印机参数有误，请检查后台设置");
        }

        // The setters fill both forms of each value. For example, font_size "中" gives "中号", which
        // maps to size 8. A label outside small, middle and large keeps size at 0 while sizeStr
        // holds the built text.
        this.setCount(b.copy_num);
        this.setSize(b.font_size + "号");
        this.type = b.connect_type + "打印机";
        this.notetype = b.use_type;
        this.name = b.name;
        this.spe = b.pape_type;
        // A non-empty product list restricts printing. List.toString gives "[12, 34]", removing
        // spaces gives "[12,34]", and stripping the brackets gives "12,34".
        if (b.proid_arr != null && b.proid_arr.size() > 0) {
            this.pro_ids = ",";//加个,代表非全部打印
            this.all = false;
            String str = b.proid_arr.toString().replace(" ", "");
            this.pro_ids = str.substring(1, str.length() - 1);
        } else {
            this.all = true;
        }
    }

    /**
     * 获取内置打印机默认参数
     */
    public static Printer getInnerPrinter() {
        // Built-in printer defaults: 80mm paper, or 58mm on a mini device, with foreground
        // tickets, one copy and medium font.
        Printer printer = new Printer();
        printer.address = INNER_PRINT_ADDRESS;
        printer.type = PRINT_INNER;
        printer.name = PRINT_INNER;
        printer.spe = SPE_80;
        if (App.isMiniDevice()) {
            printer.spe = SPE_58;
        }
        printer.notetype = NOTETYPE_FOREGROUND;
        printer.count = 1;
        printer.countStr = COUNT1;
        printer.size = 8;
        printer.sizeStr = MIDDING;
        printer.auto = true;
        printer.all = true;
        printer.settle = true;
        printer.isPrintOrder = true;
        printer.isPrintRetreat = true;
        printer.isPrintBothDish = false;
        return printer;
    }

    /**
     * A count outside 1 to 3 is stored, but countStr keeps its previous label.
     */
    public void setCount(int count) {
        this.count = count;
        if (count == 1) {
            countStr = COUNT1;
        } else if (count == 2) {
            countStr = COUNT2;
        } else if (count == 3) {
            countStr = COUNT3;
        }
    }

    public void setCount(String countStr) {
        this.countStr = countStr;
        if (COUNT1.equals(countStr)) {
            this.count = 1;
        } else if (COUNT2.equals(countStr)) {
            this.count = 2;
        } else if (COUNT3.equals(countStr)) {
            this.count = 3;
        }
    }

    /**
     * A code other than 0, 8 or 1 is stored, but sizeStr keeps its previous label.
     */
    public void setSize(int size) {
        this.size = size;
        if (size == 0) {
            sizeStr = SMALL;
        } else if (size == 8) {
            sizeStr = MIDDING;
        } else if (size == 1) {
            sizeStr = BIG;
        }
    }

    public void setSize(String sizeStr) {
        this.sizeStr = sizeStr;
        if (SMALL.equals(sizeStr)) {
            this.size = 0;
        } else if (MIDDING.equals(sizeStr)) {
            this.size = 8;
        } else if (BIG.equals(sizeStr)) {
            this.size = 1;
        }
    }

    @Override
    public String toString() {
        // A null or empty name yields "" so list displays never show "null".
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    /**
     * Unlike the item-name constructor, every type here gets 80mm paper and isPrintBothDish true,
     * and network printers default to kitchen tickets. A type not listed here leaves notetype
     * null.
     */
    public static Printer getDefaultPrint(String type) {
        Printer printer = new Printer();
        if (type.equals(PRINT_BT) || type.equals(PRINT_INNER)) {
            printer.address = "00:11:22:33:44:55";
            printer.notetype = NOTETYPE_FOREGROUND;
        }

        if (type.equals(PRINT_NETWORK)) {
            printer.ip = "0.0.0.0";
            printer.port = "9100";
            printer.notetype = NOTETYPE_BACKGROUND;
        }

        if (type.equals(PRINT_USB)) {
            printer.notetype = NOTETYPE_FOREGROUND;
        }
        printer.all = true;
        printer.type = type;
        printer.name = printer.type;
        printer.spe = SPE_80;
        printer.count = 1;
        printer.countStr = COUNT1;
        printer.size = 8;
        printer.sizeStr = MIDDING;
        printer.auto = true;
        printer.settle = true;
        printer.isPrintOrder = true;
        printer.isPrintRetreat = true;
        printer.isPrintBothDish = true;
        return printer;
    }

    /**
     * 设置走纸行数
     */
    public void setLineFeedCount(int lineCount) {
        this.feedLineCount = lineCount;
    }

    /**
     * 走纸行数描述
     */
    public String getLineFeedCountStr() {
        // 0 means the printer's default feed and is shown as "默认"; for example, 3 is shown as
        // "3行".
        if (feedLineCount == 0) {
            return "默认";
        }
        return feedLineCount + "行";
    }

    public boolean isKitchen() {
        // Throws when notetype is null, for example after getDefaultPrint with an unlisted type.
        return notetype.equals(NOTETYPE_BACKGROUND);
    }
}
