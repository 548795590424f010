/*
 * Builds print jobs, each a List<String[]> from PrintData. It covers dine-in front and kitchen
 * tickets, returned-dish slips, member recharges, daily statements, checkout receipts, delivery
 * orders, table changes and call-ups. Each ticket builder creates a fresh PrintData and fills it
 * with title, font-size, line and column calls in paper order. Unless it returns null early, it
 * then appends printer.feedLineCount blank lines and returns getPrintData(). Printer settings
 * choose sections, columns, item filtering and the buzzer. Kitchen tickets combine sortProsByCate,
 * filtByProId and the private header/body/foot helpers, which must run as header, then bodies,
 * then foot.
 */
package com.ke51.roundtable.vice.hardware.printer;

import android.text.TextUtils;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Package;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.PendingOrder;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.setting.TicketConfig;
import com.ke51.roundtable.vice.event.PrintMsgEvent;
import com.ke51.roundtable.vice.net.http.result.RechargeResult;
import com.ke51.roundtable.vice.util.DateUtil;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.SettingManager;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.util.TimeUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 小票生成工具类
 */

public class PrintDataMaker {
    /**
     * The only static state in the class, shared by both formatPrice overloads and the
     * delivery-ticket total. It gives two fixed decimals, so 3.5f prints as "3.50".
     */
    static DecimalFormat format = new DecimalFormat("##0.00");

    /**
     * 堂食前台联 打印数据生成
     */
    public static List<String[]> getDinnerForegroundPrintData(Order order, Printer printer, boolean isReprint) {
        // The early return yields null rather than an empty list, so callers must null-check
        // before sending the job to a printer.
        if (!printer.isPrintOrder) {// 不打印前台联
            return null;
        }
        TicketConfig setting = SettingManager.get().getTicketConfig();
        boolean print_qrcode = setting.print_qrcode;
        boolean show_pro_price = setting.show_pro_price;
        boolean print_header_content = setting.print_header_content;
        boolean print_footer_content = setting.print_footer_content;

        // Cancelled items are left out here; the loop below narrows the list further by cooking
        // status.
        ArrayList<OrderPro> prosExceptCanceled = order.getProsExceptCanceled();

        PrintData printData = new PrintData();//打印数据
        String shopName = ShopInfoUtils.get().getName();// 获取店铺名
        // A reprint shows only the shop name. A first print appends "(点菜单)" or "(加菜单)", depending
        // on whether any item has already been cooked.
        printData.printTitle(shopName + (isReprint ? "" : getTitle(order)));// 打印标题(点菜单/加菜单)

        printData.print("桌位:", false);//打印桌位信息和人数
        // The table name is printed at maximum size on the same line as the "桌位:" label. The size
        // drops back before the head count closes the line.
        printData.setFontSize(PrintData.FONT_SIZE_MAX);
        printData.print(order.table_name, false);
        printData.setFontSize(PrintData.FONT_SIZE_MIN);
        printData.print("(" + order.people + "人)");
        printData.print("订单序号：No." + order.serial_no);// 打印订单号

        printData.setFontSize(PrintData.FONT_SIZE_MID);
        printData.printLine();

        printData.setFontSize(PrintData.FONT_SIZE_MIN);

        if (show_pro_price) {//菜品头
            printData.print4Str("品名", "单价", "数量", "小计");
        } else {
            printData.print3Str("品名", "单价", "数量");
        }

        // Item rows use the printer's own sizeStr, while the headings above use the fixed minimum
        // size.
        printData.setFontSize(printer.sizeStr);

        // amount sums getTotalPrice and yingshou sums getRealPrice over only the printed items, so
        // items skipped by the loop filter do not count toward either total.
        float amount = 0, yingshou = 0;//合计\应收

        for (OrderPro pro : prosExceptCanceled) {//获取全部菜品

            //只打印未下厨的菜品，重印时也打印已下厨的菜品
            if (!pro.isUnCooked() && !(isReprint && pro.isCooked())) {
                continue;
            }

            // Marks the ticket as having content. The reprint check near the end reads the empty
            // flag to warn when nothing was printed.
            printData.setNotEmpty();//如果有菜

            amount += pro.getTotalPrice();//计算合计
            yingshou += pro.getRealPrice();

            if (show_pro_price) {//展示菜品价格
                printData.print4Str(pro.getName(), subZeros(pro.getSingleRealPrice()), "x" + subZeros(pro.num), subZeros(pro.getRealPrice()));
            } else {//不展示菜品价格
                printData.print3Str(pro.getName(), subZeros(pro.getSingleRealPrice()), "x" + subZeros(pro.num));
            }
            String tag = "";
            // The tag collects discount and member-price markers, each ending in "、". A gift
            // replaces the whole tag rather than appending to it. For a discount of 8 with member
            // price, the tag is "8折、会员价、", and the substring below drops the last "、" to print
            // "(8折、会员价）".
            if (pro.discounted()) {//已打折
                tag = pro.discount + "折、";
            }
            if (pro.useVipPrice()) {
                tag += "会员价、";
            }
            if (pro.isGift()) {
                tag = "赠送、";
            }
            if (!TextUtils.isEmpty(tag)) {
                printData.print(0, "(" + tag.substring(0, tag.length() - 1) + "）");
            }

            // 套餐信息
            if (pro.isCombo()) {
                // Combo items list each sub-dish with a positive quantity, indented with " -".
                // Sub-dishes with zero quantity are skipped.
                for (Package.Group group : pro.getPackage().getGrplist()) {
                    for (Package.Group.SubPro subPro : group.prolist) {
                        if (subPro.num > 0) {
                            printData.print2Str(" -" + subPro.name, subZeros(subPro.num) + subPro.unit_name);
                        }
                    }
                }
            }

            // 打印备注
            if (!TextUtils.isEmpty(pro.remark)) {
                printData.print(0, "(备注：" + pro.remark + "）");
            }
            // 打印口味
            if (!TextUtils.isEmpty(pro.getFlavorNames())) {
                printData.print(0, "(口味：" + pro.getFlavorNames() + "）");
            }
        }

        if (show_pro_price) {//展示金额数字
            printData.printLine();
            printData.setFontSize(PrintData.FONT_SIZE_MID);
            printData.print2Str("合计：", DecimalUtil.trim2Str(amount));
            // The table fee and amount due appear only on a reprint or when the gross total
            // exceeds the net total plus table fee. For example, amount 100, yingshou 80 and
            // table_price 10 gives 100 > 90, so both lines print. With no discount, amount 90 and
            // yingshou 80 gives 90 = 90, so they are omitted.
            if (isReprint || amount > (yingshou + order.table_price)) {// 重印时，或合计大于应收时
                if (order.table_price > 0) {// 展示桌费
                    printData.print2Str("桌费：", subZeros(order.table_price));// 桌费
                }
                printData.print2Str("应收：", subZeros(yingshou + order.table_price));// 应收
            }
        }
        printData.setFontSize(PrintData.FONT_SIZE_MIN);
        printData.printLine();

        if (!TextUtils.isEmpty(order.remark)) {// 整单备注
            printData.print(order.remark);
        }
        if (order.getSaleStaff() != null) {// 销售员
            printData.print("销售员：" + order.getSaleStaff().name);
        }
        if (!TextUtils.isEmpty(order.staff_id)) {//收银员
            // The cashier name is looked up from the shop staff list. An unknown staff_id prints
            // nothing rather than a blank name.
            Staff staffById = ShopInfoUtils.get().getStaffById(order.staff_id);
            if (staffById != null) {
                printData.print("收银员：" + staffById.name);
            }
        }
        printData.print("订单号：" + order.no);// 订单号
        printData.print("开单时间：" + order.create_time);

        if (isReprint) {// 重印
            printData.print("打印时间：" + DateUtil.getCurSimpleDate());
        } else {
            printData.print("下厨时间：" + DateUtil.getCurSimpleDate());
        }
        // The order QR code prints only when the ticket setting allows it and the order has a URL.
        if (print_qrcode && !TextUtils.isEmpty(order.order_url)) {
            printData.printBitmap(order.order_url);
            printData.printTitle("扫一扫，查看订单", PrintData.FONT_SIZE_MIN);
        }
        // When a reprint finds no uncooked or cooked items, a message event is posted for the UI.
        // The method still returns the (header-only) data.
        if (isReprint && printData.empty) {
            EventBus.getDefault().post(new PrintMsgEvent("暂无菜品需要打印"));
        }
        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }

