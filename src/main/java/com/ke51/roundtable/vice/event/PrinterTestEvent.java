package com.ke51.roundtable.vice.event;

/**
 * 打印机测试事件
 * True 测试成功 False 测试失败
 */
public class PrinterTestEvent {
    /**
     * Boxed Boolean, so it can hold null besides true or false.
     */
    public Boolean success;

    public PrinterTestEvent(Boolean success) {
        this.success = success;
    }
}
