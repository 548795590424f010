package com.ke51.roundtable.vice.view.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The main screen closes the LAN receiver when it goes, so the next one binds the port again. */
    @Test
    public void secondMainScreenReceivesLanNotices() throws Exception {
        StandIn.mainScreen().pause().stop().destroy();
        ActivityController<MainActivity> main = StandIn.mainScreen();

        byte[] notice = "{\"type\":\"\",\"desc\":\"A1 呼叫服务员\",\"showOnWindow\":true}".getBytes(StandardCharsets.UTF_8);
        StandIn.await(() -> {
            try (DatagramSocket s = new DatagramSocket()) {
                s.send(new DatagramPacket(notice, notice.length, InetAddress.getByName("127.0.0.1"), 5130));
            }
            Thread.sleep(100);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("A1 呼叫服务员", ((TextView) pop.getContentView().findViewById(R.id.tv_pushmsg_content)).getText().toString());
        main.pause().stop().destroy();
    }
}
