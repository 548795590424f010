// Stand-in for the Baidu TTS SDK (com.baidu.tts.client), which no package registry serves.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
