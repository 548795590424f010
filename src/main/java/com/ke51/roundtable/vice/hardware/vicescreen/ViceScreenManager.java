/*
 * Shows each order on the customer-facing second screen: an advertisement when there is no order,
 * an order list when nothing is left to pay, or a payment QR code with the amount due. There are
 * two ways to reach that screen. Older devices go through the DSKernel channel, where a file is
 * sent first and a command then names its taskId so the screen knows what to display. S2, T2 and
 * D2 devices draw on display objects built on the second Display. T1 mini devices get a small
 * 128x40 bitmap on their LCD instead. The layout depends on is14, so assertionViceScreenSize
 * should run before showOrder, and mOrder is shared by the drawing helpers.
 */
package com.ke51.roundtable.vice.hardware.vicescreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.ShopInfo;
import com.ke51.roundtable.vice.db.task.Task;
import com.ke51.roundtable.vice.hardware.t1mini.Lcd.T1miniLcd;
import com.ke51.roundtable.vice.hardware.vicescreen.bean.DataModel;
import com.ke51.roundtable.vice.hardware.vicescreen.bean.HeadBean;
import com.ke51.roundtable.vice.hardware.vicescreen.bean.ItemBean;
import com.ke51.roundtable.vice.hardware.vicescreen.bean.KVP;
import com.ke51.roundtable.vice.hardware.vicescreen.bean.ListingBean;
import com.ke51.roundtable.vice.hardware.vicescreen.bean.UPacketFactory;
import com.ke51.roundtable.vice.hardware.vicescreen.bean.ViceScreenModel;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display.ImageDisplay;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display.ImageMenuDisplay;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display.TextDisplay;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display.VideoMenuDisplay;
import com.ke51.roundtable.vice.hardware.vicescreen.s2screen.display.ViewPagerDisPlay;
import com.ke51.roundtable.vice.util.ImageUtils;
import com.ke51.roundtable.vice.util.JsonUtil;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.widget.MyToast;
import com.ke51.roundtable.vice.view.widget.dialog.DAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sunmi.ds.DSKernel;
import sunmi.ds.SF;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.ISendCallback;
import sunmi.ds.callback.QueryCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DataPacket;

public class ViceScreenManager {
    private DSKernel mDSKernel;
    private Context context;
    private Order mOrder;
    /**
     * Starts true and is cleared after the first communication-error toast, so later send failures
     * stay silent for the rest of this instance's life.
     */
    private boolean showErrorMsg = true;
    /**
     * Set after the first QR send failure so the toast in showOrder appears at most once.
     */
    private boolean reminded = false;
    /**
     * These stay null unless initSDK finds at least two displays.
     */
    public TextDisplay textDisplay = null;
    private ViewPagerDisPlay viewPagerDisplay = null;
    private VideoMenuDisplay videoMenuDisplay = null;
    private ImageMenuDisplay imageMenuDisplay;
    private ImageDisplay imageDisplay;
    private Display[] displays;
    private static ViceScreenManager sScreenManager;
    /**
     * One worker thread, so orders passed to asynShowOrder are handled one at a time in the order
     * they were submitted.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private Handler handler;
    /**
     * True selects the 14-inch layouts and false the 7-inch ones; only assertionViceScreenSize
     * sets it, and it defaults to false.
     */
    public boolean is14;
    /**
     * Holds the advertisement URL; showAdver fills it from shop info only while it is empty, so a
     * value a caller sets beforehand wins.
     */
    public String mAdverUrl;

    private ViceScreenManager(Context context) {
        this.context = context;
        initSDK();
    }

