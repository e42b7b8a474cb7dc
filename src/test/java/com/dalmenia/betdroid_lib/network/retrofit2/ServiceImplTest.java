/*
 * Tests terms-and-conditions loading and acceptance, and the saving of user settings, through
 * ServiceImpl against an OkHttp MockWebServer. Responses are queued in order and served first in,
 * first out, so each call meets the next queued answer. Outcomes of the asynchronous calls reach
 * one listener that records them as strings in the order they arrive, after the main looper is
 * drained.
 */
package com.dalmenia.betdroid_lib.network.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.settings.BettingSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import session.LoginResult;
import session.SessionManager;

/** Terms and settings through PosManager against a POS API on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServiceImplTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Each listener call appends one entry here, so the test can check both what arrived and in
     * what order.
     */
    private final List<String> heard = new ArrayList<>();
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * The same Listener object serves both the loading and the accepting callbacks.
     */
    private final ServiceImpl service = new ServiceImpl(activity, new Listener());

    private class Listener implements TACResponseListener, TACAcceptResponseListener {
        public void onSuccess(String tacContent) { heard.add(tacContent); }
        public void onFailure(Exception e) { heard.add("failure"); }
        public void onAcceptSuccess() { heard.add("accepted"); }
        public void onAcceptFailure(Exception e) { heard.add("accept failure"); }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url("") ends in "/", which is stripped so that paths can be appended to the base
        // URL.
        SessionManager.getInstance().baseUrl = server.url("").toString().replaceAll("/$", "");
        LoginResult login = new LoginResult();
        // The session id "s-1" is what the request must carry in its x-session-id header.
        login.sessionId = "s-1";
        SessionManager.getInstance().setLoginResult(login);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The login result is cleared so that no session id leaks into later tests.
        SessionManager.getInstance().setLoginResult(null);
    }

    private void answer(int code, String body) {
        // Every answer is JSON with the given status code; queuing it is enough, because the
        // server replies in order.
        server.enqueue(new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body));
    }

    @Test
    public void termsAreLoadedAndAcceptedOrTheFailureIsReported() throws Exception {
        // Queue order: a successful load, a failed load, a successful accept, then an accept
        // refused with a 403.
        answer(200, "{\"content\":\"Play responsibly.\"}");
        answer(500, "{\"errorCode\":500}");
        answer(200, "{\"accepted\":true}");
        answer(403, "{\"errorCode\":655}");
        service.loadTACText();
        service.loadTACText();
        service.acceptTACText(activity);
        service.acceptTACText(activity);
        // Callbacks are delivered on the main thread, so the looper is drained before the recorded
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Play responsibly., failure, accepted, accept failure]", heard.toString());
        RecordedRequest request = server.takeRequest();
        // The first request is the terms GET, and it sends the session id in its header.
        assertEquals("GET /api/tac s-1", request.getMethod() + " " + request.getPath() + " " + request.getHeader("x-session-id"));
        // The second request, the failed GET, is skipped.
        server.takeRequest();
        assertEquals("POST /api/tac/accept", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
    }

    @Test
    public void setUserSettingsReturnsTheAnswerAndFalseOnAnError() throws Exception {
        answer(200, "{\"saved\":true}");
        answer(500, "{\"errorCode\":1}");
        // The settings are sent wrapped in a "settings" object, as the body assertion shows.
        BettingSettings settings = new BettingSettings().set("oddsFormat", "decimal");
        assertTrue(service.setUserSettings(settings));
        assertEquals("{\"settings\":{\"oddsFormat\":\"decimal\"}}", server.takeRequest().getBody().readUtf8());
        // A 500 answer makes setUserSettings return false instead of throwing.
        assertFalse(service.setUserSettings(settings));
    }
}
