/*
 * Drives NotificationMessageCenter end to end against a GameServerStub. Unity messages go in
 * through the static messageFromUnity, commands to Unity are read back from UnityPlayer's recorded
 * messages, connection states land in the states queue, and server pushes land in fromServer.
 * Setup starts the stub on any free port with one known token, registers both observers, zeroes
 * static fields of the center and clears the Unity record. Teardown terminates the
 * PGConnectionOpener singleton, unregisters the observers and clears the stored authorization, so
 * no connection or login carries over into the next test.
 */
package com.ralvetro.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabelio.rtms.client.Notification;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pg.stub.GameServerStub;
import com.ralvetro.gameserver.GeMessages.GEMessage;
import com.ralvetro.gameserver.impl.PGConnectionOpener;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.unity3d.player.UnityPlayer;

import common.Message;
import messages.UnfinishedGameInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessageCenterTest {

    private final List<String> unityTypes = new ArrayList<>();
    /**
     * Each server message is followed by its request tag, so consecutive polls come in pairs.
     */
    private final BlockingQueue<Object> fromServer = new LinkedBlockingQueue<>();
    private final BlockingQueue<PGConnectionOpener.ConnectionState> states = new LinkedBlockingQueue<>();
    private final ConnectionStateListener stateListener = states::add;
    private final NotificationMessageListener listener = new NotificationMessageListener() {
        public void messageFromGameServer(Message message, int requestTag) {
            fromServer.add(message);
            fromServer.add(requestTag);
        }
        public void messageFromRTMS(Notification notification) { }
        public void messageFromUnity(GEMessage message) { unityTypes.add(message.getType()); }
    };
    private GameServerStub server;
    private Context context;
    private NotificationMessageCenter center;

    @Before
    public void setUp() throws Exception {
        server = GameServerStub.start(0);
        server.addPlayer("token-1");
        context = RuntimeEnvironment.getApplication();
        center = NotificationMessageCenter.getInstance(context);
        center.addObserver(listener);
        center.addObserver(stateListener);
        // These fields are static and outlive each test, so they are zeroed here; the test relies
        // on the connection opening only after exactly two gameLoaded messages.
        NotificationMessageCenter.dummyGamesLoadedCount = 0;
        NotificationMessageCenter.totalDummyGamesCount = 0;
        UnityPlayer.clearSentMessages();
    }

    @After
    public void tearDown() throws Exception {
        PGConnectionOpener.getInstance().terminateConnector();
        center.removeObserver(listener);
        center.removeObserver(stateListener);
        PGConnectionUtils.getInstance(context).setSliderAuthorize(null);
        server.stop();
    }

    @Test
    public void initialisedLoadsBothGamesAndTheConnectionOpensOnceBothAreLoaded() throws Exception {
        PGConnectionUtils.getInstance(context).setSliderAuthorize(new SliderAuthorize.Builder()
                .ssoSecureToken("token-1").sliderGameServerIP("127.0.0.1").sliderGameServerPort("" + server.port()).build());

        String initialised = "{\"type\":\"initialised\"}";
        // messageFromUnity hands back its input unchanged.
        assertEquals(initialised, NotificationMessageCenter.messageFromUnity(initialised));
        List<UnityPlayer.SentMessage> sent = UnityPlayer.getSentMessages();
        assertEquals(2, sent.size());
        List<String> games = new ArrayList<>();
        for (UnityPlayer.SentMessage m : sent) {
            assertEquals("GameManager", m.gameObject);
            assertEquals("messageFromNative", m.method);
            JsonObject json = JsonParser.parseString(m.message).getAsJsonObject();
            assertEquals("loadGame", json.get("type").getAsString());
            games.add(json.getAsJsonObject("args").get("gameName").getAsString());
        }
        // The two loadGame commands are expected in this order, roulette first.
        assertEquals(List.of("ivyslidereuroroulette", "ivysliderblackjack"), games);

        NotificationMessageCenter.messageFromUnity("{\"type\":\"gameLoaded\"}");
        // After one of the two games has loaded, no login has been sent yet.
        assertFalse(PGConnectionOpener.getInstance().isLoginSent);
        NotificationMessageCenter.messageFromUnity("{\"type\":\"gameLoaded\"}");
        // poll returns null after 5 s, so a missing state fails the assertion rather than hanging;
        // the states must arrive in exactly this order.
        assertEquals(PGConnectionOpener.ConnectionState.CONNECTING, states.poll(5, TimeUnit.SECONDS));
        assertEquals(PGConnectionOpener.ConnectionState.CONNECTED, states.poll(5, TimeUnit.SECONDS));
        assertEquals(PGConnectionOpener.ConnectionState.LOGGED_IN, states.poll(5, TimeUnit.SECONDS));

        // A message the server pushes reaches the listeners with its request tag.
        server.broadcast("messages.UnfinishedGameInfo", "{\"msgNumber\":7}");
        assertTrue(fromServer.poll(5, TimeUnit.SECONDS) instanceof UnfinishedGameInfo);
        // The tag handed to the listener equals the msgNumber of the pushed payload, here 7.
        assertEquals(7, fromServer.poll(5, TimeUnit.SECONDS));

        PGConnectionOpener.getInstance().terminateConnector();
        assertEquals(PGConnectionOpener.ConnectionState.DISCONNECTED, states.poll(5, TimeUnit.SECONDS));
        // A third gameLoaded after the terminate does not reconnect: isLoginSent stays false and
        // the stub still counts one login.
        NotificationMessageCenter.messageFromUnity("{\"type\":\"gameLoaded\"}");
        assertFalse(PGConnectionOpener.getInstance().isLoginSent);
        assertEquals(1, server.getReceived().stream().filter(l -> l.contains("\"op\":\"login\"")).count());
        // Every Unity message reaches messageFromUnity in order, including the initialised message
        // and the third gameLoaded that triggered nothing.
        assertEquals(List.of("initialised", "gameLoaded", "gameLoaded", "gameLoaded"), unityTypes);

        // Initiated again after the terminate, it logs in again.
        PGConnectionOpener.getInstance().initiatePGConnection(center, context);
        assertEquals(PGConnectionOpener.ConnectionState.CONNECTING, states.poll(5, TimeUnit.SECONDS));
        assertEquals(PGConnectionOpener.ConnectionState.CONNECTED, states.poll(5, TimeUnit.SECONDS));
        assertEquals(PGConnectionOpener.ConnectionState.LOGGED_IN, states.poll(5, TimeUnit.SECONDS));
        assertEquals(2, server.getReceived().stream().filter(l -> l.contains("\"op\":\"login\"")).count());
    }

    @Test
    public void messageThatIsNotJsonIsSwallowed() {
        // Text that is not JSON, and JSON with no type, are returned unchanged, reach no listener
        // and send nothing to Unity.
        assertEquals("not json", NotificationMessageCenter.messageFromUnity("not json"));
        assertEquals("{}", NotificationMessageCenter.messageFromUnity("{}"));
        assertTrue(unityTypes.isEmpty());
        assertTrue(UnityPlayer.getSentMessages().isEmpty());
    }
}
