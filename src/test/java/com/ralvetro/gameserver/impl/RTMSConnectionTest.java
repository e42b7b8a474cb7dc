/*
 * Tests that a game-init reply with BIO_COUNTRY GB makes PGConnectionOpener open an RTM connection
 * to a LocalRtmServer, and that notifications reach listeners and, for WIN_LOSS, an app broadcast.
 * Setup authorizes with a token, a brand and the RTM URL returned by rtm.start(), and sets
 * GameListResponseObj's brandDNS to the MockWebServer, so PosSliderImpl sends its requests there.
 * Teardown reads the opener's private rtmClient through reflection, closes it, waits for the
 * connected flag to clear and nulls the field, because the singleton would otherwise keep the
 * client into the next test.
 */
package com.ralvetro.gameserver.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brabelio.rtms.client.LocalRtmServer;
import com.brabelio.rtms.client.Notification;
import com.brabelio.rtms.client.RTMClient;
import com.google.gson.Gson;
import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.bridge.NotificationMessageListener;
import com.ralvetro.gameserver.GeMessages.GEMessage;
import com.ralvetro.slidergame.model.gamelist.GameListResponseObj;
import com.ralvetro.slidergame.model.rtms.RTMSWinLossModel;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.slidergame.network.PosSliderImpl;
import com.ralvetro.slidergame.utils.SliderGameConstants;

import common.Message;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTMSConnectionTest {

    private final LocalRtmServer rtm = new LocalRtmServer();
    private final MockWebServer api = new MockWebServer();
    private final BlockingQueue<Notification> notifications = new LinkedBlockingQueue<>();
    private final NotificationMessageListener listener = new NotificationMessageListener() {
        public void messageFromGameServer(Message message, int requestTag) { }
        public void messageFromRTMS(Notification notification) { notifications.add(notification); }
        public void messageFromUnity(GEMessage message) { }
    };
    private final PGConnectionOpener opener = PGConnectionOpener.getInstance();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        NotificationMessageCenter.getInstance(context).addObserver(listener);
        PGConnectionUtils.getInstance(context).setSliderAuthorize(new SliderAuthorize.Builder()
                .ssoSecureToken("token-1").brand("brand-1").setRTMSServerURL(rtm.start()).build());
        api.start();
        GameListResponseObj.getInstance().setsGameListResponseObj(new Gson().fromJson(
                "{\"brandDNS\":\"" + api.url("/") + "\"}", GameListResponseObj.class));
    }

    @After
    public void tearDown() throws Exception {
        Field field = PGConnectionOpener.class.getDeclaredField("rtmClient");
        field.setAccessible(true);
        RTMClient client = (RTMClient) field.get(opener);
        if (client != null) {
            client.close();
            // Waits up to 5 s, running the main looper, for the opener to see the close before the
            // field is cleared.
            waitFor(() -> !opener.isRTMSServerConnected);
            field.set(opener, null);
        }
        NotificationMessageCenter.getInstance(context).removeObserver(listener);
        PGConnectionUtils.getInstance(context).setSliderAuthorize(null);
        // The stored game-init response is cleared as well; the test compares it by identity.
        PGConnectionUtils.getInstance(context).setRCPUGameInitResponse(null);
        GameListResponseObj.getInstance().setsGameListResponseObj(null);
        rtm.shutdown();
        api.shutdown();
    }

    /** Runs the main looper (Retrofit's callbacks and broadcasts) until the condition holds or 5 s pass. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop stops after 250 steps of 20 ms, which is the 5 s limit. It returns quietly on
        // timeout, so callers assert afterwards.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private List<Intent> winLossBroadcasts() {
        // Robolectric records every broadcast the app sends, so only those with the win/loss
        // action are kept.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> SliderGameConstants.BR_REGISTER_RTMS_WIN_LOSS_EVENTS.equals(i.getAction()))
                .collect(Collectors.toList());
    }

    @Test
    public void ukGameInitConnectsOnceAndWinLossReachesListenersAndBroadcast() throws Exception {
        // One reply is queued for each of the two getGameInitRequest calls below.
        api.enqueue(new MockResponse().setBody("{\"BIO_COUNTRY\":\"GB\"}"));
        api.enqueue(new MockResponse().setBody("{\"BIO_COUNTRY\":\"GB\"}"));
        PosSliderImpl pos = new PosSliderImpl(context);
        pos.getGameInitRequest("g1");
        waitFor(() -> !rtm.received.isEmpty());
        String connect = rtm.next();
        // The first frame must be connect, carrying the token and brand; passing the frame as the
        // message shows it if the check fails.
        assertTrue(connect, connect.startsWith("{\"method\":\"connect\"") && connect.contains("\"ssoToken\":\"token-1\"")
                && connect.contains("\"brandId\":\"brand-1\""));
        // The connect is followed by a subscribe to the WIN_LOSS tag only.
        assertEquals("{\"method\":\"subscribe\",\"params\":{\"tags\":[\"WIN_LOSS\"]}}", rtm.next());
        waitFor(() -> opener.isRTMSServerConnected);
        assertTrue(opener.isRTMSServerConnected);

        // A second UK game init finds the connection open and opens no other.
        Object firstInit = PGConnectionUtils.getInstance(context).getRCPUGameInitResponse();
        pos.getGameInitRequest("g1");
        waitFor(() -> PGConnectionUtils.getInstance(context).getRCPUGameInitResponse() != firstInit);
        // The pause gives any second connection time to show up before asserting that the RTM
        // server saw one request and no further frame.
        Thread.sleep(300);
        assertEquals(1, rtm.server.getRequestCount());
        assertNull(rtm.received.poll());

        // Both notifications reach the listener, but the test expects a broadcast only for
        // WIN_LOSS.
        rtm.notify("BALANCE", "e1", false, "{}");
        rtm.notify("WIN_LOSS", "e2", true, "{\"messageType\":\"WIN_LOSS\",\"gameVarName\":\"roulette\",\"gameSessProfitLossAmt\":-2.5}");
        waitFor(() -> notifications.size() == 2 && !winLossBroadcasts().isEmpty());
        assertEquals(2, notifications.size());
        List<Intent> broadcasts = winLossBroadcasts();
        assertEquals(1, broadcasts.size());
        // The broadcast carries a parcelable model whose fields are read from the notification's
        // payload.
        RTMSWinLossModel model = broadcasts.get(0).getParcelableExtra(SliderGameConstants.INTENT_RTMS_WIN_LOSS_MODEL);
        assertEquals("roulette", model.getGameVarName());
        // A delta of 0 demands an exact match with -2.5.
        assertEquals(-2.5, (Double) model.getGameSessProfitLossAmt(), 0);
    }
}
