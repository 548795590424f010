// Stand-in for the device's woyou printer/LCD service (the inner printer, its cash drawer and the T1mini LCD),
// which no package registry serves. It keeps what it is sent: raw printer bytes (the drawer pulse), LCD texts and
// bitmaps.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;

import com.ke51.roundtable.vice.hardware.sunmi.printer.SunmiPrinterService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WoyouService extends IWoyouService.Stub implements SunmiPrinterService {
    public final List<byte[]> raw = new CopyOnWriteArrayList<>();
    public final List<String> lcdTexts = new CopyOnWriteArrayList<>();
    public final List<Bitmap> lcdBitmaps = new CopyOnWriteArrayList<>();

    @Override
    public void sendRAWData(byte[] data) {
        raw.add(data.clone());
    }

    @Override
    public void sendLCDCommand(int flag) {
    }

    @Override
    public void sendLCDString(String string, ICallback callback) {
        lcdTexts.add(string);
    }

    @Override
    public void sendLCDBitmap(Bitmap bitmap, ICallback callback) {
        lcdBitmaps.add(bitmap);
    }
}
