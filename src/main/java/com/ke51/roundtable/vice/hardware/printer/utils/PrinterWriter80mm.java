package com.ke51.roundtable.vice.hardware.printer.utils;

/**
 * 80mm paper: 48 bytes, 576 dots a line.
 */
public class PrinterWriter80mm extends PrinterWriter {

    @Override
    protected int getLineByteSize() {
        return 48;
    }

    @Override
    protected int getDotWidth() {
        return 576;
    }
}
