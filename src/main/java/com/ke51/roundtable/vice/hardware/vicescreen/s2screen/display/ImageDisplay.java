/*
 * Secondary screen showing one image that Glide loads from a URL; on D2 devices the container is
 * forced to 1024 by 600 pixels once the layout is inflated.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.BasePresentation;

/**
 * 显示图片的副屏
 */
public class ImageDisplay extends BasePresentation {
    private ImageView imageView;

    public ImageDisplay(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vice_image_layout);
        imageView = findViewById(R.id.iv_image);

        if (App.isD2Device()){
            View container = findViewById(R.id.ll_container);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // Sizes here are raw pixels, not dp.
            layoutParams.height = 600;
            layoutParams.width = 1024;
            container.setLayoutParams(layoutParams);
        }

    }

    /**
     * Calls made before onCreate do nothing, since imageView is only assigned there; each call
     * starts a new Glide load into the same view.
     */
    public void update(String url) {
        if (imageView != null) Glide.with(App.getAppContext()).load(url).into(imageView);
    }
}
