/*
 * Builder collects contents, dot color (default black) and square size (default 350 px), and build
 * copies them into an immutable object. encodeQR turns that object into an ARGB bitmap through
 * ZXing: each set module pixel gets the chosen color and every other pixel is white.
 */
package com.ke51.roundtable.vice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成：new QREncode.Builder(context).setColor(..).setContents(..).build()，再用encodeQR生成位图
 */
public class QREncode {

    private static final int DEFAULT_SIZE = 350;

    private final String contents;
    private final int color;
    private final int size;

    private QREncode(Builder builder) {
        this.contents = builder.contents;
        this.color = builder.color;
        this.size = builder.size;
    }

    /**
     * 内容为空或编码失败返回null
     */
    public static Bitmap encodeQR(QREncode qrEncode) {
        if (qrEncode.contents == null || qrEncode.contents.length() == 0) return null;
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // The UTF-8 hint lets non-ASCII text such as Chinese encode; without it ZXing assumes
        // ISO-8859-1.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // The same value is requested for width and height. ZXing may return a larger matrix
            // when the code needs more pixels, so the real dimensions are read back below.
            BitMatrix matrix = new QRCodeWriter().encode(qrEncode.contents, BarcodeFormat.QR_CODE, qrEncode.size, qrEncode.size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) goes to y*width+x, so (2, 1) in a 350-wide
                    // matrix is index 352.
                    pixels[y * width + x] = matrix.get(x, y) ? qrEncode.color : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class Builder {
        private String contents;
        private int color = Color.BLACK;
        private int size = DEFAULT_SIZE;

        public Builder(Context context) {
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        public QREncode build() {
            return new QREncode(this);
        }
    }
}
