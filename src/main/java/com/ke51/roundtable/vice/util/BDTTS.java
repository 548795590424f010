/*
 * Speaks short text aloud through the Baidu SpeechSynthesizer, offered as one lazily created
 * instance behind the SpeechUtils.Speaker interface. Construction first copies the speech and text
 * model files and the license file from the app assets into a directory on external storage. It
 * then sets the synthesizer to read the text model and the female speech model from that
 * directory, so the copy has to finish before startTTS runs. The engine is initialised only when
 * the mixed online/offline authorisation succeeds. Callers use speak, which falls back to a
 * default phrase for empty text.
 */
package com.ke51.roundtable.vice.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BDTTS implements SpeechSynthesizerListener, SpeechUtils.Speaker {
    private Context context;
    private String mSampleDirPath;
    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    private static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female.dat";
    private static final String SPEECH_MALE_MODEL_NAME = "bd_etts_speech_male.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    private static final String LICENSE_FILE_NAME = "temp_license";
    private static final String ENGLISH_SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female_en.dat";
    private static final String ENGLISH_SPEECH_MALE_MODEL_NAME = "bd_etts_speech_male_en.dat";
    private static final String ENGLISH_TEXT_MODEL_NAME = "bd_etts_text_en.dat";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static BDTTS BDTTS;
    private SpeechSynthesizer mSpeechSynthesizer;

    /**
     * Order matters: initialEnv sets mSampleDirPath and places the files that startTTS then points
     * the synthesizer at.
     */
    private BDTTS(Context context) {
        this.context = context;
        initialEnv();
        startTTS();
    }

    /**
     * The Context passed on the first call is the one kept; Contexts passed on later calls are
     * ignored.
     */
    public static BDTTS getInstance(Context context) {
        if (BDTTS == null) BDTTS = new BDTTS(context);
        return BDTTS;
    }

    private void startTTS() {
        // 获取语音合成对象实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        // 设置合成监听器
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        mSpeechSynthesizer.setAppId(APP_ID);
        mSpeechSynthesizer.setApiKey(API_KEY,SECRET_KEY);
        // Both model paths are built from mSampleDirPath, which initialEnv has already set. Of the
        // copied files, only the text model and the female speech model are configured here.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/" + TEXT_MODEL_NAME);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0"); //发音人 0：普通女声 1：普通男生  3：情感幽默合成男生 4：情感甜美女生
        // 设置 在线合成 和 本地合成 混合合成
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME,"9"); //设置音量
        // auth获取授权结果,mix表示混合合成
        if (mSpeechSynthesizer.auth(TtsMode.MIX).isSuccess()) {
            // 初始化合成引擎
            mSpeechSynthesizer.initTts(TtsMode.MIX);
        }

    }

    private void initialEnv() {
        // Computed only once: the external storage root plus SAMPLE_DIR_NAME, so a root of /sdcard
        // gives /sdcard/baiduTTS.
        if (mSampleDirPath == null) {
            String sdcardPath = Environment.getExternalStorageDirectory().toString();
            mSampleDirPath = sdcardPath + "/" + SAMPLE_DIR_NAME;
        }
        makeDir(mSampleDirPath);
        // Every copy passes isCover=false, so a file left by an earlier run is kept, not
        // overwritten. English assets are read from the english/ asset folder but are written into
        // the same flat directory.
        copyFromAssetsToSdcard(false, SPEECH_FEMALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, SPEECH_MALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_MALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
        copyFromAssetsToSdcard(false, LICENSE_FILE_NAME, mSampleDirPath + "/" + LICENSE_FILE_NAME);
        copyFromAssetsToSdcard(false, "english/" + ENGLISH_SPEECH_FEMALE_MODEL_NAME,
                mSampleDirPath + "/" + ENGLISH_SPEECH_FEMALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, "english/" + ENGLISH_SPEECH_MALE_MODEL_NAME,
                mSampleDirPath + "/" + ENGLISH_SPEECH_MALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, "english/" + ENGLISH_TEXT_MODEL_NAME, mSampleDirPath + "/"
                + ENGLISH_TEXT_MODEL_NAME);
    }

    /**
     * mkdirs also creates missing parent directories. Its boolean result is ignored, so a failure
     * shows up only later, when copying or loading.
     */
    private void makeDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Streams an asset to dest in 1024-byte chunks. Any exception, such as a missing asset or an
     * unwritable path, is printed and not rethrown.
     */
    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        File file = new File(dest);
        // The condition is the same as isCover || !file.exists().
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets().open(source);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at end of stream, which ends the loop. A return of 0 writes
                // nothing and reads again.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so an error closing one still lets the
                // other close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Null or empty words fall back to the default prompt. Exceptions from speak are printed, not
     * thrown, so callers never see a failure.
     */
    private void startSpeaking(String words) {
        String text = "有客户需要服务";
        if (!TextUtils.isEmpty(words)) text = words;
        try {
            mSpeechSynthesizer.speak(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pause() {
        mSpeechSynthesizer.pause();
    }

    private void resume() {
        mSpeechSynthesizer.resume();
    }

    private void stop() {
        mSpeechSynthesizer.stop();
    }

    /**
     * These callbacks are required by SpeechSynthesizerListener. Only speech start and errors
     * produce output, printed to standard out.
     */
    @Override public void onSynthesizeStart(String s) {

    }

    @Override public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override public void onSynthesizeFinish(String s) {

    }

    @Override public void onSpeechStart(String s) {
        System.out.println("start" + s);
    }

    @Override public void onSpeechProgressChanged(String s, int i) {

    }

    @Override public void onSpeechFinish(String s) {

    }

    @Override public void onError(String s, SpeechError speechError) {
        System.out.println("errorrrrrr");
    }

    /**
     * This is the SpeechUtils.Speaker entry point and delegates to startSpeaking.
     */
    @Override public void speak(String words) {
        startSpeaking(words);
    }
}
