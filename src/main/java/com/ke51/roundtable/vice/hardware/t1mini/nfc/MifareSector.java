/*
 * Plain holder for one sector: its index, up to four blocks, two keys and whether authentication
 * succeeded.
 */
package com.ke51.roundtable.vice.hardware.t1mini.nfc;

public class MifareSector {
    public static final int BLOCKCOUNT = 4;

    public MifareBlock[] blocks = new MifareBlock[BLOCKCOUNT];

    public int sectorIndex;

    public MifareKey keyA, keyB;

    public boolean authorized;
}
