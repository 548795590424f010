/*
 * Collects the characters of successive key-down events in a buffer. On Enter, it hands the
 * collected string to the listener and clears the buffer. Up events are ignored, so each key
 * counts once.
 */
package com.ke51.roundtable.vice.util;

import android.view.KeyEvent;

/**
 * 扫码枪按键解析：扫码枪逐个字符发送按键，以回车结束
 */
public class ScanGunKeyEventHelper {

    public interface OnScanSuccessListener {
        void onScanSuccess(String barcode);
    }

    private final StringBuilder mBuffer = new StringBuilder();
    private OnScanSuccessListener mOnScanSuccessListener;

    public ScanGunKeyEventHelper() {
    }

    public void setOnBarCodeCatchListener(OnScanSuccessListener listener) {
        mOnScanSuccessListener = listener;
    }

    /**
     * 只处理按下事件；回车时把累计的字符作为一次扫码结果
     */
    public void analysisKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String barcode = mBuffer.toString();
            // The buffer is cleared before the callback, so any new input starts empty. An Enter
            // with nothing buffered gives an empty barcode.
            mBuffer.setLength(0);
            performScanSuccess(barcode);
            return;
        }
        int c = event.getUnicodeChar(event.getMetaState());
        // 0 means the key has no printable character, such as Shift, so it is dropped. Passing the
        // meta state makes shifted keys give upper-case or symbol characters.
        if (c != 0) {
            mBuffer.append((char) c);
        }
    }

    public void performScanSuccess(String barcode) {
        if (mOnScanSuccessListener != null) {
            mOnScanSuccessListener.onScanSuccess(barcode);
        }
    }
}
