// Stand-in for the Baidu TTS SDK (com.baidu.tts.client), which no package registry serves.
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps its settings and every text it is asked to speak, spoken or refused. auth stands in for the vendor's licence
 * server and always refuses, so the app never gets past its licence check; speak works only after initTts.
 */
public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_VOLUME = "volume";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    private static SpeechSynthesizer instance;
    private final Map<String, String> params = new HashMap<>();
    private final List<String> spoken = new ArrayList<>();
    private final List<String> refused = new ArrayList<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId, apiKey, secretKey;
    private TtsMode initMode;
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
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(false);
    }

    public int initTts(TtsMode mode) {
        if (context == null || !auth(mode).isSuccess()) return -1;
        initMode = mode;
        return 0;
    }

    public int speak(String text) {
        String id = String.valueOf(utterances++);
        if (initMode == null) {
            refused.add(text);
            if (listener != null) listener.onError(id, new SpeechError(-1, "engine not initialised"));
            return -1;
        }
        spoken.add(text);
        if (listener != null) {
            listener.onSynthesizeStart(id);
            listener.onSynthesizeFinish(id);
            listener.onSpeechStart(id);
            listener.onSpeechProgressChanged(id, text.length());
            listener.onSpeechFinish(id);
        }
        return 0;
    }

    public int pause() {
        return initMode == null ? -1 : 0;
    }

    public int resume() {
        return initMode == null ? -1 : 0;
    }

    public int stop() {
        return initMode == null ? -1 : 0;
    }

    /** The texts it would not speak, not being initialised (its licence check refused), oldest first. */
    public List<String> getRefusedTexts() {
        return new ArrayList<>(refused);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
