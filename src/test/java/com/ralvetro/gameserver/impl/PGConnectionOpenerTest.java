/*
 * Tests how the PGConnectionOpener singleton reports connection and login states. States travel
 * through NotificationMessageCenter's observer list into the events queue, and next waits up to 5
 * s for each one, returning null on timeout. Setup authorizes the known token against a live
 * GameServerStub, and authorize rebuilds the stored SliderAuthorize so a test can point it at
 * another token or port. Teardown terminates the connector and clears the authorization, since the
 * opener instance is shared across tests.
 */
package com.ralvetro.gameserver.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.pg.stub.GameServerStub;
import com.ralvetro.bridge.ConnectionStateListener;
import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.gameserver.impl.PGConnectionOpener.ConnectionState;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PGConnectionOpenerTest {

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final ConnectionStateListener states = events::add;
    private GameServerStub server;
    private Context context;
    private NotificationMessageCenter center;
    private final PGConnectionOpener opener = PGConnectionOpener.getInstance();

    @Before
    public void setUp() throws Exception {
        server = GameServerStub.start(0);
        server.addPlayer("token-1");
        context = RuntimeEnvironment.getApplication();
        center = NotificationMessageCenter.getInstance(context);
        center.addObserver(states);
        authorize("token-1", server.port());
    }

    @After
    public void tearDown() throws Exception {
        opener.terminateConnector();
        center.removeObserver(states);
        PGConnectionUtils.getInstance(context).setSliderAuthorize(null);
        server.stop();
    }

    private void authorize(String token, int port) {
        PGConnectionUtils.getInstance(context).setSliderAuthorize(new SliderAuthorize.Builder()
                .ssoSecureToken(token).sliderGameServerIP("127.0.0.1").sliderGameServerPort("" + port).build());
    }

    private Object next() throws InterruptedException {
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void refusedConnectionIsReportedAndLeavesTheOpenerReady() throws Exception {
        // Starting and then stopping a stub yields a port on which nothing is listening.
        GameServerStub closed = GameServerStub.start(0);
        int port = closed.port();
        closed.stop();
        authorize("token-1", port);
        opener.initiatePGConnection(center, context);
        assertEquals(ConnectionState.CONNECTING, next());
        // A refused connection is reported as CONNECTION_FAILED, and no login is sent.
        assertEquals(ConnectionState.CONNECTION_FAILED, next());
        assertFalse(opener.isLoginSent);

        // The same opener connects on a second attempt, which shows the failed attempt left it
        // ready to try again.
        authorize("token-1", server.port());
        opener.initiatePGConnection(center, context);
        assertEquals(ConnectionState.CONNECTING, next());
        assertEquals(ConnectionState.CONNECTED, next());
    }

    @Test
    public void unknownTokenFailsTheLogin() throws Exception {
        // The stub knows only token-1, so the socket connects but the login is rejected.
        authorize("nobody", server.port());
        opener.initiatePGConnection(center, context);
        assertEquals(ConnectionState.CONNECTING, next());
        assertEquals(ConnectionState.CONNECTED, next());
        assertEquals(ConnectionState.LOGIN_FAILED, next());
    }
}
