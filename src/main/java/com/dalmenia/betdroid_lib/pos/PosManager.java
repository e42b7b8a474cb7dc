package com.dalmenia.betdroid_lib.pos;

import com.dalmenia.betdroid_lib.settings.BettingSettings;
import com.google.gson.Gson;
import com.pos.gvc.gvclibrary.PosApiClient;
import com.pos.gvc.gvclibrary.PosApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import session.LoginResult;
import session.SessionManager;

/**
 * The betting app's calls to the POS API for the logged-in session: the terms and conditions and
 * the user's settings. Each call runs on the session's executor and waits for the reply; a failed
 * call throws IOException.
 */
public class PosManager {

    private static PosManager instance;

    public static synchronized PosManager instance() {
        if (instance == null) {
            instance = new PosManager();
        }
        return instance;
    }

    /**
     * The terms and conditions text (GET /api/tac, reply {"content": ...}).
     */
    public String getTacContent() throws IOException {
        try {
            return call("GET", "/api/tac", null).getString("content");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Records that the user accepted the terms (POST /api/tac/accept).
     */
    public void acceptTac() throws IOException {
        call("POST", "/api/tac/accept", "{}");
    }

    /**
     * Stores the settings (POST /api/settings) and returns the API's "saved" answer.
     */
    public boolean setUserSettings(BettingSettings settings) throws IOException {
        return call("POST", "/api/settings", new Gson().toJson(settings)).optBoolean("saved", false);
    }

    private JSONObject call(String method, final String uri, String content) throws IOException {
        final String[] reply = new String[1];
        final int[] failure = new int[1];
        PosApiRequest request = new PosApiRequest() {
            @Override
            public String getUri() {
                return uri;
            }

            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(int responseCode, String response) {
                failure[0] = responseCode;
            }
        };
        request.requestMethod = method;
        request.requestContent = content;
        LoginResult login = SessionManager.getInstance().getLoginResult();
        if (login != null) {
            request.headers = Collections.singletonMap("x-session-id", login.sessionId);
        }
        // Off the calling thread (Android refuses network I/O on the main thread), on the
        // session's executor as PosApiClient.execute runs it; the caller waits for the answer.
        PosApiClient client = new PosApiClient();
        try {
            CompletableFuture.runAsync(() -> client.performRequest(request), client.executor).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException(e);
        }
        if (reply[0] == null) {
            throw new IOException("POS API " + uri + " failed with " + failure[0]);
        }
        try {
            JSONObject json = new JSONObject(reply[0]);
            // A refusal (e.g. 403 {"errorCode":655}, no session) arrives as a reply with an error code.
            if (json.has("errorCode")) throw new IOException("POS API " + uri + " refused with " + json.get("errorCode"));
            return json;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
