/*
 * Tests PosApiClient against a local MockWebServer by sending one shared PosApiRequest whose
 * callbacks write a text result into outcome. Setup points the SessionManager singleton at the
 * server and sets its accessId before the client is built. The answer helper queues one reply,
 * performs the request and reads outcome straight away, so each check depends on performRequest
 * calling back before it returns. The tests pin which status and Content-Type pairs reach
 * onSuccess or onFailure, what body each callback receives, and what a POST puts on the wire.
 */
package com.pos.gvc.gvclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PosApiClientTest {

    private final MockWebServer server = new MockWebServer();
    private PosApiClient client;
    /**
     * Each callback overwrites this field, so it holds only the result of the latest request.
     */
    private String outcome;

    /**
     * This one instance is shared by every test in the class; the POST test sets its method,
     * content and headers directly on it.
     */
    private final PosApiRequest request = new PosApiRequest() {
        public String getUri() {
            return "/api/x";
        }

        public void onSuccess(String response) {
            outcome = "success " + response;
        }

        public void onFailure(int responseCode, String response) {
            outcome = "failure " + responseCode + " " + response;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        SessionManager.getInstance().baseUrl = server.url("").toString().replaceAll("/$", "");
        SessionManager.getInstance().accessId = "acc-1";
        client = new PosApiClient();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String answer(int code, String type, String body) {
        MockResponse r = new MockResponse().setResponseCode(code).setBody(body);
        if (type != null)
            r.setHeader("Content-Type", type);
        server.enqueue(r);
        client.performRequest(request);
        return outcome;
    }

    @Test
    public void jsonOf200And403GoesToSuccess() {
        assertEquals("success {\"a\":1}", answer(200, "application/json; charset=utf-8", "{\"a\":1}"));
        // A 403 with a JSON body is expected to reach onSuccess just like a 200.
        assertEquals("success {\"errorCode\":600}", answer(403, "application/json", "{\"errorCode\":600}"));
    }

    @Test
    public void otherRepliesGoToFailureWithCodeAndBody() {
        assertEquals("failure 400 {\"e\":1}", answer(400, "application/json", "{\"e\":1}"));
        assertEquals("failure 500 oops", answer(500, "text/plain", "oops"));
        // For a 404 the failure callback is expected to get null in place of the JSON body.
        assertEquals("failure 404 null", answer(404, "application/json", "{\"e\":2}"));
        assertEquals("failure 200 <html/>", answer(200, "text/html", "<html/>"));
        // A 200 with a JSON type but an empty body is expected to go to failure with a null body.
        assertEquals("failure 200 null", answer(200, "application/json", ""));
    }

    @Test
    public void refusedConnectionGivesMinusOne() throws Exception {
        int port;
        // Binding port 0 gets a free port, and the socket is closed at once so nothing listens
        // there and the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // This replaces the client's own baseUrl field rather than the SessionManager value.
        client.baseUrl = "http://127.0.0.1:" + port;
        client.performRequest(request);
        assertEquals("failure -1 null", outcome);
    }

    @Test
    public void postSendsBodyAccessIdAndRequestHeaders() throws Exception {
        request.requestMethod = "POST";
        request.requestContent = "{\"token\":\"t\"}";
        request.headers = Collections.singletonMap("x-session-id", "s-1");
        answer(200, "application/json", "{}");
        RecordedRequest sent = server.takeRequest();
        // Only the method and the path are compared, so the protocol suffix is removed first.
        assertEquals("POST /api/x", sent.getRequestLine().replace(" HTTP/1.1", ""));
        assertEquals("{\"token\":\"t\"}", sent.getBody().readUtf8());
        assertEquals("application/json", sent.getHeader("Content-Type"));
        // OkHttp's toMultimap lowercases header names, so this matches any header whose name ends
        // in "-accessid" and carries the session's accessId, whatever its prefix or case.
        assertTrue(sent.getHeaders().toMultimap().entrySet().stream()
                .anyMatch(h -> h.getKey().endsWith("-accessid") && h.getValue().contains("acc-1")));
        assertEquals("s-1", sent.getHeader("x-session-id"));
        assertEquals("success {}", outcome);
    }
}
