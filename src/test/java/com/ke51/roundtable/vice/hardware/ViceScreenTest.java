package com.ke51.roundtable.vice.hardware;

import android.graphics.Bitmap;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.hardware.vicescreen.ViceScreenManager;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import sunmi.ds.DSKernel;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DataPacket;
import woyou.aidlservice.jiuiv5.WoyouService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The customer display: what the second-display kernel is sent while the main screen works. */
@RunWith(RobolectricTestRunner.class)
public class ViceScreenTest {
    private static final String HOST = "http://127.0.0.1:3030/";
    private final DSKernel display = DSKernel.newInstance();
    private String no;

    /** Another terminal has opened A2 (the second table) and sent one 宫保鸡丁 (28 元) to the kitchen. */
    @Before
    public void orderOnA2() throws Exception {
        StandIn.fresh();
        no = JsonParser.parseString(StandIn.post(HOST + "createOrder", "table_id=2&people_num=2")).getAsJsonObject()
                .getAsJsonObject("order").get("no").getAsString();
        StandIn.post(HOST + "orderConfirm", "order_no=" + no + "&pro_data=[{\"proid\":101,\"num\":1}]");
    }

    /**
     * The 7-inch form: the shop's advert at start, the pay code of the order selected on screen with its unpaid
     * price, and the advert again once the order is paid (the host's LAN notice refreshes the order).
     */
    @Test
    public void sevenInchDisplayShowsAdvertThenOrderPayCodeThenAdvertWhenPaid() throws Exception {
        t1("T1050000000001");
        assertFalse(ViceScreenManager.getInstance().is14);
        int start = display.getSentPackets().size();
        ActivityController<MainActivity> main = StandIn.mainScreen();
        StandIn.await(() -> advertShownAfter(start) >= 0);

        int ordering = display.getSentPackets().size();
        ((GridView) main.get().findViewById(R.id.gv_tablelist)).performItemClick(null, 1, 1);
        StandIn.await(() -> packets(ordering).size() >= 2);
        DataPacket code = packets(ordering).get(0), show = packets(ordering).get(1);
        assertEquals("{\"title\":\"支付宝\\微信支付\",\"content\":\"¥28.0\"}", code.getData());
        assertEquals("https://api.roundtable.example/RoundTable/jspay?order_no=" + no, qrText(code.filePath));
        assertEquals(code.taskId, show.taskId);
        assertEquals("QRCODE", json(show).get("dataModel").getAsString());

        int paying = display.getSentPackets().size();
        payInCash();
        StandIn.lan("{\"type\":\"TYPE_OP_ORDER\",\"data\":\"" + no + "\",\"showOnWindow\":false}",
                () -> advertShownAfter(paying) >= 0);
        for (DataPacket p : packets(paying)) assertTrue(p.getData(), !String.valueOf(p.getData()).contains("QRCODE"));
        StandIn.close(main);
    }

    /** The 14-inch form: the pay code with the order's lines beside it, then the paid order as a text list. */
    @Test
    public void fourteenInchDisplayShowsOrderListWithPayCodeThenPaidOrder() throws Exception {
        t1("T1020000000001");
        assertTrue(ViceScreenManager.getInstance().is14);
        ActivityController<MainActivity> main = StandIn.mainScreen();

        int ordering = display.getSentPackets().size();
        ((GridView) main.get().findViewById(R.id.gv_tablelist)).performItemClick(null, 1, 1);
        StandIn.await(() -> packets(ordering).size() >= 3);
        List<DataPacket> sent = packets(ordering);
        DataPacket code = sent.get(0), list = sent.get(2);
        assertTrue(new File(code.filePath).isFile());     // the pay code on its 1200 px backdrop (no pixels under the legacy canvas)
        assertEquals("QRCODE", json(sent.get(1)).get("dataModel").getAsString());
        assertEquals(code.taskId, list.taskId);
        assertEquals("SHOW_IMG_LIST", json(list).get("dataModel").getAsString());
        JsonObject listing = JsonParser.parseString(json(list).get("data").getAsString()).getAsJsonObject();
        assertTrue(listing.get("title").getAsString().startsWith("桌号:A2"));
        JsonObject line = listing.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("宫保鸡丁", "28.0", "1"), Arrays.asList(line.get("param1").getAsString(),
                line.get("param2").getAsString(), line.get("param3").getAsString()));

        int paying = display.getSentPackets().size();
        payInCash();
        StandIn.lan("{\"type\":\"TYPE_OP_ORDER\",\"data\":\"" + no + "\",\"showOnWindow\":false}",
                () -> packets(paying).size() > 0);
        DataPacket paid = packets(paying).get(0);
        assertEquals(DSData.DataType.DATA, paid.getType());
        assertEquals("TEXT", json(paid).get("dataModel").getAsString());
        JsonObject order = JsonParser.parseString(json(paid).get("data").getAsString()).getAsJsonObject();
        assertEquals("合计", order.getAsJsonArray("KVPList").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("28.0", order.getAsJsonArray("KVPList").get(0).getAsJsonObject().get("value").getAsString());
        StandIn.close(main);
    }

    /**
     * A T1mini shows the order on its LCD as one 128x40 bitmap: the order's pay code with the unpaid price (the
     * price alone, as text, is what it falls back to without a pay link).
     */
    @Test
    public void t1miniLcdShowsOrderPayCode() throws Exception {
        SPUtils.put("sn", "TM0000000001");
        WoyouService lcd = StandIn.sunmi();
        ActivityController<MainActivity> main = StandIn.mainScreen();

        ((GridView) main.get().findViewById(R.id.gv_tablelist)).performItemClick(null, 1, 1);
        StandIn.await(() -> !lcd.lcdBitmaps.isEmpty());
        Bitmap shown = lcd.lcdBitmaps.get(0);
        assertEquals(Arrays.asList(128, 40), Arrays.asList(shown.getWidth(), shown.getHeight()));
        assertTrue(lcd.lcdTexts.toString(), lcd.lcdTexts.isEmpty());
        StandIn.close(main);
    }

    /**
     * A T1 of this serial number; App.onCreate tells the form of its customer display from it (T105 and T109 have
     * the 7-inch one).
     */
    private static void t1(String sn) {
        SPUtils.put("sn", sn);
        ViceScreenManager.getInstance().assertionViceScreenSize();
    }

    /** The host takes the 28 元 in cash. */
    private void payInCash() throws Exception {
        StandIn.post(HOST + "orderPay", "order_no=" + no + "&pay_data=[{\"name\":\"现金\",\"price\":28,\"type\":\"支付\"}]");
    }

    private List<DataPacket> packets(int from) {
        List<DataPacket> all = display.getSentPackets();
        return all.subList(from, all.size());
    }

    /** The index of the advert (the stand-in's image, then the welcome command for it) sent after `from`, or -1. */
    private int advertShownAfter(int from) throws Exception {
        byte[] ad = Files.readAllBytes(Paths.get("stubs/server/files/ad.png"));
        List<DataPacket> sent = packets(from);
        for (int i = 0; i + 1 < sent.size(); i++) {
            DataPacket file = sent.get(i), cmd = sent.get(i + 1);
            if (file.filePath != null && Arrays.equals(ad, Files.readAllBytes(Paths.get(file.filePath)))
                    && cmd.taskId == file.taskId && String.valueOf(cmd.getData()).contains("SHOW_IMG_WELCOME")) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject json(DataPacket p) {
        return JsonParser.parseString(p.getData()).getAsJsonObject();
    }

    private static String qrText(String png) throws Exception {
        BufferedImage img = ImageIO.read(new File(png));
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
    }
}
