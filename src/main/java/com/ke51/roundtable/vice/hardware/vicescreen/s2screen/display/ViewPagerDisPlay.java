/*
 * Shows a list of image paths on a secondary display as a ViewPager slideshow that advances by
 * itself. The constructor stores the path list and builds a handler. onCreate inflates the layout,
 * binds the pager, attaches PPTAdapter and starts a Timer that sends message 11 every five seconds
 * while the presentation is showing. update swaps in a new path list and refreshes the adapter.
 * PPTAdapter inflates one ImageView per path, keeps it in viewMap and loads the picture through
 * Glide.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.BasePresentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ViewPagerDisPlay extends BasePresentation {

    ViewPager vgPpt;
    private PPTAdapter adapter;
    /**
     * This is the same list object passed to the constructor, and update clears and refills it in
     * place, so the caller's list changes too.
     */
    private List<String> pathList;
    private LayoutInflater inflater;
    private Map<String, Bitmap> bitmapMap = new HashMap<>();
    private Map<String, ImageView> viewMap = new HashMap<>();
    private int curIndex;
    private Timer timer;
    private Handler handler;

    public ViewPagerDisPlay(Context outerContext, Display display, List<String> pathList) {
        super(outerContext, display);
        this.pathList = pathList;
        inflater = LayoutInflater.from(outerContext);
        // Handler() binds to the looper of the constructing thread, so construct this on the main
        // thread. Timer ticks then reach the pager on a thread that may touch views.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any exception from the page change is caught, so one bad tick does not stop
                // later ones.
                try {
                    if (msg.what == 11) {
                        // 图片轮播
                        if (curIndex >= pathList.size()) {
                            curIndex = 0;
                        } else {
                            curIndex++;
                        }
                        vgPpt.setCurrentItem(curIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vice_ppt_layout);
        // scale comes from BasePresentation and is applied to the root container only on D2
        // devices.
        if (App.isD2Device()) {
            scale(600, 1024, findViewById(R.id.ll_container));
        }
        // This must come after setContentView so that vgPpt can be found, and before vgPpt is used
        // below.
        ButterKnife.bind(this);

        adapter = new PPTAdapter();
        vgPpt.setAdapter(adapter);
        vgPpt.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        timer = new Timer();
        // The first tick comes after 5000 ms and then one comes every 5000 ms. The timer thread
        // cannot touch views, so it only sends a message, and no message is sent while the
        // presentation is hidden.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isShowing()) {
                    handler.sendEmptyMessage(11);
                }
            }
        }, 5000, 5000);
    }

    public void update(List<String> list) {
        // A null or empty list is ignored and the current slides stay.
        if (list == null || list.size() == 0) return;

        // isSame stays true only when both lists have the same size and equal elements in the same
        // order. For example, [a,b] against [a,c] fails at i=1, and the slides reload.
        boolean isSame = list.size() == pathList.size();
        if (isSame) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).equals(pathList.get(i))) {
                    isSame = false;
                    break;
                }
            }
        }
        if (isSame) return;

        pathList.clear();
        pathList.addAll(list);
        // Clearing the cache makes instantiateItem inflate a fresh view for every path and reload
        // its image.
        viewMap.clear();
        // This is posted to the main looper so that update can be called from any thread, while
        // the adapter refresh runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void gone() {
        adapter.notifyDataSetChanged();
        dismiss();
    }

    public class PPTAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list shows zero pages.
            return pathList == null ? 0 : pathList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path = pathList.get(position);
            Bitmap bitmap = bitmapMap.get(path);
            ImageView view = viewMap.get(path);
            // This reuses the cached view for this path, if there is one, so it is inflated only
            // once.
            if (view == null) {
                view = (ImageView) inflater.inflate(R.layout.item_vice_ppt, null);
                viewMap.put(path, view);
            }
            // A non-null tag means a Glide load was already started for this view, so revisiting a
            // page does not load it again.
            if (view.getTag() == null) {
                Glide.with(getContext()).load(path)
                        .centerCrop().into(view);

                view.setTag(true);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setTag("tag");
            }
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is found again through the path now at this position in pathList.
            View view = viewMap.get(pathList.get(position));
            if (view != null) {
                container.removeView(view);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
