/*
 * Secondary-screen dialog base that registers each instance with the shared BasePresentationHelper
 * when it is constructed and reports show and hide to it, while keeping its own visibility in
 * isShow. The index returned at registration is what show passes back later. Subclasses use scale
 * to fix a view's size in pixels.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class BasePresentation extends Presentation {

    public boolean isShow;

    public BasePresentationHelper helper;
    /**
     * Position returned by helper.add in the constructor; show reports this index rather than the
     * instance.
     */
    int index;

    private static final String TAG = "BasePresentation";

    public BasePresentation(Context outerContext, Display display) {
        super(outerContext, display);
        helper = BasePresentationHelper.getInstance();
        index = helper.add(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void hide() {
        super.hide();
        helper.hide(this);
        isShow = false;
        Log.i(TAG, "hide");
    }

    @Override
    public void show() {

        try {
            // The window type is set before super.show; any exception from either call is printed
            // and swallowed, so isShow keeps its previous value.
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            super.show();
            Log.i(TAG, "show");
            helper.show(index);
            isShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        isShow = false;
        Log.i(TAG, "dismiss");
        super.dismiss();
    }

    /**
     * Arguments are height then width; the view must already carry layout params to be resized.
     */
    protected void scale(int h, int w, View view) {
        if (view == null) return;
        int height = h;

        int width = w;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;

        view.setLayoutParams(layoutParams);
    }

}
