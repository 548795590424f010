package com.ke51.roundtable.vice.hardware.t1mini.nfc;

import android.text.TextUtils;
import android.util.Log;

/**
 * The sectors read from a Mifare Classic card. Sectors that were not read stay null.
 */
public class MifareClassCard {
    private static final String TAG = MifareClassCard.class.getName();

    private MifareSector[] sectors;

    public MifareClassCard(int sectorCount) {
        sectors = new MifareSector[sectorCount];
    }

    public void setSector(int index, MifareSector sector) {
        sectors[index] = sector;
    }

    public MifareSector getSector(int index) {
        return sectors[index];
    }

    public void debugPrint() {
        for (int i = 0; i < sectors.length; i++) {
            MifareSector sector = sectors[i];
            if (sector == null) {
                Log.d(TAG, "Sector " + i + " : not read");
                continue;
            }
            for (MifareBlock block : sector.blocks) {
                if (block == null) continue;
                byte[] data = block.getData();
                Log.d(TAG, "Sector " + i + " Block " + block.blockIndex + " : " + Converter.getHexString(data, data.length));
            }
        }
    }

    /**
     * The card number stored in the block with the given absolute index: its bytes as hex with
     * every 'F' removed (the writer pads the number with F), as ICReader reads it. Null when that
     * block was not read.
     */
    public String getCardNO(int blockIndex) {
        for (MifareSector sector : sectors) {
            if (sector == null) continue;
            for (MifareBlock block : sector.blocks) {
                if (block == null || block.blockIndex != blockIndex) continue;
                byte[] data = block.getData();
                String no = Converter.getHexString(data, data.length);
                if (!TextUtils.isEmpty(no)) no = no.replace("F", "");
                return no;
            }
        }
        return null;
    }
}
