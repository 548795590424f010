/*
 * Reads and writes MIFARE Classic tags that reach an activity through NFC foreground dispatch.
 * Call enable first, so that tech-discovered intents come back to the same activity. That intent
 * is then passed to readCard or writeCard. Both connect to the tag and try the default key A on
 * each sector. They read up to four blocks of every authenticated sector into a MifareClassCard
 * and close the tag in finally. readCard returns the number the card object derives for a slice,
 * while writeCard overwrites one chosen block with a padded hex card number.
 */
package com.ke51.roundtable.vice.hardware.t1mini.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

public class T1miniNFC {
    private static final String TAG = T1miniNFC.class.getName();
    private NfcAdapter mNfcAdapter;
    private IntentFilter[] mFilters;
    private PendingIntent mPendingIntent;
    private Activity context;
    private String[][] mTechLists;

    public T1miniNFC(Activity activity) {
        this.context = activity;
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // Targets the same activity class with SINGLE_TOP, so a running instance receives the tag
        // through onNewIntent instead of a new activity being started.
        mPendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndf = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndf.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        mFilters = new IntentFilter[]{
                ndf,
        };

        // Limits dispatch to tags that support the MifareClassic technology.
        mTechLists = new String[][]{new String[]{
                MifareClassic.class.getName()
        }};
    }

    /**
     * 读取NFC 物理卡号
     */
    public String readCard(int slice, Intent intent) {
        String cardno = null;
        Tag tag;
        String action = intent.getAction();
        // Only tech-discovered intents are handled; any other action yields null.
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            return null;
        }
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        MifareClassic mfc = MifareClassic.get(tag);
        MifareClassCard card = null;
        try {
            mfc.connect();
            int sectorCount = mfc.getSectorCount();
            card = new MifareClassCard(sectorCount);
            for (int i = 0; i < sectorCount; i++) {
                MifareSector sector = new MifareSector();
                sector.sectorIndex = i;
                // Only the default key A is tried; a sector that fails it is never stored in the
                // card.
                sector.authorized = mfc.authenticateSectorWithKeyA(i, MifareClassic.KEY_DEFAULT);
                if (sector.authorized) {
                    int blockCount = mfc.getBlockCountInSector(i);
                    // Sectors larger than four blocks, such as the 16-block sectors of a 4K card,
                    // have only their first four blocks read.
                    int bCount = Math.min(blockCount, MifareSector.BLOCKCOUNT);
                    // Converts the sector number to its absolute first block, which then advances
                    // one block per read.
                    int bIndex = mfc.sectorToBlock(i);
                    for (int j = 0; j < bCount; j++) {
                        byte[] data = mfc.readBlock(bIndex);
                        MifareBlock block = new MifareBlock(data);
                        block.blockIndex = bIndex;
                        bIndex++;
                        sector.blocks[j] = block;
                    }
                    card.setSector(sector.sectorIndex, sector);
                }
            }


            ArrayList<String> infos = new ArrayList<String>();
            int index = 0;
            for (int i = 0; i < sectorCount; i++) {

                MifareSector sector = card.getSector(i);
                for (int j = 0; j < MifareSector.BLOCKCOUNT; j++) {
                    MifareBlock block = sector.blocks[j];
                    byte[] data = block.getData();

                    // Numbers blocks continuously across sectors, so with all sectors present
                    // sector 1 block 0 is listed as "Block 4".
                    String item = "Block " + index + " : " + Converter.getHexString(data, data.length);
                    infos.add(item);
                    index++;
                }
            }
            infos.toArray(new String[infos.size()]);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                mfc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // once the card object exists, its number is returned even if reading failed part way
            if (card != null) {
                card.debugPrint();
                cardno = card.getCardNO(slice);
                return cardno;
            }
        }
        return cardno;

    }

    /**
     * 写入NFC卡号
     */
    public boolean writeCard(int cardIndex, int cardUnit, String cardNo, Intent intent) {
        MifareClassCard card = null;
        Tag tag;
        String action = intent.getAction();
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            return false;
        }
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        MifareClassic mfc = MifareClassic.get(tag);
        try {
            mfc.connect();
            int sectorCount = mfc.getSectorCount();
            card = new MifareClassCard(sectorCount);
            for (int i = 0; i < sectorCount; i++) {
                MifareSector sector = new MifareSector();
                sector.sectorIndex = i;
                sector.authorized = mfc.authenticateSectorWithKeyA(i, MifareClassic.KEY_DEFAULT);
                if (sector.authorized) {
                    int blockCount = mfc.getBlockCountInSector(i);
                    int bCount = Math.min(blockCount, MifareSector.BLOCKCOUNT);
                    int bIndex = mfc.sectorToBlock(i);
                    for (int j = 0; j < bCount; j++) {
                        byte[] data = mfc.readBlock(bIndex);
                        // The target block is still read first; if cardNo is empty or the write
                        // throws, the loop carries on reading as if nothing were written.
                        if (i == cardIndex && j == cardUnit) {
                            try {
                                // 写入卡号，不足32位补F
                                if (!TextUtils.isEmpty(cardNo)) {
                                    // For example "1234" is padded to 32 characters and becomes 16
                                    // bytes, which is one block. The return inside the try still
                                    // runs the outer finally, so the tag is closed.
                                    mfc.writeBlock(bIndex, HexStringtoBytes(getCardNo(cardNo)));
                                    return true;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        MifareBlock block = new MifareBlock(data);
                        block.blockIndex = bIndex;
                        bIndex++;
                        sector.blocks[j] = block;
                    }
                    card.setSector(sector.sectorIndex, sector);
                }
            }


            ArrayList<String> infos = new ArrayList<String>();
            int index = 0;
            for (int i = 0; i < sectorCount; i++) {

                MifareSector sector = card.getSector(i);
                // Unlike readCard, sectors that failed authentication are skipped here.
                if (sector == null) {
                    continue;
                }
                for (int j = 0; j < MifareSector.BLOCKCOUNT; j++) {
                    MifareBlock block = sector.blocks[j];
                    byte[] data = block.getData();

                    String item = "Block " + index + " : " + Converter.getHexString(data, data.length);
                    infos.add(item);
                    index++;
                }
            }
            infos.toArray(new String[infos.size()]);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                mfc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The platform requires this to be called on the main thread while the activity is in the
     * foreground, and disable to be called before it pauses.
     */
    public void enable() {
        mNfcAdapter.enableForegroundDispatch(context, mPendingIntent, mFilters, mTechLists);
    }

    public void disable() {
        mNfcAdapter.disableForegroundDispatch(context);
    }

    /**
     * Appends 'F' until the text is 32 characters long; input that is already 32 characters or
     * longer is returned unchanged.
     */
    private String getCardNo(String cardno) {

        StringBuffer buffer = new StringBuffer();
        buffer.append(cardno);
        while (buffer.length() < 32) {
            buffer.append("F");
        }
        return buffer.toString();
    }

    /**
     * Packs each pair of hex digits into one byte, for example "1af0" gives {0x1A, 0xF0}; an odd
     * trailing character is ignored.
     */
    public static final byte[] HexStringtoBytes(String hex) {
        hex = hex.toLowerCase();
        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0, j = 0; i < bts.length; i++, j += 2) {
            bts[i] = (byte) ((byte) (0xff & Character.digit(hex.charAt(j), 16)) << 4 | (byte) (0xff & Character
                    .digit(hex.charAt(j + 1), 16)));
        }
        return bts;
    }

}