    private void initSDK() {
        handler = new Handler(Looper.getMainLooper());
        mDSKernel = DSKernel.newInstance();
        // The connection callback is registered with the application context, not the context
        // passed to the constructor.
        mDSKernel.init(App.getAppContext(), new IConnectionCallback() {

            @Override
            public void onDisConnect() {
                // D1 devices never get this alert; on other devices a two-button alert is built
                // with only its confirm button.
                if (App.isD1Device()) return;
                new DAlertDialog(App.getAppContext(), DAlertDialog.STYLE_ALERT_WITH_2BTN)
                        .setTitle("提示")
                        .setMessage("副屏通信异常，请检查或尝试重启设备")
                        .setConfirmButton("确定", null)
                        .setCancelButtonGone();
            }

            @Override
            public void onConnected(ConnState connState) {

            }
        });

        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            displays = displayManager.getDisplays();
            try {
                // With a single display nothing is created, and every method that uses these
                // displays checks for null first.
                if (displays.length > 1) {
                    // index 0 is the main screen, 1 is the second screen
                    textDisplay = new TextDisplay(context, displays[1]);
                    imageMenuDisplay = new ImageMenuDisplay(context, displays[1]);
                    imageDisplay = new ImageDisplay(context, displays[1]);
                }
            } catch (Exception e) {
                try {
                    // If building the displays throws, the same three are built again inside a
                    // runnable posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            textDisplay = new TextDisplay(context, displays[1]);
                            imageMenuDisplay = new ImageMenuDisplay(context, displays[1]);
                            imageDisplay = new ImageDisplay(context, displays[1]);
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    public static ViceScreenManager getInstance() {
        // Created lazily on first call, always with the application context.
        if (sScreenManager == null) sScreenManager = new ViceScreenManager(App.getAppContext());
        return sScreenManager;
    }

    public void showOrder(Order order) {
        // The checks go in a fixed order: D1 devices ignore orders, T1 mini devices use their LCD
        // path, and only after that is mOrder replaced.
        if (App.isD1Device()) return;
        if (App.isMiniDevice()) {
            showT1MiniContent(order);
            return;
        }
        this.mOrder = order;
        if (mOrder == null) {
            showAdver();
        } else if (!(mOrder.getUnpaidPrice() > 0)) {
            if (is14) {
                Log.i("ViceScreen", "==============显示订单列表===============");
                String json = JsonUtil.toJson(new ViceScreenModel(order));
                // On 14-inch screens the whole order travels as a JSON text packet; 7-inch screens
                // fall back to the advertisement.
                DataPacket build = UPacketFactory.buildPack(DSKernel.getDSDPackageName(), DSData.DataType.DATA, DataModel.TEXT, json, null);
                mDSKernel.sendData(build);
            } else {
                showAdver();
            }
        } else {
            Bitmap bitmap;
            if (is14) {
                try {
                    // If scaling throws, the raw QR bitmap is used unchanged; scaleBitmap reads
                    // the price from mOrder, which is assigned above.
                    bitmap = scaleBitmap(order.getQr_bitmap());
                } catch (Exception e) {
                    bitmap = order.getQr_bitmap();
                }
            } else {
                bitmap = order.getQr_bitmap();
            }
            String path = ImageUtils.saveImg(bitmap);
            // The image has to exist as a file before it can be sent, so a failed save shows
            // nothing.
            if (path == null) return;
            if (is14) {
                showImageAndTable(path, order);
            } else {
                float price;
                // Clamping keeps the displayed amount non-negative, e.g. -3.0 is shown as ¥0.0 and
                // 12.5 as ¥12.5.
                if (order.getUnpaidPrice() < 0) {
                    price = 0;
                } else {
                    price = order.getUnpaidPrice();
                }
                String format = String.format(Locale.getDefault(), "{\"title\":\"支付宝\\微信支付\",\"content\":\"¥%s\"}", price);
                File file = new File(path);
                System.out.println(file.length() + "   ssssssssi");
                mDSKernel.sendFile(DSKernel.getDSDPackageName(), format, path, new ISendCallback() {
                    @Override
                    public void onSendProcess(long taskId, long process) {
                    }

                    @Override
                    public void onSendSuccess(long taskId) {
                        // The QR command must follow the file, because it points to the file
                        // through the taskId returned by this send.
                        showQRCode(taskId);
                        System.out.println("success  ssssssssi");
                    }

                    @Override
                    public void onSendFail(int errorCode, String errorMsg) {
                        if (!reminded) {
                            System.out.println("fail  ssssssssi");
                            MyToast.show(App.getAppContext(), "二维码发送失败，请检查", true);
                            reminded = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the menu JSON for the S2-style image menu display: a shop-name title, a three-column
     * header, one row per product and a two-entry key-value list of total and coupon. The display
     * itself is updated on the main looper.
     */
    private void showImageAndTableS2(final Bitmap image, final Order order) {
        // Returns at once when no second display was found during initSDK.
        if (imageMenuDisplay == null) return;
        try {
            final JSONObject obj = new JSONObject();
            obj.put("title", ShopInfoUtils.get().getShopInfo().name);
            JSONObject head = new JSONObject();
            head.put("param1", "商品名");
            head.put("param2", "单价");
            head.put("param3", "数量");
            obj.put("head", head);
            obj.put("flag", "true");
            JSONArray array = new JSONArray();
            for (OrderPro entry : order.prolist) {
                JSONObject listBean = new JSONObject();
                listBean.put("param1", "" + entry.getNameForPrint());
                listBean.put("param2", "" + entry.getRealPrice());
                // Quantity and unit are joined with no separator into one column.
                listBean.put("param3", "" + entry.num + entry.unit_name);
                array.put(listBean);
            }
            obj.put("list", array);
            JSONArray kvps = new JSONArray();
            JSONObject kvp1 = new JSONObject();
            kvp1.put("name", "收款 ");
            kvp1.put("value", "" + order.getTotalPrice());
            JSONObject kvp2 = new JSONObject();
            kvp2.put("name", "优惠 ");
            kvp2.put("value", "" + order.getCouponPrice());
            kvps.put(0, kvp1);
            kvps.put(1, kvp2);
            obj.put("KVPList", kvps);
            if (imageMenuDisplay != null) {
                // This method runs on the executor thread, so the display is shown and updated
                // through the main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!imageMenuDisplay.isShow) imageMenuDisplay.show();
                        imageMenuDisplay.update(obj.toString(), image);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAdver() {
        ShopInfo info = ShopInfoUtils.get().getShopInfo();
        // Without shop info no URL can be found, so even the T1 mini LCD is left as it was.
        if (info == null) return;
        if (App.isMiniDevice()) {
            T1miniLcd.getInstance().clear();
            return;
        }
        if (TextUtils.isEmpty(mAdverUrl)) {
            mAdverUrl = info.ad_url;
        }
        if (TextUtils.isEmpty(mAdverUrl)) return;
        // On S2, T2 and D2 devices the image display loads the URL itself; if that display is
        // null, the download path below is used instead.
        if (isNewViceVersion()) {
            if (imageDisplay != null) {
                if (!imageDisplay.isShow) imageDisplay.show();
                imageDisplay.update(mAdverUrl);
                return;
            }
        }
        // download the image, then send it to the second screen
        ImageUtils.downloadImage(mAdverUrl, new ImageUtils.DownloadCallBack() {
            @Override
            public void onDownloadFinish(String path) {
                if (TextUtils.isEmpty(path)) return;
                // This overload sends the file with no JSON description, unlike the QR send in
                // showOrder.
                mDSKernel.sendFile(DSKernel.getDSDPackageName(), path, new ISendCallback() {
                    @Override
                    public void onSendProcess(long taskId, long process) {

                    }

                    @Override
                    public void onSendSuccess(long taskId) {
                        // The welcome-image command points to the file just sent through its
                        // taskId.
                        showImg(taskId);
                    }

                    @Override
                    public void onSendFail(int errorCode, String errorMsg) {
                    }
                });
            }
        });
    }

    /**
     * Sends the QR command with empty data and ties it to a file that has already been sent
     * through taskId.
     */
    private void showQRCode(long taskId) {
        String json = UPacketFactory.createJson(DataModel.QRCODE, "");
        mDSKernel.sendCMD(DSKernel.getDSDPackageName(), json, taskId, iSendCallback);
    }

    private void showImg(long taskId) {
        String json = UPacketFactory.createJson(DataModel.SHOW_IMG_WELCOME, "def");
        mDSKernel.sendCMD(DSKernel.getDSDPackageName(), json, taskId, iSendCallback);
    }

    /**
     * Shared by the follow-up commands; only failures do anything, and they raise the one-time
     * error toast.
     */
    private ISendCallback iSendCallback = new ISendCallback() {
        @Override
        public void onSendProcess(long taskId, long process) {

        }

        @Override
        public void onSendSuccess(long taskId) {
        }

        @Override
        public void onSendFail(int errorCode, String errorMsg) {
            showErrorMsg();
        }
    };

    /**
     * Sends a payment image and a product listing to a 14-inch screen in two steps. The image file
     * goes first, and once it is delivered the SHOW_IMG_LIST command carries the listing JSON,
     * linked to the file by taskId.
     */
    public void showImageAndTable(String path, Order order) {
        ListingBean bean = new ListingBean();
        // The title combines the table name and the order's creation time.
        bean.setTitle(String.format(Locale.getDefault(), "桌号:%s    时间:%s", order.table_name, order.create_time));
        HeadBean headBean = new HeadBean();
        headBean.setParam2("商品名");
        headBean.setParam3("单价");
        headBean.setParam4("数量");
        bean.setHead(headBean);
        List<ItemBean> list = new ArrayList<>();
        if (order != null) {
            for (OrderPro entry : order.prolist) {
                ItemBean listBean = new ItemBean();
                listBean.setParam1(entry.getNameForPrint());
                listBean.setParam2("" + entry.getRealPrice());
                // Quantities lose trailing zeros, e.g. 2.0 becomes "2" and 1.50 becomes "1.5".
                listBean.setParam3(subZeroAndDot("" + entry.num));
                list.add(listBean);
            }
        }
        bean.setList(list);
        List<KVP> kvps = new ArrayList<>();
        KVP kvp1 = new KVP();
        kvp1.setName("合计");
        kvp1.setValue("" + order.getTotalRealPrice());
        kvps.add(kvp1);
        KVP kvp2 = new KVP();
        kvp2.setName("优惠");
        kvp2.setValue("" + order.getCouponPrice());
        kvps.add(kvp2);
        bean.setKVPList(kvps);
        String json = JsonUtil.toJson(bean);
        mDSKernel.sendFile(DSKernel.getDSDPackageName(), path, new ISendCallback() {
            @Override
            public void onSendProcess(long taskId, long process) {
                // A QRCODE command with no callback is sent for every progress report during the
                // transfer.
                String json = UPacketFactory.createJson(DataModel.QRCODE, "支付宝");
                mDSKernel.sendCMD(DSKernel.getDSDPackageName(), json, taskId, null);
            }

            @Override
            public void onSendSuccess(long taskId) {
                String listJson = UPacketFactory.createJson(DataModel.SHOW_IMG_LIST, json);
                mDSKernel.sendCMD(DSKernel.getDSDPackageName(), listJson, taskId, iSendCallback);
            }

            @Override
            public void onSendFail(int errorCode, String errorMsg) {
                showErrorMsg();
            }
        });
    }

    private void showErrorMsg() {
        if (showErrorMsg) {
            MyToast.show(App.getAppContext(), "副屏通信异常，请检查或尝试重启设备，", false);
            showErrorMsg = false;
        }
    }

    /**
     * Strips trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character. For example "10.0" loses "0" to become "10." and then the dot to become "10",
     * while "100" has no dot and stays as it is. The lazy 0+? still reaches the end anchor, so
     * "2.500" loses both zeros and becomes "2.5".
     */
    public static String subZeroAndDot(String s) {
        if (!TextUtils.isEmpty(s) && s.contains(".") && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Draws the QR onto a 1200x1200 canvas over a gradient, with a caption and the unpaid price of
     * mOrder rather than of the argument. The matrix applies the translate before the 1.5 scale,
     * so the QR's corner lands near (391, 300). The caption sits at x≈316, y=960, and the price
     * line at y=840. The price's x is 680 minus 30 per character, e.g. "¥12.5" has five characters
     * and starts at 530.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        // Fails for a null or immutable bitmap; callers catch the exception and fall back to the
        // unscaled QR.
        bitmap.setConfig(Bitmap.Config.ARGB_8888);
        Bitmap bitmap1 = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        bitmap1.setHasAlpha(true);
        float initHeight = 600;
        Canvas canvas = new Canvas(bitmap1);
        addShadow(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(60);
        paint.setAntiAlias(true);
        Matrix matrix = new Matrix();
        matrix.setScale(1.5f, 1.5f);
        matrix.preTranslate(initHeight / 2.3f, initHeight / 3);
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawText("支付宝微信扫码付款", initHeight / 1.9f, 1.6f * initHeight, paint);
        String text = "¥" + (mOrder.getUnpaidPrice() < 0 ? 0 : mOrder.getUnpaidPrice());
        canvas.drawText(text, 680 - bitmap1.getWidth() * text.length() / 40, 1.4f * initHeight, paint);
        return bitmap1;
    }

    /**
     * Fills the canvas with a vertical two-color linear gradient; its 1350 bounds are larger than
     * the 1200 canvas, so the whole canvas is covered.
     */
    public void addShadow(Canvas canvas) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF334472, 0xFF233052});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setBounds(0, 0, 1350, 1350);
        gradientDrawable.draw(canvas);

    }

    /**
     * Asks the second screen to delete this app's cache folder. The folder is named after the
     * package with dots turned into underscores, e.g. a.b.c becomes HCService/a_b_c under external
     * storage. Any error is only logged.
     */
    public void removeBackScreenCache(){
        try {
            DataPacket packet = UPacketFactory.remove_folders(DSKernel.getDSDPackageName(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/HCService/"+ App.getAppContext().getPackageName().replace(".","_"),null);
            mDSKernel.sendCMD(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets is14 from several sources in turn, each able to override the one before. First the
     * first four serial characters, where T105 and T109 mean 7-inch and anything else means
     * 14-inch. Then the asynchronous query reply, then the sunmi_sub_model global setting, and
     * last a stored vicescreen_size preference, which always wins when present.
     */
    public void assertionViceScreenSize() {
        String sn = null;
        try {
            // A null serial or one shorter than four characters throws here, so the method returns
            // with is14 unchanged and sends no query.
            sn = App.getSn().substring(0,4);
        } catch (Exception e) {
            return;
        }
        if ("T105".equals(sn) || "T109".equals(sn)) {
            is14= false;
        }else {
            is14= true;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("dataModel", "GET_SUB_MODEL");
            obj.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataPacket dataPacket = new DataPacket.Builder(DSData.DataType.CMD)
                .recPackName(SF.SUNMI_DSD_PACKNAME)
                .data(obj.toString())
                .addCallback(new ISendCallback() {
                    @Override
                    public void onSendProcess(long taskId, long process) {
                    }

                    @Override
                    public void onSendSuccess(long taskId) {
                    }

                    @Override
                    public void onSendFail(int errorCode, String errorMsg) {
                    }
                })
                .build();
        mDSKernel.sendQuery(dataPacket, new QueryCallback() {
            @Override
            public void onReceiveData(DSData data) {
                Log.d("ViceScreenQuery", "onReceiveData: ------------>" + data.data);
                if (!TextUtils.isEmpty(SPUtils.getString("vicescreen_size", ""))) return;
                // The reply's leading width decides the size: "1920..." means 14 inch, "1024..."
                // means 7 inch. Any other reply leaves is14 unchanged, and it may arrive after the
                // steps below have run. A stored size is kept and the reply is then ignored.
                if (data.data.startsWith("1920")) {
                    is14 = true;
                } else if (data.data.startsWith("1024")) {
                    is14 = false;
                }
            }
        });
        // Settings.Global exists only from API 17 onward, so older systems skip this check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String subModel = Settings.Global.getString(App.getAppContext().getContentResolver(), "sunmi_sub_model");
            // Empty values, the literal text "null" and unknown model names all leave the earlier
            // result in place.
            if (!TextUtils.isEmpty(subModel) && !subModel.equals("null")) {
                if (subModel.equals("t1sub14")) {
                    is14 = true;
                } else if (subModel.equals("t1sub7")) {
                    is14 = false;
                }
            }
        }
        String vicesize = SPUtils.getString("vicescreen_size","");
        // A stored "14" means 14-inch, and any other stored value means 7-inch.
        if (!TextUtils.isEmpty(vicesize)) is14 = vicesize.equals("14");
    }

    /**
     * The LCD is cleared when there is no order. Otherwise a 50x50 QR of the order URL is drawn
     * beside the unpaid price on a 128x40 bitmap.
     */
    private void showT1MiniContent(Order order) {
        if (order == null) {
            T1miniLcd.getInstance().clear();
            return;
        }
        this.mOrder = order;
        try {
            Bitmap bitmap = creatT1MiniQRCode(order.order_url, 50, 50, Color.WHITE, Color.BLACK);
            order.t1MiniBitmap = reDrawBitmap(bitmap, "" + mOrder.getUnpaidPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no bitmap is stored on the order, the LCD gets the total price as text instead of
        // the unpaid amount.
        if (order.t1MiniBitmap != null) T1miniLcd.getInstance().sendBitmap(order.t1MiniBitmap);
        else T1miniLcd.getInstance().sendMsg("" + mOrder.getTotalPrice());

    }

    /**
     * The QR is drawn at x=0 and shifted up 5 pixels. The price goes 5 pixels right of it and at
     * baseline 40/4*3 = 30 in integer math, so for a 50-pixel QR the text starts at x=55.
     */
    private Bitmap reDrawBitmap(Bitmap bitmap, String price) {
        Bitmap bitmap1 = Bitmap.createBitmap(128, 40, Bitmap.Config.ARGB_8888);
        bitmap1.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, 0, -5, paint);
        paint.setTextSize(19);
        canvas.drawText("¥" + price, bitmap.getWidth() + 5, bitmap1.getHeight() / 4 * 3, paint);
        return bitmap1;
    }

    /**
     * Returns null for null or empty content, and also when encoding throws a WriterException.
     * Error correction is set to L.
     */
    private Bitmap creatT1MiniQRCode(CharSequence content, final int QR_WIDTH, final int QR_HEIGHT, int whiteColor, int blackColor) {
        if (content == null || "".equals(content) || content.length() < 1) {
            return null;
        }
        // 生成二维码图片的格式，使用的UTF-8编码类型
        Hashtable<EncodeHintType, Object> hits = new Hashtable<EncodeHintType, Object>();
        hits.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hits.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        Bitmap bitmap = null;
        try {
            // 按指定宽高生成二维码矩阵
            BitMatrix matrix = new QRCodeWriter().encode(content + "", BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hits);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            // 逐行逐列填充像素：二维码的深色模块用 blackColor，其余用 whiteColor
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row, so in a 50-wide code the module at x=3,
                        // y=2 is index 2*50+3 = 103.
                        pixels[y * QR_WIDTH + x] = blackColor;
                    } else {
                        pixels[y * QR_WIDTH + x] = whiteColor;
                    }
                }
            }
            // 因为图片是由像数组成的，所以利用像素生成一个位图对象
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A null order is ignored, so unlike showOrder this path never switches the screen to the
     * advertisement.
     */
    public void asynShowOrder(final Order order) {

        if (order == null) return;
        singleThreadExecutor.execute(new Task() {
            @Override
            public void exec() {
                // mOrder is set before scaling because scaleBitmap reads the unpaid price from it.
                mOrder = order;
                if (isNewViceVersion()) {
                    Bitmap sb = null;
                    try {
                        sb = scaleBitmap(mOrder.getQr_bitmap());
                    } catch (Exception e) {
                        e.printStackTrace();
                        sb = mOrder.getQr_bitmap();
                    }
                    showImageAndTableS2(sb, mOrder);
                } else {
                    // Older devices go through the regular showOrder, but on this worker thread.
                    showOrder(mOrder);
                }
            }
        });
    }

    /**
     * S2, T2 and D2 devices draw on local second-display objects instead of sending files over
     * DSKernel.
     */
    public boolean isNewViceVersion() {
        return App.isS2Device() || App.isT2Device() || App.isD2Device();
    }

    /**
     * Dismisses only the two menu displays, and only when they exist; textDisplay and imageDisplay
     * are left as they are.
     */
    public void gone() {
        if (imageMenuDisplay != null) imageMenuDisplay.dismiss();
        if (videoMenuDisplay != null) videoMenuDisplay.dismiss();
    }
}
