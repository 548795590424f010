/*
 * Callbacks that report a player's start, pause, resume and completion, each with the player as
 * argument.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.player;

/**
 * 开始，暂停，恢复，完成
 */
public interface IMPlayListener {

    void onStart(IMPlayer mPlayer);

    void onPause(IMPlayer mPlayer);

    void onResume(IMPlayer mPlayer);

    void onComplete(IMPlayer mPlayer);

}
