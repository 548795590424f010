// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps its parameters and every text it is asked to speak, and reports each utterance through
 * the listener at once. After destroy it speaks no more; createSynthesizer makes a new one.
 */
public class SpeechSynthesizer {
    private static SpeechSynthesizer current;
    private final Map<String, String> params = new HashMap<>();
    private final List<String> spoken = new ArrayList<>();
    private boolean destroyed;

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (current == null) current = new SpeechSynthesizer();
        if (listener != null) listener.onInit(0);
        return current;
    }

    public boolean setParameter(String key, String value) {
        if (destroyed) return false;
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (destroyed || text == null || text.length() == 0) {
            if (listener != null) listener.onCompleted(new SpeechError(-1, destroyed ? "destroyed" : "empty text"));
            return -1;
        }
        spoken.add(text);
        if (listener != null) {
            int len = text.length();
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, len, null);
            listener.onSpeakProgress(100, 0, len);
            listener.onCompleted(null);
        }
        return 0;
    }

    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) {
            if (current == this) current = null;
        }
        destroyed = true;
        return true;
    }

}
