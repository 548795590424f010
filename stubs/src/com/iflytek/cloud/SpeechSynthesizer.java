// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
package com.iflytek.cloud;

import android.content.Context;

/** Speaks nothing aloud: each text is reported to the listener as begun and completed at once. */
public class SpeechSynthesizer {

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        listener.onSpeakBegin();
        listener.onCompleted(null);
        return 0;
    }

    public boolean destroy() {
        return true;
    }
}
