/*
 * A second-display presentation that adds nothing to BasePresentation. Its constructor only passes
 * the context and target Display up.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display;

import android.content.Context;
import android.view.Display;

import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.BasePresentation;

/**
 * 视频菜单副屏
 */
public class VideoMenuDisplay extends BasePresentation {

    public VideoMenuDisplay(Context outerContext, Display display) {
        super(outerContext, display);
    }
}
