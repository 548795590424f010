// Stand-in for the USB-HID card reader SDK (com.sunmi.reader.usbhid), which no package registry serves.
package com.sunmi.reader.usbhid;

import android.content.Context;

import java.util.Arrays;

/**
 * One reader device shared by every instance, holding one in-memory Mifare Classic 1K card
 * (16 sectors of 4 blocks of 16 bytes; each sector's last block starts with its 6-byte key A).
 * placeCard() puts the card in the field; a halted card answers only a check that wakes it up, until
 * it is placed again. Results: negative is failure.
 */
public class SunmiReader {
    private static final byte[] MODEL = "STANDIN-M1".getBytes();
    private static final byte[] UID = {0x3A, 0x51, 0x7C, 0x09};
    private static final byte[] ATQA = {0x04, 0x00};
    private static final byte[][] blocks = new byte[64][16];
    private static boolean inField;
    private static boolean halted;
    private static int authSector = -1;

    static {
        for (int b = 3; b < 64; b += 4) {
            Arrays.fill(blocks[b], (byte) 0xFF);
            blocks[b][7] = 0x07;
            blocks[b][8] = (byte) 0x80;
            blocks[b][9] = 0x69;
        }
        System.arraycopy(UID, 0, blocks[0], 0, UID.length);
    }

    private boolean open;

    public static synchronized void placeCard() {
        inField = true;
        halted = false;
        authSector = -1;
    }

    public synchronized int open(Context context) {
        open = true;
        return 0;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized int close() {
        open = false;
        return 0;
    }

    /** Writes the model name into type and returns its length. */
    public synchronized int getReaderType(byte[] type) {
        if (!open) return -1;
        System.arraycopy(MODEL, 0, type, 0, Math.min(MODEL.length, type.length));
        return MODEL.length;
    }

    /** Selects the card: its UID goes into uid, its ATQA into atqa; returns the UID length. */
    public int iso14443ACheckCard(boolean wakeUp, byte[] uid, byte[] atqa) {
        synchronized (SunmiReader.class) {
            if (!open || !inField || (halted && !wakeUp)) return -1;
            halted = false;
            System.arraycopy(UID, 0, uid, 0, Math.min(UID.length, uid.length));
            System.arraycopy(ATQA, 0, atqa, 0, Math.min(ATQA.length, atqa.length));
            return UID.length;
        }
    }

    /** keyType 0 is key A, checked against the trailer of the block's sector. */
    public int iso14443AM1Auth(byte keyType, byte block, byte[] key) {
        synchronized (SunmiReader.class) {
            int b = block & 0xFF;
            authSector = -1;
            if (!selected() || keyType != 0 || b >= blocks.length || key == null || key.length != 6) return -1;
            byte[] trailer = blocks[b / 4 * 4 + 3];
            if (!Arrays.equals(Arrays.copyOf(trailer, 6), key)) return -2;
            authSector = b / 4;
            return 0;
        }
    }

    public int iso14443AM1ReadBlock(byte block, byte[] out) {
        synchronized (SunmiReader.class) {
            int b = block & 0xFF;
            if (!selected() || b >= blocks.length || authSector != b / 4) return -1;
            System.arraycopy(blocks[b], 0, out, 0, Math.min(16, out.length));
            return 16;
        }
    }

    /** Block 0 (maker data) is read-only. */
    public int iso14443AM1WriteBlock(byte block, byte[] data) {
        synchronized (SunmiReader.class) {
            int b = block & 0xFF;
            if (!selected() || b == 0 || b >= blocks.length || authSector != b / 4) return -1;
            System.arraycopy(data, 0, blocks[b], 0, Math.min(16, data.length));
            return 0;
        }
    }

    public int iso14443AHalt() {
        synchronized (SunmiReader.class) {
            if (!selected()) return -1;
            halted = true;
            authSector = -1;
            return 0;
        }
    }

    /** The contact-card slot holds no card here: 0 (empty) once the reader is open. */
    public synchronized int cardSlotCheck(byte slot) {
        return open ? 0 : -1;
    }

    public int beepTime(int time) {
        return 0;
    }

    private boolean selected() {
        return open && inField && !halted;
    }
}
