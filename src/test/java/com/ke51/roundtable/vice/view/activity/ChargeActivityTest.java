package com.ke51.roundtable.vice.view.activity;

import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.event.OpenCashBoxEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;
import woyou.aidlservice.jiuiv5.WoyouService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    /** A cash payment's event opens the drawer: the main screen sends the pulse to the device's printer service. */
    @Test
    public void cashBoxOpensThroughTheDevicesService() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        WoyouService sunmi = StandIn.sunmi();
        EventBus.getDefault().post(new OpenCashBoxEvent());
        assertEquals(1, sunmi.raw.size());
        assertArrayEquals(new byte[]{0x1B, 0x70, 0x00, 0x19, (byte) 0xFA}, sunmi.raw.get(0));
        main.pause().stop().destroy();
    }
}