        return printData.getPrintData();
    }

    /**
     * 获取堂点的后台联打印数据
     */
    public static List<String[]> getDinnerBackgroudPrintData(Order order, Printer printer) {
        // Kitchen tickets start from a new list of uncooked items, so filtering and sorting below
        // do not reorder the list returned by getUncookedPros.
        ArrayList<OrderPro> prolist = new ArrayList<>(order.getUncookedPros());//获取菜品的
        // Filtering happens only when the printer is not set to print all items and has a
        // non-empty id list. Otherwise every uncooked item goes to this printer.
        if (!printer.all && !TextUtils.isEmpty(printer.pro_ids)) {
            // 只保留打印机关联的菜品
            prolist = filtByProId(printer.pro_ids, prolist);
        }

        // Sorting by category must come before the category-split loop. That loop starts a new
        // ticket whenever cateId changes, so unsorted input would split one category into several
        // tickets.
        sortProsByCate(prolist);//重新排序
        PrintData printData = new PrintData();
        boolean isPrintBothDish = printer.isPrintBothDish;// 前厅联以及后厨联
        boolean isFoodSortPrint = printer.isFoodSortPrint;// 分类打印
        if (printer.isPlayBuzzer) {// 播放蜂鸣器
            printData.playBuzz(printer.id);
        }
        if (isFoodSortPrint) {//分类打印
            // -100 is a sentinel that differs from any real category id, so the first item always
            // opens a header. This assumes no category uses -100.
            int lastCatelId = -100;
            for (int i = 0; i < prolist.size(); i++) {
                OrderPro pro = prolist.get(i);
                if (lastCatelId != pro.cateId) {
                    // Before opening the next category, the previous one is closed with a footer
                    // and paper cut. The last category's footer is added after the loop.
                    if (i != 0) {//进入新分类时，先结束上一个分类
                        printBackgroundDataFoot(order, printer, printData);//打印订单的信息外加时间
                        printData.paperCut();
                    }
                    lastCatelId = pro.cateId;//更新id
                    printBackgroundDataHeader(order, printer, printData);//打印订单的头部信息
                }
                printBackgroundDataBody(printData, pro);//打印菜品信息
            }
        } else {

            // In combined mode one header covers all items. Otherwise each item gets its own
            // header, body and footer, with a cut between items but not after the last one.
            if (isPrintBothDish) {// 前厅联以及后厨联一起打印
                printBackgroundDataHeader(order, printer, printData);//打印订单的头部
            }
            for (int i = 0; i < prolist.size(); i++) {
                OrderPro orderPro = prolist.get(i);
                if (!isPrintBothDish) {// 非前厅联以及后厨联一起打印
                    printBackgroundDataHeader(order, printer, printData);//打印订单的头部信息
                }
                printBackgroundDataBody(printData, orderPro);//打印菜品信息
                if (!isPrintBothDish) {// 非前厅联以及后厨联一起打印
                    printBackgroundDataFoot(order, printer, printData);//打印订单的尾部信息
                    if (i != prolist.size() - 1) {
                        printData.paperCut();
                    }
                }
            }

        }
        // Combined and category modes leave the last ticket open, so its footer is printed here.
        // Per-item mode has already printed each footer inside the loop.
        if (isPrintBothDish || isFoodSortPrint) {
            printBackgroundDataFoot(order, printer, printData);//打印订单的脚部信息
        }

        // The full-order summary is added only for kitchen printers with isPrintFull, and not in
        // combined mode, which already lists everything on one ticket. It lists the same filtered,
        // sorted prolist.
        if (printer.isPrintFull && printer.isKitchen() && !printer.isPrintBothDish) {// 勾选了打印总单
            printData.paperCut();
            printFull(order, printer, printData, prolist);
        }

        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }
        return printData.getPrintData();
    }

    //打印总单
    private static void printFull(Order order, Printer printer, PrintData printData, ArrayList<OrderPro> prolist) {
        // substring(1, 3) takes the two characters inside the parentheses of getTitle's result.
        // For example, "(加菜单)" gives "加菜", so the title becomes "加菜总单 #" plus the serial number.
        printData.printTitle(getTitle(order).substring(1, 3) + "总单 " + "#" + order.serial_no);
        printData.print2Str("桌位号：" + order.table_name + "(" + order.people + "人)",
                "订单号：" + order.serial_no + " ");
        printData.printLine();

        for (OrderPro pro : prolist) {
            // The font is reset to printer.size before each body, because the body helper does not
            // set a size itself.
            printData.setFontSize(printer.size);
            printBackgroundDataBody(printData, pro);
        }

        printData.printLine();
        //订单号  下单时间
        printData.setFontSize(PrintData.FONT_SIZE_MIN);
        printData.print("订单号：" + order.no);
        // The time is formatted with a new SimpleDateFormat on each call, in the device's default
        // locale.
        printData.print("下厨时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
    }

    //打印后台身体 菜品名和数量 | 找出套餐  | 打印备注  |打印口味
    private static void printBackgroundDataBody(PrintData printData, OrderPro pro) {
        printData.setNotEmpty();
        //菜名 数量
        printData.print2Str(pro.getNameForPrint(), "x" + pro.num + pro.unit_name);

        // 套餐信息
        if (pro.isCombo()) {
            for (Package.Group group : pro.getPackage().getGrplist()) {
                for (Package.Group.SubPro subPro : group.prolist) {
                    if (subPro.num > 0) {
                        printData.print2Str(" -" + subPro.name, subPro.num + subPro.unit_name);
                    }
                }
            }
        }

        // 打印备注
        if (!TextUtils.isEmpty(pro.remark)) {
            printData.print(0, "(备注：" + pro.remark + "）");
        }
        // 打印口味
        if (!TextUtils.isEmpty(pro.getFlavorNames())) {
            printData.print(0, "(口味：" + pro.getFlavorNames() + "）");
        }
    }

    //后台尾部信息
    private static void printBackgroundDataFoot(Order order, Printer printer, PrintData printData) {
        // The footer switches to the minimum font for order details. It then restores
        // printer.size, so item rows for a following category print at the printer's size.
        printData.printLine();
        printData.setFontSize(PrintData.FONT_SIZE_MIN);

        if (!TextUtils.isEmpty(order.remark)) {// 整单备注
            printData.print("整单备注：" + order.remark);
        }
        if (order.getSaleStaff() != null) {// 销售员
            printData.print("销售员：" + order.getSaleStaff().name);
        }
        printData.print("订单号：" + order.no);// 订单号
        printData.print("下厨时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));

        printData.setFontSize(printer.size);
    }

    //后台联头部：标题、桌位号以及打印序号
    private static void printBackgroundDataHeader(Order order, Printer printer, PrintData printData) {
        // The title uses size 1 and the table/print-number row uses size 8. The size is then
        // restored to printer.size for the item rows that follow.
        printData.setFontSize(1);
        // A wait-for-call order gets "(等叫单)" appended to the title, so the kitchen can tell it
        // apart.
        printData.printTitle(getTitle(order) + order.serial_no + (order.isWaitCall ? "(等叫单)" : ""));
        printData.setFontSize(8);
        printData.print2Str("桌位号:" + order.table_name, "打印序号：" + order.tempPrintNo);
        printData.setFontSize(printer.size);
        printData.printLine();
    }

    //退菜
    public static List<String[]> getRetreatProData(Order order, Printer printer, String reason) {
        // Starts from a new list built from order.retreatPros.
        ArrayList<OrderPro> prolist = new ArrayList<>(order.retreatPros);//获取退菜列表
        // Returned items are filtered by the printer's product ids only when its notetype is "后厨".
        // Other printer types receive every returned item.
        if (printer.notetype.equals("后厨") && !printer.all && !TextUtils.isEmpty(printer.pro_ids)) {//只保留打印机关联的菜品
            prolist = filtByProId(printer.pro_ids, prolist);
        }
        PrintData printData = new PrintData();
        printData.printTitle("退菜单 #" + order.serial_no);//打印退菜单信息
        printData.setFontSize(8);

        if (!TextUtils.isEmpty(reason)) {//如果原因不是空
            printData.print("退菜原因：", false);
            printData.print(1, reason);
        }

        printData.print("桌位：", false);
        printData.setFontSize(1);
        printData.print(order.table_name, false);
        printData.print(8, "(" + order.people + "人)");
        printData.printLine();
        printData.setFontSize(printer.size);
        for (OrderPro pro : prolist) {
            // Only items already cooked are printed as returned, and setNotEmpty is called only
            // for them. A return containing only uncooked items leaves the ticket marked empty.
            if (pro.isCooked()) {
                printData.print2Str(pro.getNameForPrint() + "(退)", "- " + pro.retreatNumber + pro.unit_name);
                printData.setNotEmpty();
            }
        }
        printData.setFontSize(PrintData.FONT_SIZE_MIN);
        printData.printLine();
        printData.print("订单号：" + order.no);
        printData.print("退菜时间：" + DateUtil.getCurSimpleDate());

        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }
        return printData.getPrintData();
    }

    /**
     * Prints a member recharge slip straight from the server result: order number, amount, member
     * details, then one row per payment method. The trailing blank line and setNotEmpty ensure the
     * slip is always marked as having content.
     */
    public static List<String[]> getRechargeData(RechargeResult result, Printer printer) {
        PrintData printData = new PrintData();
        printData.printTitle(result.shop_name);
        printData.setFontSize(0);
        printData.print2Str("充值单号：", result.order_detail.no);
        printData.print2Str("充值金额：", result.order_detail.recharge_price);
        if (!TextUtils.isEmpty(result.order_detail.create_time)) {
            printData.print2Str("充值时间：", result.order_detail.create_time);
        }
        printData.printLine();
        printData.print2Str("会员姓名：", result.order_detail.vip.name);
        printData.print2Str("会员卡号：", result.order_detail.vip.card_no);
        printData.print2Str("会员余额：", result.order_detail.vip.wallet);
        printData.print2Str("手机号码：", result.order_detail.vip.tel);
        printData.printLine();
        for (RechargeResult.OrderDetailBean.PaydetailBean payDetail : result.order_detail.paydetail) {
            printData.print2Str(payDetail.pay_method, payDetail.price);
        }
        printData.print("  ");
        printData.setNotEmpty();

        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }
        return printData.getPrintData();
    }

    /**
     * 获取日统计小票打印数据
     */
    public static synchronized List<String[]> getDayStatementPrintData(ArrayList<PayMethod> list, float total, String time, Printer printer) {
        // Payment entries are grouped by their type string. Groups come out in HashMap order, so
        // the order of type sections on the paper is not fixed.
        HashMap<String, ArrayList<PayMethod>> typeMap = new HashMap<>();
        for (PayMethod pay : list) {
            String type = pay.type;
            if (typeMap.containsKey(type)) {
                typeMap.get(type).add(pay);
            } else {
                ArrayList<PayMethod> lis = new ArrayList<>();
                lis.add(pay);
                typeMap.put(type, lis);
            }
        }
        //日结单
        PrintData printData = new PrintData();
        printData.setFontSize(1);
        printData.printTitle("日结单");
        printData.print("日期：" + time);
        printData.printLine();

        DecimalFormat decimalFormat = new DecimalFormat("##0.00");

        for (Map.Entry<String, ArrayList<PayMethod>> entry : typeMap.entrySet()) {
            String type = entry.getKey();
            ArrayList<PayMethod> value = entry.getValue();
            printData.print(type + ":");
            for (PayMethod pay : value) {
                // Each entry's price is formatted to two decimals with a local DecimalFormat. The
                // grand total below uses DecimalUtil.trim2Str instead.
                printData.print2Str("   " + pay.name, decimalFormat.format(pay.price));
            }
        }
        printData.printLine();
        printData.print2Str("合计：", DecimalUtil.trim2Str(total));
        printData.print("打印时间：" + DateUtil.getCurSimpleDate());
        printData.setNotEmpty();
        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }
        return printData.getPrintData();
    }

    public static List<String[]> getStatementPrintData(Order order, Printer printer) {
        // For the two device serial numbers listed, the split receipt layout in
        // getStatementPrintData2 is used instead.
        if (App.getSn().equals("T105184S00948") || App.getSn().equals("DA04189K70348"))
            return getStatementPrintData2(order, printer);

        // The checkout receipt lists only cooked items.
        ArrayList<OrderPro> prolist = order.getCookedPros();
        // A positive table fee becomes a synthetic cooked item with quantity 1, so it appears as a
        // row and is included in the totals. A fee of 0 or less adds nothing.
        if (order.table_price > 0) {//如果桌位费大于0，虚拟一个菜品，把桌位费添加到菜品列表里
            OrderPro vpro = new OrderPro();
            vpro.name = "桌位费";
            vpro.num = 1;
            vpro.price = order.table_price;
            vpro.status = "已下厨";
            prolist.add(vpro);
        }
        PrintData printData = new PrintData();//创建小票打印数据
        printData.setFontSize(1);
        printData.printTitle("结账联 #" + order.serial_no);
        printData.setFontSize(0);
        printData.print("店铺：" + ShopInfoUtils.get().getName());
        printData.print("桌位号：" + order.table_name + "(" + order.people + "人)");
        if (order.getSaleStaff() != null) {
            printData.print("销售员：" + order.getSaleStaff().name);
        }
        if (!TextUtils.isEmpty(order.staff_id)) {//收银员
            Staff staffById = ShopInfoUtils.get().getStaffById(order.staff_id);
            if (staffById != null) {
                printData.print("收银员：" + staffById.name);
            }
        }
        printData.print("");
        printData.print("订单号：" + order.no);
        printData.print("开单时间：" + order.create_time);
        printData.print("结账时间：" + order.finish_time);
        printData.printLine();
        printData.setFontSize(0);
        // Only an "80mm" paper spec gets the five-column layout with the original-price column.
        // Any other spec string gets four columns.
        boolean isVipReduce = printer.spe.equals("80mm");//打印机是80mm
        if (isVipReduce) {
            printData.print5Str("品名", "原价", "单价", "数量", "小计");
        } else {
            printData.print4Str("品名", "单价", "数量", "小计");
        }

        printData.setFontSize(printer.size);
        float amount = 0, yingshou = 0;
        for (OrderPro pro : prolist) {
            // On this receipt amount sums quantities, not money. It is printed under the 数量 column
            // of the total row, with yingshou under 小计.
            amount += pro.num;
            yingshou += pro.getRealPrice();

            String realPrice = subZeros(pro.getSingleRealPrice());
            String num = subZeros(pro.num);
            String price = subZeros(pro.price);
            String totalPrice = subZeros(pro.getRealPrice());
            if (isVipReduce) {
                printData.print5Str(pro.getName(), price, realPrice, num, totalPrice);
            } else {
                printData.print4Str(pro.getName(), realPrice, num, totalPrice);
            }

            String tag = "";
            if (pro.discounted()) {
                tag = pro.discount + "折、";
            }
            if (pro.useVipPrice()) {
                tag += "会员价、";
            }
            if (pro.isGift()) {
                tag = "赠送、";
            }
            if (!TextUtils.isEmpty(tag)) {
                printData.print(0, "(" + tag.substring(0, tag.length() - 1) + "）");
            }
        }

        printData.printLine();

        if (isVipReduce) {
            printData.print5Str("合计：", "", "", DecimalUtil.trim2Str(amount), DecimalUtil.trim2Str(yingshou));
        } else {
            printData.print4Str("合计：", "", DecimalUtil.trim2Str(amount), DecimalUtil.trim2Str(yingshou));
        }
        printData.printLine();
        printData.setFontSize(0);
        printData.print("订单金额:" + formatPrice(order.getPaidPrice()));

        // Discount entries ("优惠") are listed first, then payment entries ("支付"). Entries of any
        // other type are not printed.
        for (PayMethod pay : order.paymethod_list) {
            if (pay.type.equals("优惠")) {
                printData.print(pay.name + ":" + formatPrice(pay.price));
            }
        }
        for (PayMethod pay : order.paymethod_list) {
            if (pay.type.equals("支付")) {
                printData.print(pay.name + ":" + formatPrice(pay.price));
            }
        }


        Member member = order.member;
        if (member != null) {
            printData.printLine();
            String tel = member.tel;

            // Numbers of 11 or more characters are masked by keeping the first 3 and characters 8
            // to 11. For example, "13812345678" becomes "138****5678". Shorter numbers print
            // unmasked.
            if (tel.length() >= 11) {
                tel = tel.substring(0, 3) + "****" + tel.substring(7, 11);
            }
            printData.print("会员：" + member.name + " 会员号码：" + tel);
            printData.print("会员余额：" + member.getWallet());
        }

        printData.setNotEmpty();
        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }
        return printData.getPrintData();
    }

    public static List<String[]> getStatementPrintData2(Order order, Printer printer) {

        // Cooked items are split into a gift-or-discounted group and a regular group. Each group
        // gets its own subtotal of getTotalPrice and a count of rows (not quantities).
        ArrayList<OrderPro> prolist = order.getCookedPros();
        ArrayList<OrderPro> prolist0 = new ArrayList<>();//存已优惠的商品
        ArrayList<OrderPro> prolist1 = new ArrayList<>();//存非优惠的商品

        float sum0 = 0, sum1 = 0;//sum0记录prolist0的总金额 sum1记录prolist1的总金额

        float num0 = 0, num1 = 0;//num0记录prolist0商品条数， num1记录prolist1商品条数

        for (OrderPro pro : prolist) {
            if (pro.isGift() || pro.discounted()) {//已优惠的商品
                sum0 += pro.getTotalPrice();
                float realPrice = pro.getRealPrice();
                num0++;
                prolist0.add(pro);
            } else {//非优惠的商品
                sum1 += pro.getTotalPrice();
                float realPrice = pro.getRealPrice();
                num1++;
                prolist1.add(pro);
            }
        }

        // Gifts are ranked 0 and discounted items 1. Collections.sort is stable, so gifts come
        // first and items keep their original order within each rank.
        Collections.sort(prolist0, new Comparator<OrderPro>() {//根据是否打折／是否是赠菜进行排序
            @Override
            public int compare(OrderPro obj1, OrderPro obj2) {
                int rank1 = obj1.isGift() ? 0 : 1;
                int rank2 = obj2.isGift() ? 0 : 1;
                return rank1 - rank2;
            }
        });


        // The table-fee row is added to the regular group after its subtotal and row count were
        // computed. It therefore appears as a row and in yingshou, but not in sum1 or num1.
        if (order.table_price > 0) {//如果桌位费大于0，虚拟一个菜品，把桌位费添加到菜品列表里
            OrderPro vpro = new OrderPro();
            vpro.name = "桌位费";
            vpro.num = 1;
            vpro.price = order.table_price;
            vpro.status = "已下厨";
            prolist1.add(vpro);
        }

        PrintData printData = new PrintData();//创建小票打印数据
        printData.setFontSize(1);
        printData.printTitle("结账联 #" + order.serial_no);
        printData.setFontSize(0);

        printData.print("店铺：" + ShopInfoUtils.get().getName());
        printData.print("桌位号：" + order.table_name + "(" + order.people + "人)");

        if (order.getSaleStaff() != null) {
            printData.print("销售员：" + order.getSaleStaff().name);
        }

        printData.print("");
        printData.print("订单号：" + order.no);
        printData.print("开单时间：" + order.create_time);
        printData.print("结账时间：" + order.finish_time);

        printData.printLine();
        printData.setFontSize(0);
        boolean isVipReduce = printer.spe.equals("80mm");//打印机是80mm

        if (isVipReduce) {
            printData.print5Str("品名", "原价", "单价", "数量", "小计");
        } else {
            printData.print4Str("品名", "单价", "数量", "小计");
        }

        printData.setFontSize(printer.size);
        float amount = 0, yingshou = 0;
        for (OrderPro pro : prolist0) {
            amount += pro.num;
            yingshou += pro.getRealPrice();
            String realPrice = subZeros(pro.getSingleRealPrice());
            String num = subZeros(pro.num);
            String price = subZeros(pro.price);
            String totalPrice = subZeros(pro.getRealPrice());
            if (isVipReduce) {
                printData.print5Str(pro.getName(), price, realPrice, num, totalPrice);
            } else {
                printData.print4Str(pro.getName(), realPrice, num, totalPrice);
            }

            String tag = "";
            if (pro.discounted()) {
                tag = pro.discount + "折、";
            }
            if (pro.useVipPrice()) {
                tag += "会员价、";
            }
            if (pro.isGift()) {
                tag = "赠送、";
            }
            if (!TextUtils.isEmpty(tag)) {
                printData.print(0, "(" + tag.substring(0, tag.length() - 1) + "）");
            }
            // The group subtotal is printed right after the item whose indexOf position is the
            // group's last index, closing that section.
            if (prolist0.indexOf(pro) == prolist0.size() - 1) {
                printData.print("  优惠菜品：" + subZeros(sum0));
                printData.print("  数量小计：" + num0);
            }
        }

        for (OrderPro pro : prolist1) {
            amount += pro.num;
            yingshou += pro.getRealPrice();
            String realPrice = subZeros(pro.getSingleRealPrice());
            String num = subZeros(pro.num);
            String price = subZeros(pro.price);
            String totalPrice = subZeros(pro.getRealPrice());
            if (isVipReduce) {
                printData.print5Str(pro.getName(), price, realPrice, num, totalPrice);
            } else {
                printData.print4Str(pro.getName(), realPrice, num, totalPrice);
            }

            String tag = "";
            if (pro.discounted()) {
                tag = pro.discount + "折、";
            }
            if (pro.useVipPrice()) {
                tag += "会员价、";
            }
            if (pro.isGift()) {
                tag = "赠送、";
            }
            if (!TextUtils.isEmpty(tag)) {
                printData.print(0, "(" + tag.substring(0, tag.length() - 1) + "）");
            }

            if (prolist1.indexOf(pro) == prolist1.size() - 1) {
                printData.print("  非优惠菜品：" + subZeros(sum1));
                printData.print("  数量小计：" + num1);
            }
        }


        printData.printLine();

        if (isVipReduce) {
            // On the 80mm layout the total row leaves the quantity column blank. The narrow layout
            // still prints the summed quantity.
            printData.print5Str("合计：", "", "", "", DecimalUtil.trim2Str(yingshou));
        } else {
            printData.print4Str("合计：", "", DecimalUtil.trim2Str(amount), DecimalUtil.trim2Str(yingshou));
        }
        printData.printLine();
        printData.setFontSize(0);
        printData.print("订单金额:" + formatPrice(order.getPaidPrice()));

        for (PayMethod pay : order.paymethod_list) {
            if (pay.type.equals("优惠")) {
                // Unlike getStatementPrintData, discount and payment entries with a zero price are
                // left off this receipt.
                if (pay.price != 0) printData.print(pay.name + ":" + formatPrice(pay.price));
            }
        }
        for (PayMethod pay : order.paymethod_list) {
            if (pay.type.equals("支付"))
                if (pay.price != 0) printData.print(pay.name + ":" + formatPrice(pay.price));
        }


        Member member = order.member;
        if (member != null) {
            printData.printLine();
            String tel = member.tel;

            if (tel.length() >= 11) {
                tel = tel.substring(0, 3) + "****" + tel.substring(7, 11);
            }
            printData.print("会员：" + member.name + " 会员号码：" + tel);
            printData.print("会员余额：" + member.getWallet());
        }

        printData.setNotEmpty();
        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }


        return printData.getPrintData();
    }


    /**
     * 获取堂点小票的标题，点菜单和加菜单
     */
    public static String getTitle(Order order) {
        // Returns "(加菜单)" as soon as any item in the full prolist, cancelled ones included, is
        // cooked. An order with no items or no cooked items gets "(点菜单)".
        boolean hasCookedPro = false;
        for (OrderPro pro : order.prolist) {
            if (pro.isCooked()) {
                hasCookedPro = true;
                break;
            }
        }
        return hasCookedPro ? "(加菜单)" : "(点菜单)";
    }


    /**
     * Float.parseFloat throws NumberFormatException for non-numeric text and NullPointerException
     * for null. A malformed price string therefore aborts the whole ticket.
     */
    private static String formatPrice(String price) {
        return format.format(Float.parseFloat(price));
    }

    private static String formatPrice(float price) {
        return format.format(price);
    }

    /**
     * 外卖订单前台联
     */
    public static List<String[]> getPendingForegroundPrintData(PendingOrder order, Printer printer, boolean isReprint) {
        // Builds the delivery front ticket from a copy of product_list. Price and quantity are
        // strings that must parse as floats.
        List<PendingOrder.ProductList> prolist = new ArrayList<>(order.product_list);//获取菜品的
        PrintData printData = new PrintData();
        printData.printTitle(order.type + " #" + order.day_serial_num);
        printData.setFontSize(0);
        printData.print("");
        printData.print("收货人：" + order.name);
        printData.print("收货地址：" + order.address);
        printData.print("联系方式：" + order.tel);
        printData.print("餐盒费：" + order.package_price + "元");
        printData.print("支付状态：" + "已支付");
        printData.print("订单号" + order.no);
        printData.print("下单时间：" + order.create_time);
        printData.printLine();
        printData.print4Str("品名", "单价", "数量", "小计");
        printData.setFontSize(printer.size);

        float allmoney = 0;

        //写全部的菜品信息
        for (PendingOrder.ProductList pro : prolist) {
            String unitPrice = pro.price;
            String num = pro.num;
            // The line total is the unit price times the quantity. For example, "12.5" × "2" gives
            // 25.0, which is printed as the float's toString ("25.0") and added to allmoney.
            float price = Float.valueOf(unitPrice) * Float.valueOf(num);
            allmoney += price;
            printData.print4Str(pro.product_name, unitPrice, num, price + "");
        }

        printData.printLine();

        printData.setFontSize(8);
        // 合计 is the sum of line totals formatted to two decimals. 实收 is the order's own price
        // string, so they can differ by the packaging fee or discounts.
        printData.print2Str("合计：", format.format(allmoney));
        printData.print2Str("实收：", formatPrice(order.price));

        printData.setNotEmpty();
        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }

        return printData.getPrintData();
    }

    /**
     * 第三方和外卖后厨联
     */
    public static List<String[]> getPendingBackgroudPrintData(PendingOrder order, Printer printer) {
        List<PendingOrder.ProductList> prolist = new ArrayList<>(order.product_list);//得到所有菜品
        // Items are filtered by the printer's product ids only for non-third-party orders, and
        // only when the printer is not set to print all. Third-party orders always print every
        // item.
        if (!printer.all && !order.isThirdOrder()) {// 只保留打印机关联的菜品
            prolist = filtByProId(printer.pro_ids, prolist);
        }
        PrintData printData = new PrintData();
        printData.printTitle(order.type + " #" + order.day_serial_num);//打印指定订单单
        printData.setFontSize(8);
        printData.print("打印序号：" + order.tempPrintNo);
        printData.setFontSize(printer.size);
        printData.printLine();

        for (PendingOrder.ProductList pro : prolist) {
            // Every listed item marks the ticket non-empty. If filtering leaves no items, the
            // ticket stays marked empty.
            printData.setNotEmpty();
            printData.print2Str(pro.product_name, "x" + pro.num);
        }
        printData.printLine();
        printData.print("订单号：" + order.no);// 订单号
        printData.print("下单时间：" + order.create_time);
        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }
        return printData.getPrintData();
    }

    /**
     * 根据打印机的配置过滤当前订单的菜品
     */
    private static List<PendingOrder.ProductList> filtByProId(String proids, List<PendingOrder.ProductList> prolist) {
        // Wrapping both the list and each id in commas makes the match exact. With proids "3,12",
        // the list becomes ",3,12,": id 12 matches ",12," but id 1 (",1,") and id 2 do not match.
        proids = "," + proids + ",";//ID列表
        List<PendingOrder.ProductList> list = new ArrayList<>();
        for (PendingOrder.ProductList prod : prolist) {//依次遍历菜品
            if (proids.contains("," + prod.product_id + ",")) {
                list.add(prod);
            }
        }
        return list;
    }

    /**
     * 根据打印机的配置过滤当前订单的菜品
     */
    private static ArrayList<OrderPro> filtByProId(String proids, ArrayList<OrderPro> prolist) {
        long start = System.currentTimeMillis();//开始之间系统毫秒数
        proids = "," + proids + ",";//ID列表
        // Temporary items have no fixed product id, so they are all matched as -100. Adding -100
        // to the printer's id list routes every temporary item to that printer.
        int tempProductId = -100;
        ArrayList<OrderPro> list = new ArrayList<>();
        for (OrderPro prod : prolist) {//依次遍历菜品
            int matchId = prod.proid;//获取菜品ID
            if (prod.isTemp()) {//临时菜品使用固定的ID
                matchId = tempProductId;
            }
            if (proids.contains("," + matchId + ",")) {//当前的打印机中是否包含了此菜品的ID
                // Matching items are added as copy() results, and combo sub-dishes are pruned on
                // the copy rather than on the item from the input list.
                OrderPro copy = prod.copy();//复制菜品
                list.add(copy);//将新添加的菜品添加到列表中
                if (copy.isCombo()) {//检验是否是套餐
                    for (Package.Group group : copy.getPackage().getGrplist()) {
                        Iterator<Package.Group.SubPro> iterator = group.prolist.iterator();
                        while (iterator.hasNext()) {//移除打印机未关联的子菜品
                            Package.Group.SubPro next = iterator.next();
                            // Inside a matched combo, only sub-dishes whose own proid is in the
                            // printer's list remain. A combo can therefore print with some or all
                            // sub-dishes removed.
                            if (!proids.contains("," + next.proid + ",")) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
        // Writes the filter's elapsed milliseconds to standard output.
        System.out.println("time" + (System.currentTimeMillis() - start));
        return list;
    }

    /**
     * Delegates to DecimalUtil.trim2Str, the formatter used for item prices, quantities and totals
     * on the dine-in tickets.
     */
    private static String subZeros(float value) {
        return DecimalUtil.trim2Str(value);
    }

    public static List<String[]> getTableChangeData(Table oldTable, Table newTable, int type, Printer printer) {
        PrintData printData = new PrintData();
        if (printer.isPlayBuzzer) {// 播放蜂鸣器
            printData.playBuzz(printer.id);
        }
        printData.printTitle(">>>桌位变更<<<");
        printData.setFontSize(PrintData.FONT_SIZE_MID);
        String operType = "操作类型：" + "换" + "桌";
        String serial_no = "", realNo = "";
        // Type 1 takes the order number from the old table and type 2 from the new one. Any other
        // type, or a table without an order, leaves both numbers blank.
        if (type == 1 && oldTable.order != null) {
            serial_no += oldTable.order.serial_no;
            realNo = oldTable.order.no;
        }
        if (type == 2 && newTable.order != null) {
            serial_no += newTable.order.serial_no;
            realNo = newTable.order.no;
        }
        // With no serial number, an empty string fills the right column, and the full order-number
        // line below is skipped as well.
        String serialNo = TextUtils.isEmpty(serial_no) ? "" : "订单号：" + serial_no;
        printData.print2Str(operType, serialNo);
        printData.setFontSize(PrintData.FONT_SIZE_MAX);
        printData.print(oldTable.name + " 换到 " + newTable.name);
        printData.setFontSize(PrintData.FONT_SIZE_MIN);
        printData.printLine();
        if (!TextUtils.isEmpty(realNo)) {
            printData.print("订单号:" + realNo);// 订单号
        }
        printData.print("变更时间:" + TimeUtils.getCurrentDateStr());
        printData.setNotEmpty();
        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }
        return printData.getPrintData();
    }

    public static List<String[]> getCallUpData(Order order, Printer printer) {
        PrintData printData = new PrintData();
        if (printer.isPlayBuzzer) {// 播放蜂鸣器
            printData.playBuzz(printer.id);
        }
        printData.printTitle(">>>订单叫起<<<");
        printData.setFontSize(PrintData.FONT_SIZE_MID);
        // The table name is read through order.table, so the call-up slip needs the order's table
        // object to be set.
        printData.print2Str("桌位号：" + order.table.name, "订单号：" + order.serial_no);
        printData.setFontSize(PrintData.FONT_SIZE_MIN);
        printData.printLine();
        printData.print("订单号:" + order.no);
        printData.print("叫起时间:" + TimeUtils.getCurrentDateStr());
        printData.print("下单时间:" + order.create_time);
        printData.setNotEmpty();
        for (int i = 0; i < printer.feedLineCount; i++) {
            printData.print("");
        }
        return printData.getPrintData();
    }

    /**
     * 菜品按种类分类排序
     */
    public static void sortProsByCate(ArrayList<OrderPro> prolist) {
        // Ascending exchange sort by cateId. Each position i is compared against every later item
        // and swapped whenever the later one has a smaller id. The sort is in place and O(n²), and
        // items with equal cateId can change relative order. Empty or single-item lists are left
        // untouched.
        int length = prolist.size();
        int after;
        for (int i = 0; i < length - 1; i++) {
            after = i + 1;
            while (after < length) {
                if (prolist.get(i).cateId > prolist.get(after).cateId) {
                    OrderPro temp = prolist.get(i);
                    prolist.set(i, prolist.get(after));
                    prolist.set(after, temp);
                }
                after++;
            }
        }
    }

}
