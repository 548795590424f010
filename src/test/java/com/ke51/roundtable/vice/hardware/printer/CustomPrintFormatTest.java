package com.ke51.roundtable.vice.hardware.printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomPrintFormatTest {

    /** Chinese takes two bytes a character on the printer, so columns are counted in GBK bytes. */
    @Test
    public void chineseColumnRowsFillExactlyOnePaperLine() {
        List<String[]> rows = Arrays.asList(
                new String[]{PrintData.TAG_2STR, "桌位号:A08", "打印序号：1"},
                new String[]{PrintData.TAG_3STR, "红烧狮子头配米饭（大份）套餐", "x1", "38.00"},
                new String[]{PrintData.TAG_4STR, "宫保鸡丁", "2", "28.00", "56.00"},
                new String[]{PrintData.TAG_5STR, "拍黄瓜", "1", "12.00", "0.5", "6.00"});

        assertEquals(Arrays.asList(48, 48, 48, 48), lineWidths(CustomPrintFormat.getData80V2(rows)));
        assertEquals(Arrays.asList(32, 32, 32, 32), lineWidths(CustomPrintFormat.getData58V2(rows)));
    }

    /** Large print is double width: a line holds half the bytes. */
    @Test
    public void largeFontRowFillsHalfTheBytes() {
        List<String[]> rows = Arrays.asList(
                new String[]{PrintData.TAG_SETSIZE, PrintData.FONT_SIZE_MAX},
                new String[]{PrintData.TAG_2STR, "宫保鸡丁", "x2份"});

        assertEquals(Arrays.asList(24), lineWidths(CustomPrintFormat.getData80V2(rows)));
    }

    /** Bytes of each printed text line, ESC/POS commands left out. */
    private static List<Integer> lineWidths(byte[] data) {
        String raw = new String(data, StandardCharsets.ISO_8859_1)
                .replaceAll("\u001b@|\u001b[Ead][\u0000-\u00ff]|\u001d[!V][\u0000-\u00ff]", "");
        List<Integer> widths = new ArrayList<>();
        for (String line : raw.split("\n")) {
            if (!line.isEmpty()) widths.add(line.length());
        }
        return widths;
    }
}
