// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
package com.iflytek.cloud;

public class SpeechError {
}
