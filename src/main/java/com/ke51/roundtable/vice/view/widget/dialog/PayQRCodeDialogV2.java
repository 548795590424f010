/*
 * Shows a centred, non-cancelable dialog that waits for a payment code and passes it to listeners.
 * Key events from any input device not named "Virtual" go through dispatchKeyEvent into
 * mScanGunKeyEventHelper, whose listener is set by setScanGunKeyEventHelper. On mini devices, a
 * camera scanner started in onCreate reports to miniScanSuccessListener instead. The shared flags
 * record that a code was captured: paying stops further key analysis, and analysisKeyEvent limits
 * camera results to one and makes the first cancel tap only clear itself. onStop shuts the camera
 * scanner down.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.hardware.t1mini.scan.T1miniScan;
import com.ke51.roundtable.vice.util.ScanGunKeyEventHelper;

/**
 * Payment-code scan dialog. A code arrives either as key events from a physical scanner, which
 * end in mScanGunKeyEventHelper's listener, or, on mini devices, from a camera scan through
 * T1miniScan, which ends in the mini-scan listener.
 */
public class PayQRCodeDialogV2 extends Dialog {
    private static final String TAG = PayQRCodeDialog.class.getName();
    private String title = null;
    private Activity context;
    /**
     * These are the values compared with style; with STYLE_PAY, every scanner key event switches
     * the dialog to its paying view.
     */
    public static final int STYLE_PAY = 1001;
    public static final int STYLE_DISCOUNT = 1002;
    ImageView imgScan;
    ImageView imgScan1;
    ImageView imgScanCancel;
    TextView tvTitle;

    RelativeLayout layoutScanContent;
    RelativeLayout layoutPaying;
    ImageView imgLoading;
    TextView tvPaying;
    private PayQRCodeDialogListner listner;
    /**
     * -1 matches neither style constant until the constructor stores the caller's value.
     */
    private int style = -1;
    private T1miniScan t1miniScan;
    private boolean analysisKeyEvent = false;

    private ScanGunKeyEventHelper mScanGunKeyEventHelper = new ScanGunKeyEventHelper();
    private boolean paying;

    public void setScanGunKeyEventHelper(ScanGunKeyEventHelper.OnScanSuccessListener listener) {
        mScanGunKeyEventHelper.setOnBarCodeCatchListener(listener);
    }

    /**
     * show() runs last because it triggers onCreate, which reads title, context and style. Any
     * failure while showing is only printed, so the caller still gets a dialog object.
     */
    public PayQRCodeDialogV2(Activity context, int style, String title, PayQRCodeDialogListner listner) {
        super(context);
        this.context = context;
        this.title = title;
        this.style = style;
        this.listner = listner;
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_scan);
        // Must follow setContentView, since binding looks up views in the content just set and
        // throws on any missing required id.
        ButterKnife.bind(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // With both turned off, the cancel image is the only way to close the dialog.
        setCancelable(false);

        tvTitle.setText(title);

        // Slides the scan line vertically between 10% and 80% of its parent's height; in a 500 px
        // parent it moves from 50 px down to 400 px.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.1f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);// 设置动画的循环次数 INFINITE 表示无限次数
        // Reverse mode sends the line back up, so one full down-and-up cycle takes two seconds.
        animation.setRepeatMode(Animation.REVERSE);
        imgScan1.startAnimation(animation);

        if (App.isMiniDevice()) {
            t1miniScan = new T1miniScan(context, new T1miniScan.OnT1miniScanListener() {
                @Override
                public void onT1miniScanResult(String result) {
                    // Only the first camera result is passed on, because analysisKeyEvent latches
                    // to true. It goes to the mini-scan listener.
                    if (miniScanSuccessListener != null && !analysisKeyEvent) {
                        miniScanSuccessListener.onScanSucceed(result);
                        analysisKeyEvent = true;
                    }

                }
            });
            // The camera preview needs the surface from the content view, so this must come after
            // setContentView.
            t1miniScan.onStart((SurfaceView) findViewById(R.id.surface_view));
            t1miniScan.setConfig();
        }
    }

    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.img_scan_cancel: {
                listner.onClosePayQRCodeDialog();
                // If a code has already been captured, this tap only clears the flag and the
                // dialog stays open; the next tap dismisses it. The close listener is called on
                // both taps.
                if (analysisKeyEvent) {
                    analysisKeyEvent = false;
                    return;
                }
                dismiss();
                break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events from the "Virtual" device are passed straight on. Any other device is treated
        // as scanner input.
        if (!"Virtual".equals(event.getDevice().getName())) {
            if (style == STYLE_PAY) {
                showLoadingView();
            }
            if (!paying) {
                mScanGunKeyEventHelper.analysisKeyEvent(event);//分析扫码结果
            }
            // Enter ends a scanned code. After it, paying blocks further analysis and
            // analysisKeyEvent stops camera results from being passed on.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                analysisKeyEvent = true;
                paying = true;
            }
        }

        // Every event, scanner input or not, still goes on to the default handling.
        return super.dispatchKeyEvent(event);
    }

    public void showLoadingView() {
        layoutPaying.setVisibility(View.VISIBLE);
        layoutScanContent.setVisibility(View.GONE);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_anim);
        imgLoading.startAnimation(loadingAnimation);

    }

    public void setPayStatus(String desc) {
        // The null check lets callers report a status before onCreate has bound the view.
        if (tvPaying != null) {
            tvPaying.setText(desc);
        }
    }


    public interface PayQRCodeDialogListner {
        void onClosePayQRCodeDialog();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (t1miniScan != null) {
            t1miniScan.onStop();
        }

        // Cleared so that a later onStop does not stop the same scanner a second time.
        t1miniScan = null;

    }

    public interface OnT1miniScanSuccessListener {
        void onScanSucceed(String code);
    }

    private OnT1miniScanSuccessListener miniScanSuccessListener;

    public void setMiniScanSuccessListener(OnT1miniScanSuccessListener listener) {
        this.miniScanSuccessListener = listener;
    }

}
