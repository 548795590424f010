/*
 * Two ways to get an image file into the Constant.getCacheRootPath folder. saveImg writes a Bitmap
 * as PNG under a time-stamped name and returns its path at once. downloadImage fetches a URL on a
 * new thread and stores it under the MD5 of the URL, so the same URL overwrites the same file.
 * Both report failure as null. One lazily created OkHttpClient is shared by all downloads.
 */
package com.ke51.roundtable.vice.util;

import android.graphics.Bitmap;

import com.ke51.roundtable.vice.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {

    public interface DownloadCallBack {
        void onDownloadFinish(String path);
    }

    private static OkHttpClient client;

    /**
     * 把图片以png存到缓存目录，返回文件路径，失败返回null
     */
    public static String saveImg(Bitmap bitmap) {
        if (bitmap == null) return null;
        // Names are unique only to the millisecond, so two saves in the same millisecond write the
        // same file.
        File file = new File(Constant.getCacheRootPath(), "img_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Errors while closing are ignored and do not change the returned path.
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 在子线程下载图片到缓存目录，完成后回调文件路径，失败回调null
     */
    public static void downloadImage(final String url, final DownloadCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try {
                    // Created on the first download and reused by later ones.
                    if (client == null) client = new OkHttpClient();
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        // A non-2xx status or a missing body leaves path null, so the callback
                        // receives null.
                        if (response.isSuccessful() && response.body() != null) {
                            File file = new File(Constant.getCacheRootPath(), CommonUtils.md5(url));
                            InputStream in = response.body().byteStream();
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                byte[] buf = new byte[8192];
                                int len;
                                while ((len = in.read(buf)) != -1) {
                                    out.write(buf, 0, len);
                                }
                            } finally {
                                // Only out is closed here; the body stream is released by
                                // response.close below.
                                out.close();
                            }
                            path = file.getAbsolutePath();
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the download thread after both success and failure, so callers that
                // touch views must post to the main thread.
                if (callBack != null) callBack.onDownloadFinish(path);
            }
        }).start();
    }
}
