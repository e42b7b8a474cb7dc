/*
 * Drives RTMClient against LocalRtmServer, a local server that records every message the client
 * sends, returned in order by next(), and that can push notifications or close the connection with
 * a code. Listener callbacks arrive on other threads, so each one is turned into a string and
 * queued in events, and the tests wait on that queue. The server names sessions session-1,
 * session-2 and so on, one per connect, which shows whether a new connection was made.
 */
package com.brabelio.rtms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RTMClientTest {

    private static final Map<String, Object> PARAMS = Collections.singletonMap("ssoToken", "t1");
    private static final String CONNECT = "{\"method\":\"connect\",\"params\":{\"ssoToken\":\"t1\"}}";

    /**
     * Started in setUp, where its address goes into RTMOptions, and shut down after each test.
     */
    private final LocalRtmServer server = new LocalRtmServer();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private RTMClient client;

    @Before
    public void setUp() throws Exception {
        client = RTMClient.CREATOR.create(new RTMOptions(server.start()), new RTMClientListener() {
            public void onConnected(RTMClient c, String sessionId) { events.add("connected " + sessionId); }
            public void onClosed(RTMClient c, CloseReason reason) { events.add("closed " + reason); }
            public void onNotification(RTMClient c, Notification n) {
                events.add("notify " + n.getType() + " " + n.getEventId() + " " + n.getPayload());
            }
            public void onLog(RTMClient c, LogEntry entry) { }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to five seconds; a null result means the expected callback never came.
     */
    private String event() throws InterruptedException {
        return events.poll(5, TimeUnit.SECONDS);
    }

    /**
     * After a connect the server must first see the connect message with the params, and the
     * listener must then report the new session id.
     */
    private void connect(String session) throws InterruptedException {
        client.connect(PARAMS);
        assertEquals(CONNECT, server.next());
        assertEquals("connected " + session, event());
    }

    @Test
    public void connectSendsParamsThenEarlierTagsAndReportsTheSession() throws Exception {
        // A subscribe made before any connection is held back and sent right after the connect
        // message.
        client.subscribe(new String[]{"WIN_LOSS"});
        client.connect(PARAMS);
        assertEquals(CONNECT, server.next());
        assertEquals("{\"method\":\"subscribe\",\"params\":{\"tags\":[\"WIN_LOSS\"]}}", server.next());
        assertEquals("connected session-1", event());
    }

    @Test
    public void subscribeAndUnsubscribeSendOnlyChangedTags() throws Exception {
        connect("session-1");
        client.subscribe(new String[]{"A"});
        // A is already subscribed, so only B goes out; unsubscribing B and C sends only B, because
        // C was never subscribed.
        client.subscribe(new String[]{"A", "B"});
        client.unsubscribe(new String[]{"B", "C"});
        assertEquals("{\"method\":\"subscribe\",\"params\":{\"tags\":[\"A\"]}}", server.next());
        assertEquals("{\"method\":\"subscribe\",\"params\":{\"tags\":[\"B\"]}}", server.next());
        assertEquals("{\"method\":\"unsubscribe\",\"params\":{\"tags\":[\"B\"]}}", server.next());
    }

    @Test
    public void notifyIsDeliveredOnceAndAcknowledgedWhenPrivileged() throws Exception {
        connect("session-1");
        // e1 is sent twice with the privileged flag true, and e2 once with it false.
        server.notify("WIN_LOSS", "e1", true, "{\"gameVarName\":\"roulette\"}");
        server.notify("WIN_LOSS", "e1", true, "{\"gameVarName\":\"roulette\"}");
        server.notify("BALANCE", "e2", false, "{}");
        // Callbacks run on separate coroutines, so their order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("notify WIN_LOSS e1 {\"gameVarName\":\"roulette\"}", "notify BALANCE e2 {}")),
                new HashSet<>(Arrays.asList(event(), event())));
        // Only e1 is acknowledged, and only once; neither the duplicate nor the unprivileged e2
        // produces an acknowledge.
        assertEquals("{\"method\":\"acknowledge\",\"params\":{\"eventId\":\"e1\"}}", server.next());
        // Nothing more reaches the listener or the server within 300 ms, so the repeated e1 was
        // dropped.
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
        assertNull(server.received.poll(300, TimeUnit.MILLISECONDS));
    }

    private static long healthTimers() {
        // Counts the live threads named rtm-health-timer.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("rtm-health-timer")).count();
    }

    @Test
    public void connectingAgainOnAnOpenSessionKeepsOneHealthCheck() throws Exception {
        connect("session-1");
        long timers = healthTimers();
        connect("session-2");
        // The old timer thread can take a moment to end, so this waits up to 100 times at 20 ms
        // for the count to fall back.
        for (int i = 0; i < 100 && healthTimers() > timers; i++) Thread.sleep(20);
        assertTrue(healthTimers() <= timers);
    }

    @Test
    public void closeFromTheClientIsAClientLogout() throws Exception {
        connect("session-1");
        client.close();
        // A close started by the client is reported as REASON_CLIENT_LOGOUT.
        assertEquals("closed REASON_CLIENT_LOGOUT", event());
    }

    @Test
    public void serverCloseCodesEndOrRenewTheSession() throws Exception {
        connect("session-1");
        // Close code 4003 ends the session as an authentication failure.
        server.close(4003, "denied");
        assertEquals("closed REASON_AUTH_FAILURE", event());

        connect("session-2");
        // Close code 1000 makes the client connect again by itself.
        server.close(1000, "restart");
        // Reconnects with the same params, without telling the listener of the close.
        assertEquals(CONNECT, server.next());
        assertEquals("connected session-3", event());

        // Close code 4004 ends the session as a server logout.
        server.close(4004, "logged out elsewhere");
        assertEquals("closed REASON_SERVER_LOGOUT", event());
    }

    @Test
    public void eventHistoryForgetsTheOldestIdBeyondItsCount() {
        // Holds at most two ids. Traced: a is new, so true; a again is a duplicate, so false; b
        // and c then push a out, so a is new again; c is still among the last two, so false.
        EventHistory history = new EventHistory(2);
        assertTrue(history.push("a"));
        assertFalse(history.push("a"));
        history.push("b");
        history.push("c");
        assertTrue(history.push("a"));
        assertFalse(history.push("c"));
    }
}
