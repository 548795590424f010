package com.ke51.roundtable.vice.hardware.printer.utils;

/**
 * 58mm paper: 32 bytes, 384 dots a line.
 */
public class PrinterWriter58mm extends PrinterWriter {

    @Override
    protected int getLineByteSize() {
        return 32;
    }

    @Override
    protected int getDotWidth() {
        return 384;
    }
}
