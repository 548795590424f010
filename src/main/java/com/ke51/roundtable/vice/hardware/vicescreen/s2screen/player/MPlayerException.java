/*
 * Checked exception thrown by play and setSource on IMPlayer. Its three constructors take a
 * message, a message with a cause, or only a cause.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.player;

/**
 * class：MPlayerException description：播放异常
 */
public class MPlayerException extends Exception {

    public MPlayerException(String msg) {
        super(msg);
    }

    public MPlayerException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public MPlayerException(Throwable throwable) {
        super(throwable);
    }

}
