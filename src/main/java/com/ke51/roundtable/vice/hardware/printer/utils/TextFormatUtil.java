package com.ke51.roundtable.vice.hardware.printer.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one line of columns. The line's bytes are shared by weight; each column is cut or
 * padded with spaces to its share, counted in GBK bytes (a Chinese character takes two).
 */
public class TextFormatUtil {
    private int lineByteSize = 32;
    private List<String> elements = new ArrayList<>();
    private List<Float> weights = new ArrayList<>();

    public void setLineByteSize(int lineByteSize) {
        this.lineByteSize = lineByteSize;
    }

    public void addLineElement(String text, float weight) {
        elements.add(text);
        weights.add(weight);
    }

    /**
     * Returns the line ending with '\n' and clears the columns. Bytes left over by rounding go to
     * the first column.
     */
    public String endLine() {
        float total = 0;
        for (float w : weights) {
            total += w;
        }
        int size = elements.size();
        int[] widths = new int[size];
        int used = 0;
        for (int i = 0; i < size; i++) {
            widths[i] = (int) (lineByteSize * weights.get(i) / total);
            used += widths[i];
        }
        if (size > 0) {
            widths[0] += lineByteSize - used;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(fit(elements.get(i), widths[i]));
        }
        sb.append('\n');
        elements.clear();
        weights.clear();
        return sb.toString();
    }

    private static String fit(String text, int width) {
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            int w = PrinterUtils.getByteLength(ch);
            if (used + w > width) break;
            sb.append(ch);
            used += w;
            i += Character.charCount(cp);
        }
        for (; used < width; used++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
