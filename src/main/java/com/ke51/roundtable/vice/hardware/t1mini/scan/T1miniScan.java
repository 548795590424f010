/*
 * Calls go onStart, then setConfig, then frames arrive until onStop releases the camera. Preview
 * starts from surfaceCreated, either as a holder callback or called straight from onStart. Each
 * frame is decoded on its own, so a code held in view is reported once per frame that decodes.
 * Results are posted to the UI thread.
 */
package com.ke51.roundtable.vice.hardware.t1mini.scan;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

/**
 * Camera scanner of the mini devices: previews on a SurfaceView and decodes each preview frame
 * with zxing; every decoded code goes to the listener.
 */
public class T1miniScan implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnT1miniScanListener {
        void onT1miniScanResult(String result);
    }

    private Activity activity;
    private OnT1miniScanListener listener;
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * One reader is used for all frames and reset after each one.
     */
    private MultiFormatReader reader = new MultiFormatReader();

    public T1miniScan(Activity activity, OnT1miniScanListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Opens the first camera; the preview starts once the surface exists.
     */
    public void onStart(SurfaceView surfaceView) {
        // Camera.open throws a RuntimeException when camera 0 cannot be opened.
        camera = Camera.open(0);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        // A callback added after the surface exists gets no surfaceCreated, so the preview is
        // started directly.
        if (holder.getSurface() != null && holder.getSurface().isValid()) surfaceCreated(holder);
    }

    /**
     * NV21 frames, continuous focus when the camera has it, and every frame to the decoder.
     */
    public void setConfig() {
        // Does nothing before onStart or after onStop; without this call no frame reaches the
        // decoder.
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        // In NV21 the first width*height bytes are the Y plane, which PlanarYUVLuminanceSource
        // reads as luminance.
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        camera.setPreviewCallback(this);
    }

    public void onStop() {
        if (holder != null) holder.removeCallback(this);
        if (camera == null) return;
        // The callback is cleared first so no frame is delivered to a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Needs the full Y plane, e.g. 640x480 needs 307200 bytes; a full NV21 frame of that size
        // has 460800.
        if (data == null || size == null || data.length < size.width * size.height) return;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // A frame with no readable code throws ReaderException, which is ignored.
            final Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // result is final so the Runnable can read it on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onT1miniScanResult(result.getText());
                }
            });
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader after success and failure alike, before the next frame.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; surfaceCreated restarts the preview when the surface comes back
        // while this callback is registered.
        if (camera != null) camera.stopPreview();
    }
}
