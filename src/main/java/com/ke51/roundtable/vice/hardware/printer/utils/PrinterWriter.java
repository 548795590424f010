package com.ke51.roundtable.vice.hardware.printer.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Builds ESC/POS bytes in memory. The data starts with ESC @, so each writer's bytes stand alone
 * and can be put after another writer's. Text is GBK; line widths are counted in bytes.
 * Font sizes use Printer.size's codes: 0 small, 8 middle (double height), 1 large (double height
 * and width, half as many bytes a line).
 */
public abstract class PrinterWriter {
    private ByteArrayOutputStream bos;
    private int fontSize = 0;

    public PrinterWriter() {
        bos = new ByteArrayOutputStream();
        write(0x1B, 0x40); // ESC @ 初始化
    }

    /**
     * Bytes a line holds at normal width.
     */
    protected abstract int getLineByteSize();

    /**
     * Printable dots a line holds.
     */
    protected abstract int getDotWidth();

    private void write(int... bytes) {
        for (int b : bytes) {
            bos.write(b);
        }
    }

    /**
     * Bytes a line holds at the current font size.
     */
    private int getLineWidth() {
        return fontSize == 1 ? getLineByteSize() / 2 : getLineByteSize();
    }

    private static String repeat(String s, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    // GS ! n
    public void setFontSize(int size) {
        fontSize = size;
        int n = 0x00;
        if (size == 8) {
            n = 0x01;
        } else if (size == 1) {
            n = 0x11;
        }
        write(0x1D, 0x21, n);
    }

    public int getFontSize() {
        return fontSize;
    }

    // ESC E n
    public void setEmphasizedOn() {
        write(0x1B, 0x45, 1);
    }

    public void setEmphasizedOff() {
        write(0x1B, 0x45, 0);
    }

    // ESC a n
    public void setAlignCenter() {
        write(0x1B, 0x61, 1);
    }

    public void setAlignLeft() {
        write(0x1B, 0x61, 0);
    }

    /**
     * Text without a line feed.
     */
    public void print(String text) throws IOException {
        bos.write(text.getBytes("GBK"));
    }

    public void printLineFeed() {
        write(0x0A);
    }

    /**
     * A rule of '-' across the line, without a line feed.
     */
    public void printLine() {
        byte[] line = repeat("-", getLineWidth()).getBytes();
        bos.write(line, 0, line.length);
    }

    /**
     * A rule of '*' across the line, ending with a line feed.
     */
    public void printAstLine() {
        byte[] line = repeat("*", getLineWidth()).getBytes();
        bos.write(line, 0, line.length);
        printLineFeed();
    }

    /**
     * left at the start of the line and right at its end, spaces between. When both do not fit,
     * right goes to the end of the next line. textSize 0 keeps the current font size; another code
     * sets that size first. No line feed at the end.
     */
    public void printInOneLine(String left, String right, int textSize) throws IOException {
        if (textSize != 0) {
            setFontSize(textSize);
        }
        int lineWidth = getLineWidth();
        int leftWidth = PrinterUtils.getByteLength(left) % lineWidth;
        int rightWidth = PrinterUtils.getByteLength(right);
        print(left);
        if (leftWidth > 0 && leftWidth + 1 + rightWidth > lineWidth) {
            printLineFeed();
            leftWidth = 0;
        }
        print(repeat(" ", lineWidth - leftWidth - rightWidth));
        print(right);
    }

    /**
     * text centred in a line of mark at textSize, ending with a line feed, e.g. "*****text*****".
     */
    public void insertStrInMark(String text, String mark, int textSize) throws IOException {
        setFontSize(textSize);
        int lineWidth = getLineWidth();
        int side = (lineWidth - PrinterUtils.getByteLength(text)) / 2;
        int markWidth = PrinterUtils.getByteLength(mark);
        String sideStr = "";
        if (side > 0) {
            int count = markWidth > 0 ? side / markWidth : 0;
            sideStr = repeat(mark, count) + repeat(" ", side - count * markWidth);
        }
        print(sideStr + text + sideStr);
        printLineFeed();
    }

    /**
     * GS v 0 raster image. A bitmap wider than the paper is scaled down to the paper's dot width.
     */
    public void printBitmap(Bitmap bitmap) {
        int maxWidth = getDotWidth();
        if (bitmap.getWidth() > maxWidth) {
            int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        write(0x1D, 0x76, 0x30, 0x00,
                widthBytes & 0xFF, (widthBytes >> 8) & 0xFF,
                height & 0xFF, (height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int bx = 0; bx < widthBytes; bx++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = bx * 8 + bit;
                    if (x < width && isDark(pixels[y * width + x])) {
                        b |= 0x80 >> bit;
                    }
                }
                bos.write(b);
            }
        }
    }

    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) return false;
        int gray = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return gray < 128;
    }

    /**
     * Feeds the paper past the cutter, then a full cut (ESC d n, GS V 0).
     */
    public void feedPaperCut() {
        write(0x1B, 0x64, 4);
        write(0x1D, 0x56, 0);
    }

    /**
     * Feeds the paper past the cutter, then a partial cut (ESC d n, GS V 1).
     */
    public void feedPaperCutPartial() {
        write(0x1B, 0x64, 4);
        write(0x1D, 0x56, 1);
    }

    // ESC B n t: n 次，每次 t×50ms
    public void playBuzzer() {
        write(0x1B, 0x42, 3, 3);
    }

    /**
     * times is the number of beeps as decimal text.
     */
    public void playBuzzer(String times) {
        write(0x1B, 0x42, Integer.parseInt(times), 3);
    }

    public byte[] getData() {
        return bos.toByteArray();
    }
}
