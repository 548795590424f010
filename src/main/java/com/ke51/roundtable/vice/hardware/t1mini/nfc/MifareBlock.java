package com.ke51.roundtable.vice.hardware.t1mini.nfc;

/**
 * One 16-byte block read from a Mifare Classic card, with its absolute block index.
 */
public class MifareBlock {
    public int blockIndex;

    private byte[] data;

    /**
     * The bytes are copied, so later changes by the caller do not affect the block.
     */
    public MifareBlock(byte[] b) {
        data = new byte[b.length];
        System.arraycopy(b, 0, data, 0, b.length);
    }

    public byte[] getData() {
        return data;
    }
}
