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
    private final List<String> heard = new ArrayList<>();
    private ServiceImpl service;

    private class Listener implements TACResponseListener, TACAcceptResponseListener {
        public void onSuccess(String tacContent) {
            heard.add("terms: " + tacContent);
        }

        public void onFailure(Exception e) {
            heard.add("failure");
        }

        public void onAcceptSuccess() {
            heard.add("accepted");
        }

        public void onAcceptFailure(Exception e) {
            heard.add("accept failure");
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        SessionManager.getInstance().baseUrl = server.url("").toString().replaceAll("/$", "");
        LoginResult login = new LoginResult();
        login.sessionId = "s-1";
        SessionManager.getInstance().setLoginResult(login);
        service = new ServiceImpl(Robolectric.buildActivity(FragmentActivity.class).get(), new Listener());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        SessionManager.getInstance().setLoginResult(null);
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadTACTextGivesTheTermsOrTheFailure() throws Exception {
        server.enqueue(json(200, "{\"content\":\"Play responsibly.\"}"));
        server.enqueue(json(500, "{\"errorCode\":500}"));
        service.loadTACText();
        idle();
        RecordedRequest request = server.takeRequest();
        assertEquals("GET /api/tac", request.getMethod() + " " + request.getPath());
        assertEquals("s-1", request.getHeader("x-session-id"));
        service.loadTACText();
        idle();
        assertEquals("[terms: Play responsibly., failure]", heard.toString());
    }

    @Test
    public void acceptTACTextReachesOnAcceptSuccessOrFailure() throws Exception {
        server.enqueue(json(200, "{\"accepted\":true}"));
        server.enqueue(json(403, ""));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        service.acceptTACText(activity);
        idle();
        assertEquals("POST /api/tac/accept", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        service.acceptTACText(activity);
        idle();
        assertEquals("[accepted, accept failure]", heard.toString());
    }

    @Test
    public void setUserSettingsReturnsTheAnswerAndFalseOnAnError() throws Exception {
        server.enqueue(json(200, "{\"saved\":true}"));
        server.enqueue(json(200, "{\"saved\":false}"));
        server.enqueue(json(500, "{\"errorCode\":1}"));
        BettingSettings settings = new BettingSettings().set("oddsFormat", "decimal");
        assertTrue(service.setUserSettings(settings));
        assertEquals("{\"settings\":{\"oddsFormat\":\"decimal\"}}", server.takeRequest().getBody().readUtf8());
        assertFalse(service.setUserSettings(settings));
        assertFalse(service.setUserSettings(settings));
    }
}
