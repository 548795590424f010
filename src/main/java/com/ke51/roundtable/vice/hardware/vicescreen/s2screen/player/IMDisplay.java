/*
 * Media display: gives a player its View and SurfaceHolder and gets its playback callbacks.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.player;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * 媒体播放接口
 */
public interface IMDisplay extends IMPlayListener {

    View getDisplayView();

    SurfaceHolder getHolder();

}
