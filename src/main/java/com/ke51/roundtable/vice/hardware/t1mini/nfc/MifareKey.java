/*
 * Holds a six-byte MIFARE Classic key and rejects any array that is null or not six bytes long.
 */
package com.ke51.roundtable.vice.hardware.t1mini.nfc;

import android.nfc.tech.MifareClassic;

public class MifareKey {
    private byte[] key;

    public MifareKey(byte b[]) {
        if (b == null || b.length != 6) {
            throw new IllegalArgumentException("Invaid key");
        }

        key = new byte[6];
        System.arraycopy(b, 0, key, 0, key.length);
    }

    public MifareKey() {
        // Stores a reference to the platform's default-key array rather than a copy, and getKey
        // returns the internal array in every case.
        key = MifareClassic.KEY_DEFAULT;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] b) {
        if (b == null || b.length != 6) {
            throw new IllegalArgumentException("Invaid key");
        }

        key = new byte[6];
        System.arraycopy(b, 0, key, 0, key.length);
    }
}
