// Stand-in for the Baidu TTS SDK (com.baidu.tts.client), which no package registry serves.
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every text it is asked to speak. auth stands in for the vendor's licence server and always refuses, so the
 * engine is never initialised and every text is refused.
 */
public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_VOLUME = "volume";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    private static SpeechSynthesizer instance;
    private final List<String> refused = new ArrayList<>();
    private SpeechSynthesizerListener listener;
    private int utterances;

    public static class AuthInfo {
        private final boolean success;

        AuthInfo(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(false);
    }

    public int initTts(TtsMode mode) {
        return -1;
    }

    public int speak(String text) {
        refused.add(text);
        if (listener != null) listener.onError(String.valueOf(utterances++), new SpeechError(-1, "engine not initialised"));
        return -1;
    }

    public int pause() {
        return -1;
    }

    public int resume() {
        return -1;
    }

    public int stop() {
        return -1;
    }

    /** The texts it would not speak, not being initialised (its licence check refused), oldest first. */
    public List<String> getRefusedTexts() {
        return new ArrayList<>(refused);
    }
}
