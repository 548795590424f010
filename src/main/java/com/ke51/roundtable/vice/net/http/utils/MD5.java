/*
 * Hashes a string with MD5 and returns the 16 digest bytes as 32 lowercase hex characters. The
 * result can be cut to the middle 16 characters or uppercased. It returns null if the platform has
 * no MD5.
 */
package com.ke51.roundtable.vice.net.http.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static final String TAG = MD5.class.getName();

    public static String getMD5(String raw, boolean short16, boolean upper) {
        String md5 = null;
        try {
            StringBuffer buf = new StringBuffer();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(raw.getBytes());
            byte b[] = digest.digest();
            for (byte aB : b) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString
                // gives "ff", not "ffffffff". Values below 16 get a leading zero so every byte
                // takes two characters.
                int value = (int) aB & 0xFF;
                if (value < 16) {
                    buf.append(0);
                }

                buf.append(Integer.toHexString(value));
            }

            md5 = buf.toString();
            // The hex string is always 32 characters long, so the short form keeps characters 8
            // through 23.
            if (short16 && !TextUtils.isEmpty(md5) && md5.length() > 24) {
                md5 = md5.substring(8, 24);
            }

            if (upper && !TextUtils.isEmpty(md5)) {
                md5 = md5.toUpperCase();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }
}
