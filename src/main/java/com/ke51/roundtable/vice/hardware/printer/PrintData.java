/*
 * Collects an ordered list of print commands for a receipt, where each command is a String array
 * whose first element is one of the TAG_ constants and whose later elements are its text
 * arguments. Callers append commands through the print, title, line, bitmap, buzz and cut methods.
 * getPrintData hands the list out only after setNotEmpty has been called. curFontSize tracks the
 * size most recently set, and every size change is also recorded in the list as a TAG_SETSIZE
 * command.
 */
package com.ke51.roundtable.vice.hardware.printer;

import java.util.ArrayList;
import java.util.List;

public class PrintData {
    public static final String TAG_PAPERCUT = "TAG_PAPERCUT";
    public static final String TAG_FEED_PAPERCUT = "TAG_FEED_PAPERCUT";
    public static final String TAG_NORMAL = "TAG_NORMAL";
    public static final String TAG_LINE = "TAG_LINE";
    public static final String TAG_STAR = "TAG_STAR";
    public static final String TAG_BITMAP = "TAG_BITMAP";
    public static final String TAG_TITLE = "TAG_TITLE";
    public static final String TAG_PALY_BUZZ = "TAG_PALY_BUZZ";
    public static final String TAG_SETSIZE = "TAG_SETSIZE";
    public static final String TAG_2STR = "TAG_2STR";
    public static final String TAG_3STR = "TAG_3STR";
    public static final String TAG_4STR = "TAG_4STR";
    public static final String TAG_5STR = "TAG_5STR";

    /**
     * Commands in append order; element 0 is the tag, so a two-column row is {TAG_2STR, left,
     * right}.
     */
    private List<String[]> printData;
    public boolean empty; // 是否为空不需要打印
    public String curFontSize;

    public static String FONT_SIZE_MAX = "大号";
    public static String FONT_SIZE_MID = "中号";
    public static String FONT_SIZE_MIN = "小号";

    /**
     * The same STAR and LINE array objects are appended on every call, so all star or line entries
     * in the list share one instance.
     */
    private String[] STAR = new String[]{TAG_STAR};
    private String[] LINE = new String[]{TAG_LINE};

    public PrintData() {
        printData = new ArrayList<>();
        empty = true;
        curFontSize = FONT_SIZE_MAX;
    }

    public void printAstLine() {
        printData.add(STAR);
    }

    public void printTitle(String text) {
        String[] data = new String[]{TAG_TITLE, text};
        printData.add(data);
    }

    public void printTitle(String text, String subtitle) {
        String[] data = new String[]{TAG_TITLE, text, subtitle};
        printData.add(data);
    }

    public void print(String text) {
        print(text, true);
    }

    public void print(String text, boolean space) {
        // The spacing flag is stored as the text "true" or "false", because every command element
        // must be a String.
        String[] data = new String[]{TAG_NORMAL, text, "" + space};
        printData.add(data);
    }

    public void print2Str(String left, String rright) {
        printData.add(new String[]{TAG_2STR, left, rright});
    }

    public void print4Str(String left, String middle, String middle2, String right) {
        printData.add(new String[]{TAG_4STR, left, middle, middle2, right});
    }

    public void print3Str(String left, String middle, String right) {
        printData.add(new String[]{TAG_3STR, left, middle, right});
    }

    public void print5Str(String left, String middle, String middle2, String middle3, String right) {
        printData.add(new String[]{TAG_5STR, left, middle, middle2, middle3, right});
    }

    public void printBitmap(String url) {
        String[] data = new String[]{TAG_BITMAP, url};
        printData.add(data);
    }

    public void setFontSize(String fontSize) {
        curFontSize = fontSize;
        printData.add(new String[]{TAG_SETSIZE, curFontSize});
    }

    public void setFontSize(int fontSize) {
        // Maps 1 to 大号 and 0 to 小号; any other value, for example 2 or -1, falls through to 中号.
        curFontSize = fontSize == 1 ? "大号" : fontSize == 0 ? "小号" : "中号";
        printData.add(new String[]{TAG_SETSIZE, curFontSize});
    }

    public void printLine() {
        printData.add(LINE);
    }

    public void playBuzz(int number) {
        printData.add(new String[]{TAG_PALY_BUZZ, "" + number});
    }

    public void paperCut() {
        printData.add(new String[]{TAG_PAPERCUT});
    }

    public void printStar() {
        printData.add(STAR);
    }

    public List<String[]> getPrintData() {
        // Appending commands never clears empty, so this returns null until setNotEmpty has been
        // called, even if the list holds commands.
        if (empty) return null;
        return printData;
    }

    public void setNotEmpty() {
        if (empty) {
            empty = false;
        }
    }

    /**
     * Adds three commands: a size change, the text with spacing, and a second size change back to
     * the size that was current before. The local variable shadows the field so the old size
     * survives the first setFontSize call.
     */
    public void print(int fontSize, String text) {
        String curFontSize = this.curFontSize;
        setFontSize(fontSize);
        print(text);
        setFontSize(curFontSize);
    }
}
