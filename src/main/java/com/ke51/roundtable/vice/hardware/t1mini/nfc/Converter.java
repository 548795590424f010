/*
 * Turns bytes into uppercase hexadecimal text, two table characters per byte.
 */
package com.ke51.roundtable.vice.hardware.t1mini.nfc;

public class Converter {

    private static final byte[] HEX_CHAR_TABLE = {
            (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7',
            (byte) '8', (byte) '9', (byte) 'A', (byte) 'B',
            (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F'
    };

    /**
     * Encodes at most limit bytes, high nibble first; for example {0x1F, 0xA0} with limit 2 gives
     * "1FA0". The buffer is sized from limit, so a shorter source leaves zero bytes in the
     * unfilled positions.
     */
    public static String getHexString(byte[] source, int limit) {
        byte[] hex = new byte[2 * limit];
        int index = 0;
        int i = 0;
        for (byte b : source) {
            if (i >= limit)
                break;
            i++;
            int v = b & 0xFF;
            hex[index++] = HEX_CHAR_TABLE[v >>> 4];
            hex[index++] = HEX_CHAR_TABLE[v & 0xF];
        }
        return new String(hex);
    }
}
