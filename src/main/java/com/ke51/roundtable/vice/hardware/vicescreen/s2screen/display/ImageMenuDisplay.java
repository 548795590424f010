/*
 * Secondary screen that renders a JSON payload as a title, a header row, a scrolling item list, a
 * key-value summary and an optional image. update stores the JSON and passes it to initData, which
 * feeds each section to its view in a fixed order; onCreate must have run first so those views
 * exist. listData is a single list instance shared with the list adapter and refilled in place on
 * every update. A separate QR view is shown by showQr(String) and hidden by hideQr.
 */
package com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.BasePresentation;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.view.ImgHeadTwoView;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.view.ImgStatementTwoView;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.view.ImgTextAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageMenuDisplay extends BasePresentation {

    private LinearLayout llyRight;

    private ImgHeadTwoView mImgHeadviewTw0;
    private ListView mLv;
    private ImgStatementTwoView isv;
    private ImageView ivImg,ivQr;
    private TextView mTitle;

    private ImgTextAdapter mImgTextAdapter;

    private Bitmap bitmap;
    private final String TAG = "SUNMI";

    public ImageMenuDisplay(Context ctx, Display display) {
        super(ctx, display);
    }

    /**
     * The bitmap may be null, in which case the image already shown stays.
     */
    public void update(String json, Bitmap bitmap) {
        jsonStr = json;
        initData(json,bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vice_img_menu_layout);

        initView();
    }

    private void initView() {

        ivImg = (ImageView) findViewById(R.id.iv_img);

        if (App.isD2Device()) scale(600, 1024, findViewById(R.id.ll_container));

        llyRight = (LinearLayout) findViewById(R.id.lly_right);

        mTitle = (TextView) findViewById(R.id.title);
        mImgHeadviewTw0 = (ImgHeadTwoView) findViewById(R.id.imgheadview);
        mLv = (ListView) findViewById(R.id.lv);
        // The adapter receives the listData instance itself, so setlistView must refill that list
        // rather than replace it.
        mImgTextAdapter = new ImgTextAdapter(getContext(), listData);
        mLv.setAdapter(mImgTextAdapter);
        isv = (ImgStatementTwoView) findViewById(R.id.isv);
        ivQr = (ImageView) findViewById(R.id.iv_vice_qr);
    }


    private ArrayList<ArrayList<String>> listData = new ArrayList<>();
    private String jsonStr = "";

    /**
     * Keys are read in the order title, head, list, KVPList. A missing key or wrong type throws,
     * the remaining steps (including the bitmap) are skipped, and the exception is only printed.
     */
    private void initData(String json, Bitmap bitmap) {
        Log.d(TAG, "initData: ----------->" + json);
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
            setTitle(obj.getString("title"));
            setHeadview(obj.getJSONObject("head"));
            setlistView(obj.getJSONArray("list"));
            setSMView(obj.getJSONArray("KVPList"));
            obj.has("qr_path");
            showQr(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showQr(Bitmap bitmap) {
        if (bitmap != null){
            this.bitmap = bitmap;
            ivImg.setImageBitmap(this.bitmap);
        }
    }

    private void setHeadview(JSONObject obj) {
        ArrayList<String> valueListByJsonObject = getValueListByJsonObject(obj);
        mImgHeadviewTw0.refreshView(valueListByJsonObject);

    }

    /**
     * Collects every value as a string in the JSONObject's key iteration order; if reading a key
     * fails, the values gathered so far are returned.
     */
    private ArrayList<String> getValueListByJsonObject(JSONObject obj) {
        ArrayList<String> mlist = new ArrayList<>();
        try {
            Iterator keys = obj.keys();
            while (keys.hasNext()) {
                Object next = keys.next();
                mlist.add(obj.getString(next.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mlist;
    }

    /**
     * A bad element stops the loop, but the adapter is still refreshed with the rows parsed before
     * it.
     */
    private void setlistView(JSONArray list) {
        listData.clear();
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject jsonObject = list.getJSONObject(i);
                ArrayList<String> valueListByJsonObject = getValueListByJsonObject(jsonObject);
                listData.add(valueListByJsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mImgTextAdapter.notifyDataSetChanged(listData);
        // Selecting and scrolling to size, one past the last row, moves the list to its end so the
        // newest row is visible.
        mLv.setSelection(listData.size());
        mLv.smoothScrollToPosition(listData.size());
    }

    private void setSMView(JSONArray listModel) {
        // 448dp converted to pixels
        int actionBarSize = (int) (getResources().getDisplayMetrics().density * 448.0f + 0.5f);

        isv.refreshView(listModel, actionBarSize);
        isv.setVisibility(View.VISIBLE);
    }

    public void showQr(String qrPathCurrent) {
        // A null or empty path leaves the QR view as it was, visible or not.
        if (!TextUtils.isEmpty(qrPathCurrent)){
            ivQr.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(qrPathCurrent).into(ivQr);
        }
    }

    public void hideQr() {
        // The null check lets this run before onCreate has inflated the layout.
        if (ivQr!=null){
            ivQr.setVisibility(View.GONE);
        }
    }
}
