package com.ke51.roundtable.vice.hardware.vicescreen.s2screen;

import android.app.Presentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every presentation made for the second display, so that only one of them shows at a
 * time: showing one hides the others that are still up.
 */
public class BasePresentationHelper {

    private static BasePresentationHelper instance;
    private List<Presentation> presentations = new ArrayList<>();

    public static BasePresentationHelper getInstance() {
        if (instance == null) instance = new BasePresentationHelper();
        return instance;
    }

    /**
     * Returns the index that show() takes.
     */
    public int add(BasePresentation presentation) {
        presentations.add(presentation);
        return presentations.size() - 1;
    }

    public void show(int index) {
        for (int i = 0; i < presentations.size(); i++) {
            Presentation presentation = presentations.get(i);
            if (i != index && presentation.isShowing()) presentation.hide();
        }
    }

    public void hide(BasePresentation presentation) {
    }
}
