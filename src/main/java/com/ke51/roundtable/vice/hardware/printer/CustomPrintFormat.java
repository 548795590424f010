/*
 * Builds printer byte streams for 58mm and 80mm tickets, either from tagged line lists or from an
 * Order. Each public entry point creates a fresh PrinterWriter of the matching paper size and
 * passes a nominal width of 40 or 50 to a private builder. It returns the writer's getData bytes,
 * or null when the list is null or a caught exception is thrown. getBytes picks a layout by how
 * many strings a line holds, while getBytesV2 dispatches on a tag in the first slot. The helpers
 * set font size, alignment and emphasis directly on the writer, so later lines inherit that state.
 */
package com.ke51.roundtable.vice.hardware.printer;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterWriter;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterWriter58mm;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterWriter80mm;
import com.ke51.roundtable.vice.hardware.printer.utils.TextFormatUtil;
import com.ke51.roundtable.vice.util.QREncode;
import com.ke51.roundtable.vice.util.TimeUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomPrintFormat {
    private static DecimalFormat revenueDetailFormat = new DecimalFormat("##0.00");

    /**
     * Caches QR bitmaps by order number. removeEldestEntry drops the oldest insertion once an
     * eleventh entry is added, keeping at most ten. Eviction follows insertion order because the
     * map is built without access ordering. The map is only reached through getBytesV2, whose
     * callers are synchronized on the class, so access to it is serialized.
     */
    private static LinkedHashMap<String, Bitmap> bitmaps = new LinkedHashMap<String, Bitmap>(10) {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 10;
        }
    };

    /**
     * Width 40 makes printTitle left-align titles behind a four-space indent; an IOException is
     * printed and becomes a null return.
     */
    synchronized public static byte[] getData58V2(List<String[]> src) {
        try {
            return getBytesV2(src, 40, new PrinterWriter58mm());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Width 50 makes printTitle center titles; the method otherwise matches getData58V2 apart from
     * using the 80mm writer.
     */
    synchronized public static byte[] getData80V2(List<String[]> src) {
        try {
            return getBytesV2(src, 50, new PrinterWriter80mm());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    synchronized public static byte[] getData58(List<ArrayList<String>> src) {
        try {
            return getBytes(src, 40, new PrinterWriter58mm());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    synchronized public static byte[] getData80(List<ArrayList<String>> src) {
        try {
            return getBytes(src, 50, new PrinterWriter80mm());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Legacy format: the last element of each inner list is a size word, and the list's length
     * chooses the layout. For example, ["Total", "12.00", "MIN"] has three elements, so
     * print2Element prints Total and 12.00 at font 0. Empty lists are skipped.
     */
    private static byte[] getBytes(List<ArrayList<String>> src, int width, PrinterWriter printer) throws IOException {
        if (src == null) {
            return null;
        }

        for (ArrayList<String> l : src) {
            if (l.size() > 0) {
                String size = l.get(l.size() - 1);
                // MAX gives font 1 and MIN gives 0; any other word leaves 8, including the content
                // itself on one-element lines.
                int fontsize = 8;
                if (size.equals("MAX")) {
                    fontsize = 1;
                } else if (size.equals("MIN")) {
                    fontsize = 0;
                }

                // Lengths outside one to six fall through the switch and print nothing.
                switch (l.size()) {
                    case 1:
                        // A one-element list is either the star separator tag or, for any other
                        // text, a plain separator line; the text itself is never printed.
                        if (l.get(0).equals("TAG_STAR")) {
                            printer.printAstLine();
                        } else {
                            printer.printLine();
                            printer.printLineFeed();
                        }
                        break;
                    case 2:
                        // The second element is only the size word, so the first one is the title.
                        printTitle(width, printer, l.get(0), fontsize);
                        break;
                    case 3:
                        print2Element(printer, l.get(0), l.get(1), fontsize);
                        break;
                    case 4:
                        // Four-element lines print only when tagged CENTER; any other four-element
                        // line is dropped.
                        if (l.get(0).equals("CENTER")) {
                            printer.insertStrInMark(l.get(1), l.get(2), fontsize);
                        }
                        break;
                    case 5:
                        // Only the first four entries become columns; the trailing size word is
                        // not printed. print5Element likewise reads five.
                        print4Element(printer, l, fontsize);
                        break;
                    case 6:
                        print5Element(printer, l, fontsize);
                        break;
                }
            }
        }
        // Every legacy ticket ends with a line feed and a partial cut.
        printer.printLineFeed();
        printer.feedPaperCutPartial();
        return printer.getData();
    }

    /**
     * Newer format: slot 0 is a tag and the remaining slots are its arguments. Unknown tags and
     * empty arrays are skipped. A known tag with too few slots throws
     * ArrayIndexOutOfBoundsException, which the IOException-only callers let propagate.
     */
    private static byte[] getBytesV2(List<String[]> src, int width, PrinterWriter printer) throws IOException {
        if (src == null) {
            return null;
        }
        for (String[] line : src) {
            if (line.length > 0) {
                String tag = line[0];
                switch (tag) {
                    case "TAG_TITLE":
                        // An optional third slot selects the size: 大号 gives 1, 小号 gives 0 and
                        // other words give 8. Without that slot, the title prints at font 1.
                        int fontsize = 8;
                        if (line.length > 2) {
                            String size = line[2];
                            if (size.equals("大号")) {
                                fontsize = 1;
                            } else if (size.equals("小号")) {
                                fontsize = 0;
                            }
                            printTitle(width, printer, line[1], fontsize);
                        } else {
                            printTitle(width, printer, line[1], 1);
                        }
                        break;
                    case "TAG_LINE":
                        // The separator is drawn at font 0 and the previous size is restored, so
                        // it never changes the size later lines use.
                        int oldSize = printer.getFontSize();
                        printer.setFontSize(0);
                        printer.printLine();
                        printer.setFontSize(oldSize);
                        printer.printLineFeed();
                        break;
                    case "TAG_NORMAL":
                        printer.print(line[1]);
                        // A third slot of "true" ends the line; any other value lets the next item
                        // continue on the same line.
                        if (line[2].equals("true")) {
                            printer.printLineFeed();
                        }
                        break;
                    case "TAG_SETSIZE":
                        // The line assigns rather than declares fontsize because the TAG_TITLE
                        // declaration is in scope for the whole switch block. The size set here
                        // persists for later TAG_2STR lines, which read it back with getFontSize.
                        fontsize = 8;
                        String fontSize = line[1];
                        if (fontSize.equals("大号")) {
                            fontsize = 1;
                        } else if (fontSize.equals("小号")) {
                            fontsize = 0;
                        }
                        printer.setFontSize(fontsize);
                        break;
                    case "TAG_2STR":
                        print2Element(printer, line[1], line[2], printer.getFontSize());
                        break;
                    case "TAG_BITMAP":
                        // The image is centered, and alignment is left centered for the items that
                        // follow.
                        printer.setAlignCenter();
                        String orderNo = line[1];
                        // A cache hit skips QR encoding for a repeated order number. A miss
                        // encodes the number in black and stores it, which can evict the oldest of
                        // ten entries.
                        Bitmap bitmap = bitmaps.get(orderNo);
                        if (bitmap == null) {
                            bitmap = QREncode.encodeQR(new QREncode.Builder(App.getAppContext())
                                    .setColor(App.getAppContext().getResources().getColor(R.color.black))
                                    .setContents(orderNo)
                                    .build());
                            bitmaps.put(orderNo, bitmap);
                        }
                        printer.printBitmap(bitmap);
                        break;
                    case "TAG_STAR":
                        printer.printAstLine();
                        break;
                    case "TAG_4STR":
                        // V2 rows use column weights of 2.5 then 1 each, unlike the legacy 5:2:2:2
                        // layout.
                        print4Element(printer, line[1], line[2], line[3], line[4]);
                        break;
                    case "TAG_5STR":
                        print5Str(printer, line[1], line[2], line[3], line[4], line[5]);
                        break;
                    case "TAG_3STR":
                        print3Element(printer, line[1], line[2], line[3]);
                        break;
                    case "TAG_PAPERCUT":
                        printer.feedPaperCut();
                        break;
                    case "TAG_FEED_PAPERCUT":
                        printer.feedPaperCutPartial();
                        break;
                    case "TAG_PALY_BUZZ":
                       String times = line[1];
                       // A null or empty count calls the no-argument buzzer; otherwise the count
                       // string is passed on without being parsed.
                       if(TextUtils.isEmpty(times)){
                           printer.playBuzzer();
                       }else{
                           printer.playBuzzer(times);
                       }
                        break;
                }
            }
        }
        // A partial cut is always appended, even after TAG_PAPERCUT or TAG_FEED_PAPERCUT.
        printer.feedPaperCutPartial();
        return printer.getData();
    }

    /**
     * Width 50 centers the title; any other width left-aligns it behind four spaces. Afterwards
     * the font drops to 0, emphasis turns off, a blank line follows and alignment returns to left,
     * so bold and centering do not carry into later lines.
     */
    private static void printTitle(int width, PrinterWriter printer, String title, int fontsize) throws IOException {
        printer.setEmphasizedOn();
        if (width == 50) {
            printer.setAlignCenter();
            printer.setFontSize(fontsize);
            printer.print(title);
        } else {
            printer.setAlignLeft();
            printer.setFontSize(fontsize);
            printer.print("    " + title);
        }
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.setEmphasizedOff();
        printer.printLineFeed();
        printer.setAlignLeft();
    }

    /**
     * The font size stays set after this call. An IOException is caught here, so the caller goes
     * on to the next line.
     */
    private static void print2Element(PrinterWriter printer, String leftStr, String rightStr, int fontsize) {
        try {
            printer.setFontSize(fontsize);
            printer.printInOneLine(leftStr, rightStr + "   ", 0); // 右侧字符沾满不全
            printer.printLineFeed();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Columns are weighted 5:2:2:2. Only the 80mm writer sets a 48-byte line; 58mm keeps
     * TextFormatUtil's default.
     */
    private static void print4Element(PrinterWriter printer, ArrayList<String> l, int fontsize) {
        try {
            printer.setFontSize(fontsize);
            TextFormatUtil textFormatUtil = new TextFormatUtil();
            if (printer instanceof PrinterWriter80mm) {
                textFormatUtil.setLineByteSize(48);
            }
            textFormatUtil.addLineElement(l.get(0), 5f);
            textFormatUtil.addLineElement(l.get(1), 2f);
            textFormatUtil.addLineElement(l.get(2), 2f);
            textFormatUtil.addLineElement(l.get(3), 2f);
            printer.print(textFormatUtil.endLine());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void print5Element(PrinterWriter printer, ArrayList<String> l, int fontSize) {
        try {
            printer.setFontSize(fontSize);
            TextFormatUtil textFormatUtil = new TextFormatUtil();
            if (printer instanceof PrinterWriter80mm) {
                textFormatUtil.setLineByteSize(48);
            }
            textFormatUtil.addLineElement(l.get(0), 4f);
            textFormatUtil.addLineElement(l.get(1), 2f);
            textFormatUtil.addLineElement(l.get(2), 2f);
            textFormatUtil.addLineElement(l.get(3), 2f);
            textFormatUtil.addLineElement(l.get(4), 2f);
            printer.print(textFormatUtil.endLine());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the legacy helpers, it leaves the font size as it is, so the row prints at whatever
     * an earlier TAG_SETSIZE or title left.
     */
    private static void print3Element(PrinterWriter printer, String str1, String str2, String str3) {
        try {
            TextFormatUtil textFormatUtil = new TextFormatUtil();
            if (printer instanceof PrinterWriter80mm) {
                textFormatUtil.setLineByteSize(48);
            }
            textFormatUtil.addLineElement(str1, 3.5f);
            textFormatUtil.addLineElement(str2, 1f);
            textFormatUtil.addLineElement(str3, 1f);
            printer.print(textFormatUtil.endLine());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Column weights are 2.5:1:1:1, and the current font size is left unchanged.
     */
    private static void print4Element(PrinterWriter printer, String str1, String str2, String str3, String str4) {
        try {
            TextFormatUtil textFormatUtil = new TextFormatUtil();
            if (printer instanceof PrinterWriter80mm) {
                textFormatUtil.setLineByteSize(48);
            }
            textFormatUtil.addLineElement(str1, 2.5f);
            textFormatUtil.addLineElement(str2, 1f);
            textFormatUtil.addLineElement(str3, 1f);
            textFormatUtil.addLineElement(str4, 1f);
            printer.print(textFormatUtil.endLine());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void print5Str(PrinterWriter printer, String str1, String str2, String str3, String str4, String str5) {
        try {
            TextFormatUtil textFormatUtil = new TextFormatUtil();
            if (printer instanceof PrinterWriter80mm) {
                textFormatUtil.setLineByteSize(48);
            }
            textFormatUtil.addLineElement(str1, 2.5f);
            textFormatUtil.addLineElement(str2, 1f);
            textFormatUtil.addLineElement(str3, 1f);
            textFormatUtil.addLineElement(str4, 1f);
            textFormatUtil.addLineElement(str5, 1f);
            printer.print(textFormatUtil.endLine());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call builds its own 58mm writer; only an IOException is caught here.
     */
    public static byte[] getCallUpData58(Order order) {
        try {
            return getCallUpData(order, 40, new PrinterWriter58mm());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打印订单叫起
     *
     * @param order
     */
    synchronized public static byte[] getCallUpData80(Order order) {
        try {
            return getCallUpData(order, 50, new PrinterWriter80mm());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Prints the title at font 1, the table and serial number at font 8, and both times at font 0,
     * then ends with a full cut. A null order throws NullPointerException, which getCallUpData80
     * catches and turns into null while getCallUpData58 lets it propagate.
     */
    private static byte[] getCallUpData(Order order, int width, PrinterWriter printer) throws IOException {
        printTitle(width, printer, ">>>订单叫起<<<", 1);
        print2Element(printer, "桌位号：" + order.table_name, "订单号：" + order.serial_no, 8);
        printer.setFontSize(0);
        // The call-up time is taken when printing, while the open time comes from the order.
        printer.print("叫起时间:" + TimeUtils.getCurrentDateStr());
        printer.printLineFeed();

        printer.print("开单时间:" + order.create_time);
        printer.printLineFeed();

        printer.printLineFeed();
        printer.feedPaperCut();
        return printer.getData();
    }

    public static synchronized byte[] getTableOpData58(Order customOrder) {
        try {
            return getTableOpData(customOrder, 40, new PrinterWriter58mm());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打印订单换桌并线信息
     *
     * @param order
     */
    public static byte[] getTableOpData80(Order order) {
        try {
            return getTableOpData(order, 50, new PrinterWriter80mm());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * print_data needs at least two entries: entry 0 is the operation type and entry 1 the detail
     * text. With fewer, only the title and the change time are printed.
     */
    synchronized private static byte[] getTableOpData(Order order, int width, PrinterWriter printer) throws IOException {
        printTitle(width, printer, ">>>桌位变更<<<", 1);
        // The size is raised again because printTitle ends at font 0.
        printer.setFontSize(8);
        if (order.print_data.size() > 1) {
            print2Element(printer, "操作类型：" + order.print_data.get(0), "订单号：" + order.serial_no, 8);
            printer.print(order.print_data.get(1));
            printer.printLineFeed();
        }

        printer.print("变更时间:" + TimeUtils.getCurrentDateStr());
        printer.printLineFeed();
        printer.printLineFeed();
        printer.feedPaperCut();
        return printer.getData();
    }

}
