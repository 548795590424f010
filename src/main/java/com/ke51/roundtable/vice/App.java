/*
 * Sets up the application process and offers static helpers for the rest of the app. onCreate
 * stores the application context first. It then starts the HTTP layer and utility library, and
 * then runs the remaining initializers in order: screen size check, debugging and crash reporting,
 * cash box and websocket. The static helpers read that stored context, so they work only after
 * onCreate has run. Each device check goes through getSn, which keeps the serial number in
 * preferences so that later calls skip the system lookup.
 */
package com.ke51.roundtable.vice;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.facebook.stetho.Stetho;
import com.ke51.roundtable.vice.hardware.sunmi.CashBoxManager;
import com.ke51.roundtable.vice.hardware.sunmi.printer.InnerPrinterCallback;
import com.ke51.roundtable.vice.hardware.sunmi.printer.SunmiPrinterService;
import com.ke51.roundtable.vice.hardware.vicescreen.ViceScreenManager;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.websocket.Airfone;
import com.ke51.roundtable.vice.net.websocket.EchoWebSocketManager;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.view.activity.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.xsj.crasheye.Crasheye;

import java.lang.reflect.Method;

public class App extends Application {

    public static final String TAG = App.class.getName();

    public static final String SP_SESSIONID = "sessionid";
    public static boolean IS_LOGINED = false;

    /**
     * Set once in onCreate and null before that, so getAppContext returns null if it is called
     * earlier.
     */
    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    public static final String EXTRA_KEY_MEMBER = "MEMBER";
    /**
     * Request and result codes for activity results. RESULT_CODE_MEBER_LOGIN shares 513 with
     * REQUEST_CODE_MEBER_LOGIN, so a handler must tell them apart by which argument carries the
     * value.
     */
    public static final int REQUEST_CODE_MEBER_LOGIN = 513;
    public static final int REQUEST_CODE_MEBER_LOGIN_DEBT = 514;
    public static final int REQUEST_CODE_MEBER_LOGIN_WALLET_PAY = 515;
    public static final int RESULT_CODE_MEBER_LOGIN = 513;
    public static final int REQUEST_CODE_CHARGE_BACK = 262;
    public static final int RESULT_CODE_PAY_FINISH = 769;
    public static final int RESULT_CODE_PAY_CLEAR = 770;
    public static final String EXTRA_VIP_LOGIN = "VIP_LOGIN";
    
    public static MainActivity mMainActivity;

    /**
     * Both version getters read package info through the stored context, so they depend on
     * onCreate having run.
     */
    public static String getVersionName() {
        return App.getPackageInfo(getAppContext()).versionName;
    }

    public static int getVersionCode() {
        return App.getPackageInfo(getAppContext()).versionCode;
    }

    /**
     * 获取App安装包信息
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        // On any exception the stack trace is printed and the method returns null.
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @SuppressLint("PrivateApi")
    public static String getSn() {
        // The stored "sn" value is tried first. The system property is read only when that value
        // is missing or empty.
        String serialNumber = SPUtils.getString("sn");
        if(TextUtils.isEmpty(serialNumber)){
            try {
                // SystemProperties is a hidden platform class, so it is reached through
                // reflection, which is why the private API lint check is suppressed on this
                // method.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                // get is static, so the Class object passed as the receiver to invoke is ignored.
                serialNumber = (String) get.invoke(c, "ro.serialno");
                // The value is stored whatever it is, but an empty result still fails the isEmpty
                // test above, so the lookup runs again on the next call.
                SPUtils.put("sn", serialNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serialNumber;
    }

    /**
     * 是否是 D1设备
     */
    public static boolean isD1Device(){
        // Like the checks below, this calls getSn more than once and matches the prefix
        // case-sensitively, so a serial starting "d1" does not count.
        return !getSn().isEmpty() && getSn().startsWith("D1");
    }

    /**
     * 是否是 迷你系列设备
     */
    public static boolean isMiniDevice(){
        return !getSn().isEmpty() &&
                (getSn().startsWith("TM") || getSn().startsWith("TN"));
    }

    /**
     * 是否是 S2 设备
     */
    public static boolean isS2Device(){
        return !getSn().isEmpty() && getSn().startsWith("S2");
    }

    /**
     * 是否是 T2 设备
     */
    public static boolean isT2Device(){
        return !getSn().isEmpty() && getSn().startsWith("T2");
    }

    /**
     * 是否是 D2 设备
     */
    public static boolean isD2Device(){
        return !getSn().isEmpty() && getSn().startsWith("DA");
    }

    public static boolean isD1SDevice(){
        return !getSn().isEmpty() && getSn().startsWith("DB");
    }

    /**
     * Right-pads to 32 characters with 'F': "1234" gets 28 F's appended. Input of 32 or more
     * characters makes diff zero or negative, so it comes back unchanged.
     */
    public static String getCardNo(String card_number){
        StringBuffer cardNo = new StringBuffer();
        cardNo.append(card_number);
        int diff = 32 - cardNo.length();
        for(int i = 0; i < diff; i++){
            cardNo.append("F");
        }
        return cardNo.toString();
    }

    public static void log(String msg) {
        android.util.Log.i("RoundTable", msg);
    }

    public static void logd(String msg) {
        // Writes at info level under the "Debug" tag, not at debug level.
        android.util.Log.i("Debug", msg);
    }

    public static void loge(String msg) {
        android.util.Log.e("RoundTable", msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //获得上下文
        context = getApplicationContext();
        // Receives the context stored on the line above, so that assignment must stay first.
        HttpManager.init(context);
        Utils.init(this);
        // Each step has its own try, so an exception in one initializer does not skip the later
        // ones, including the websocket connection; it is only printed.
        try {
            initTTS();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ViceScreenManager.getInstance().assertionViceScreenSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Stetho.initializeWithDefaults(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Crasheye.init(this, "YOUR_CRASHEYE_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CashBoxManager.getInstance(this).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            EchoWebSocketManager.get().connect();
            // The Airfone given here overrides nothing, so it keeps whatever defaults Airfone
            // itself defines.
            EchoWebSocketManager.get().setAirfone(new Airfone() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTTS() {
    }

    InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {

        }

        @Override
        protected void onDisconnected() {

        }
    };


    /**
     * True for serials starting "D1", "TM", "TN" or "DA". "S2", "T2" and "DB" serials return
     * false.
     */
    public static boolean isLowDefinitionDevice(){
        return isD1Device() || isMiniDevice() || isD2Device();
    }

    /**
     * Draws each of the length characters from 62 letters and digits. A length of zero or less
     * gives an empty string.
     */
    public static String getRandomStr(int length) {
        String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(randomInt(base.length() - 1)));
        }
        return sb.toString();
    }
    private static int randomInt(int max) {
        double rand = Math.random();
        // Returns 0 to max inclusive: rand is in [0,1), so with max 61, rand 0.5 gives 30.5, which
        // rounds to 31, and the largest result 61 is still a valid index into base.
        return (int) Math.round(rand * max);
    }
}
