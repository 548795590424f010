package com.ke51.roundtable.vice.view.activity;

import android.app.Dialog;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.StandIn;
import com.ke51.roundtable.vice.event.WebSocketEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOST = "http://127.0.0.1:3030/";

    /** Up before each test's App starts, so that App's push WebSocket connects to it. */
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.get();
    }

    /** The message button opens the host's message list: what the terminals did on the host, newest first. */
    @Test
    public void pushMessageListShowsHostMessages() throws Exception {
        StandIn.fresh();
        StandIn.post(HOST + "createOrder", "table_id=3&people_num=4");
        ActivityController<MainActivity> main = StandIn.mainScreen();

        StandIn.click(main.get(), R.id.fl_pushmsg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_push_msg);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("开单", text(row.itemView, R.id.tv_pushmsg_content));
        assertEquals("A3", text(row.itemView, R.id.tv_pushmsg_table_name));
        assertEquals("(A3 开单 4人)", text(row.itemView, R.id.tv_push_msg_detail));
        dialog.dismiss();
        StandIn.close(main);
    }

    /**
     * After a hand-over and a new login the second main screen still gets the host's LAN notices: the text
     * to show (also one of over 1 KB), a table opened elsewhere (tables refresh) and a change to the order it
     * shows (order refreshes).
     */
    @Test
    public void secondMainScreenReceivesLanNotices() throws Exception {
        StandIn.fresh();
        ActivityController<MainActivity> first = StandIn.mainScreen();
        first.get().onBackPressed();
        ActivityController<HandOverActivity> handOver = Robolectric.buildActivity(HandOverActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup();
        StandIn.await(() -> text(handOver.get().getWindow().getDecorView(), R.id.tv_login_time).startsWith("班次时间"));
        StandIn.click(handOver.get(), R.id.button_exist);
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        StandIn.await(() -> first.get().isFinishing() && handOver.get().isFinishing());
        handOver.pause().stop().destroy();
        first.pause().stop().destroy();
        ActivityController<MainActivity> main = StandIn.mainScreen();

        StandIn.lan("{\"type\":\"\",\"desc\":\"A1 呼叫服务员\",\"showOnWindow\":true}", () -> "A1 呼叫服务员".equals(popupText()));
        String added = "A1 加菜：" + String.join("、", Collections.nCopies(100, "宫保鸡丁"));
        StandIn.lan("{\"type\":\"\",\"desc\":\"" + added + "\",\"showOnWindow\":true}", () -> added.equals(popupText()));

        GridView tables = main.get().findViewById(R.id.gv_tablelist);
        String no = JsonParser.parseString(StandIn.post(HOST + "createOrder", "table_id=1&people_num=3"))
                .getAsJsonObject().getAsJsonObject("order").get("no").getAsString();
        StandIn.lan(notice("TYPE_CREATE_ORDER", "1"),
                () -> "3人".equals(text(tables.getAdapter().getView(0, null, tables), R.id.item_tv_order_people)));

        tables.performItemClick(null, 0, 1);
        TextView remark = main.get().findViewById(R.id.order_remark);
        StandIn.await(() -> main.get().orderFragment.getCurOrder() != null);
        StandIn.post(HOST + "orderOp", "op=remark&order_no=" + no + "&data=不要香菜");
        StandIn.lan(notice("TYPE_OP_ORDER", no), () -> "不要香菜".equals(remark.getText().toString()));
        StandIn.close(main);
    }

    /**
     * A message the host pushes on the WebSocket that App opened at its start reaches the main screen as the
     * socket's message event and, through the LAN observers, as a notice shown on screen.
     */
    @Test
    public void messagePushedOnSocketReachesMainScreen() throws Exception {
        ActivityController<MainActivity> main = StandIn.mainScreen();
        SocketEvents events = new SocketEvents();
        EventBus.getDefault().register(events);
        JsonObject echo = new JsonObject();
        echo.addProperty("op", "send");
        echo.addProperty("msg", hostMessage("开单", "A4 扫码开单"));
        StandIn.await(() -> {
            StandIn.get().push(echo.toString());
            Thread.sleep(100);
            return "A4 扫码开单".equals(popupText());
        });
        StandIn.await(() -> events.received.contains(WebSocketEvent.WEBSOCKET_EVENT_RESPONSE + " " + echo));
        EventBus.getDefault().unregister(events);
        StandIn.close(main);
    }

    /**
     * The host's 加菜 message plays the order sound (R.raw.dinner_order); 呼叫服务员 is given to the speech
     * engine, which will not speak: the speech SDK's licence check refused it.
     */
    @Test
    public void addedDishesPlayOrderSoundAndWaiterCallGoesToSpeech() throws Exception {
        List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ActivityController<MainActivity> main = StandIn.mainScreen();
        Uri sound = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/"
                + R.raw.dinner_order);

        StandIn.lan(hostMessage("加菜", "A2 加菜"), () -> "A2 加菜".equals(popupText()));
        assertTrue(played.contains(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound)));

        StandIn.lan(hostMessage("呼叫服务员", "A5 呼叫服务员"),
                () -> SpeechSynthesizer.getInstance().getRefusedTexts().contains("A5 呼叫服务员"));
        assertEquals("A5 呼叫服务员", popupText());
        StandIn.close(main);
    }

    public static class SocketEvents {
        final List<String> received = Collections.synchronizedList(new ArrayList<>());

        public void onEvent(WebSocketEvent event) {
            received.add(event.type + " " + event.msg);
        }
    }

    /** A LAN notice as UdpDataModel JSON. */
    private static String notice(String type, String data) {
        JsonObject n = new JsonObject();
        n.addProperty("type", type);
        n.addProperty("data", data);
        n.addProperty("showOnWindow", false);
        return n.toString();
    }

    /** A LAN notice of a host message (TYPE_WS_MSG), its data a Message whose own data carries the title. */
    private static String hostMessage(String type, String title) {
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("data", data.toString());
        return notice("TYPE_WS_MSG", m.toString());
    }

    private static String popupText() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop == null ? null : text(pop.getContentView(), R.id.tv_pushmsg_content);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
