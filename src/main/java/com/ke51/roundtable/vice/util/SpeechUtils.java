/*
 * Singleton entry point for audio output. speak hands text to a Speaker picked in the constructor,
 * and playVoice plays a raw app resource through one shared MediaPlayer.
 */
package com.ke51.roundtable.vice.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ke51.roundtable.vice.App;

import java.io.IOException;

public class SpeechUtils {

    private static SpeechUtils instance;
    private Speaker speaker;
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    public interface Speaker {
        void speak(String content);
    }

    private SpeechUtils(Context context){
        if (speaker == null) {
                if (App.isD1Device()) {
                    speaker = BDTTS.getInstance(context);
                }
                else {
                    speaker = BDTTS.getInstance(context);
                }
        }
    }

    public static SpeechUtils getInstance() {
        if (instance == null) {
            instance = new SpeechUtils(App.getAppContext());
        }
        return instance;
    }

    public void speak(final String content) {
        speaker.speak(content);
    }

    public void playVoice(int resId) {
        try {
            // Builds an android.resource URI from the package name and the numeric resource id.
            Uri uri = Uri.parse("android.resource://" + App.getAppContext().getPackageName() + "/" + resId);
            // Reset puts the reused player back to idle, so it can accept a new data source after
            // an earlier playback.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(App.getAppContext(), uri);
            // prepare is synchronous and blocks the caller until the resource is ready.
            // IOException is only logged.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
