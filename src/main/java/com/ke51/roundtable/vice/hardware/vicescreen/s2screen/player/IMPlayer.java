/*
 * Player control: set a source with a loop count and a display, play, pause, and lifecycle hooks.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.player;

/**
 *  播放器
 */
public interface IMPlayer {

    void play() throws MPlayerException;

    void pause();

    void setDisplay(IMDisplay display);

    void setSource(String source, int loop) throws MPlayerException;

    void onDestroy();

    void onResume();

    void onPause();
}
