/*
 * Speaker backed by the iFlytek SpeechSynthesizer. The singleton builds the synthesizer once in
 * init and sets the voice, speed, volume, cloud engine and audio-focus parameters. speak starts
 * synthesis with mSynListener, which ignores every callback except onCompleted, and there it
 * destroys the synthesizer.
 */
package com.ke51.roundtable.vice.util;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class XFTTS implements SpeechUtils.Speaker {

    private SpeechSynthesizer mTts;
    private Context context;
    private static XFTTS Instance;

    private XFTTS(Context context) {
        this.context = context;
        init();
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static XFTTS getInstance(Context context) {
        if (Instance == null) {
            Instance = new XFTTS(context);
        }
        return Instance;
    }

    private void init() {
        // 1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
        mTts = SpeechSynthesizer.createSynthesizer(context, null);

        // 2.合成参数设置
        mTts.setParameter("voice_name", "xiaoqi");//设置发音人
        mTts.setParameter("speed", "30");//设置语速
        mTts.setParameter("volume", "100");//设置音量
        mTts.setParameter("engine_type", "cloud"); //设置云端
        // Asks the synthesizer to request audio focus while it speaks.
        mTts.setParameter("request_audio_focus", "true");
    }

    private void startSpeaking(String text) {
        // mSynListener is a field initializer, so it is assigned before the constructor body runs
        // init and before any call here.
        mTts.startSpeaking(text, mSynListener);
    }

    @Override
    public void speak(String content) {
        startSpeaking(content);
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Called when an utterance ends, and releases the synthesizer that mTts still refers
            // to.
            mTts.destroy();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
}
