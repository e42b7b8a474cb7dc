/*
 * Stand-in for the realtime message server, for tests and the start: okhttp's MockWebServer on
 * 127.0.0.1 upgrades every request to a WebSocket, answers each connect message with a new
 * session id and each ping with the same ping, echoes a client's close code without a reason,
 * and queues every message a client sends.
 */
package com.brabelio.rtms.client;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class LocalRtmServer {

    public final MockWebServer server = new MockWebServer();
    /** Every message a client sent, oldest first. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private volatile WebSocket socket;
    private int sessions;

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
            if (text.contains("\"method\":\"connect\"")) {
                webSocket.send("{\"method\":\"connect\",\"params\":{\"session\":\"session-" + (++sessions) + "\"}}");
            } else if (text.contains("\"method\":\"ping\"")) {
                webSocket.send(text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }
    };

    /** Starts on a free port and returns the URL for SliderAuthorize's rtmsServerURL. */
    public String start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(listener);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "ws://127.0.0.1:" + server.getPort() + "/rtm";
    }

    /** Next message a client sent, or null after 5 s. */
    public String next() throws InterruptedException {
        return received.poll(5, TimeUnit.SECONDS);
    }

    /** Sends a notify message on the latest socket; payloadJson is a JSON object. */
    public void notify(String type, String eventId, boolean privileged, String payloadJson) {
        socket.send("{\"method\":\"notify\",\"params\":{\"type\":\"" + type + "\",\"eventId\":\"" + eventId
                + "\",\"privileged\":" + privileged + ",\"payload\":" + payloadJson + "}}");
    }

    public void close(int code, String reason) {
        socket.close(code, reason);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
