/*
 * Turns hardware key presses into three listener callbacks: text input, delete and enter. handle
 * drops key-up events and unsupported keys, and sends delete and enter to their own callbacks.
 * Every other supported key is converted to a string for onInput.
 */
package com.ke51.roundtable.vice.hardware.keyboard;

import android.view.KeyEvent;

public class HardKeyBoardHandle {
    private HardKeyBoardInputListener listener;

    public HardKeyBoardHandle(HardKeyBoardInputListener listener) {
        this.listener = listener;
    }

    private String keyCode2String(KeyEvent keyEvent) {
        String keyStr = keyEvent.getNumber() + "";
        if (keyEvent.getKeyCode() >= KeyEvent.KEYCODE_A && keyEvent.getKeyCode() <= KeyEvent.KEYCODE_Z) {
            // Letter keys are mapped by char arithmetic: KEYCODE_A (29) plus 68 gives 97, the char
            // 'a', and KEYCODE_Z (54) gives 'z', so letters arrive lowercase.
            keyStr = (char) (keyEvent.getKeyCode() + 68) + "";
        }
        return keyStr;
    }

    private boolean isSupport(KeyEvent keyEvent) {
        return (keyEvent.getKeyCode() >= KeyEvent.KEYCODE_NUMPAD_0 && keyEvent.getKeyCode() <= KeyEvent.KEYCODE_NUMPAD_9)
                || (keyEvent.getKeyCode() >= KeyEvent.KEYCODE_0 && keyEvent.getKeyCode() <= KeyEvent.KEYCODE_9)
                || (keyEvent.getKeyCode() >= KeyEvent.KEYCODE_A && keyEvent.getKeyCode() <= KeyEvent.KEYCODE_Z)
                || (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL)
                || (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    public boolean handle(KeyEvent keyEvent) {
        // Only ACTION_UP is rejected, so every key-down fires a callback; returning false leaves
        // the event unconsumed for other handlers.
        if (KeyEvent.ACTION_UP == keyEvent.getAction() || listener == null || !isSupport(keyEvent)) {
            return false;
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            listener.onDel();
            return true;
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            listener.onEnter();
            return true;
        }
        listener.onInput(keyCode2String(keyEvent));
        return true;
    }

    public interface HardKeyBoardInputListener {
        void onInput(String s);

        void onDel();

        void onEnter();
    }
}
