/*
 * A second-display presentation that adds nothing to BasePresentation. Its constructor only passes
 * the context and target Display up.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display;

import android.content.Context;
import android.view.Display;

import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.BasePresentation;

/**
 * 显示文字的副屏
 */
public class TextDisplay extends BasePresentation {

    public TextDisplay(Context outerContext, Display display) {
        super(outerContext, display);
    }
}
