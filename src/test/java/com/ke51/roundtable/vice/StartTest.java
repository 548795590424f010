package com.ke51.roundtable.vice;

import android.view.View;

import com.ke51.roundtable.vice.util.BindHostManager;
import com.ke51.roundtable.vice.view.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIn.get();
    }

    @Test
    public void startRunsEveryStepAndShowsBindPanelWithoutSavedHost() throws Exception {
        BindHostManager.get().setEmpty();    // a terminal never bound, whatever ran before in this JVM
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bind__container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login_container).getVisibility());
        // The WebSocket connection is App.onCreate's last step: it is reached only when no earlier step threw.
        StandIn.await(() -> !StandIn.get().pushConnections().isEmpty());
        String query = StandIn.get().pushConnections().get(0);
        assertTrue(query, query.contains("sn=") && query.contains("sign="));
    }
}
