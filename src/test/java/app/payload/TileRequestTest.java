/*
 * Exercises TileRequestBuilder against a local MockWebServer: the built request is an HttpRequest
 * wrapping a URL connection, sent as a PUT to the key's tiles path with the AppInfo values as
 * query parameters. The builder keeps the resolved tiles URL in cachedUrlPair and builds a new
 * pair only when AppInfo.key changes.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import http.HttpRequestBase;
import http.HttpRequestFactory;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileRequestTest {
	@Test
	public void tileRequestIsSentWithItsMethodTimeoutsHeadersAndParameters() throws Exception {
		try (MockWebServer server = new MockWebServer()) {
			server.enqueue(new MockResponse().setResponseCode(201).setBody("stored"));
			server.start();
			AppInfo appInfo = new AppInfo("abc", "My App", "com.example.app");
			TileRequestBuilder builder = new TileRequestBuilder(null, null, server.url("/v1/").url(), appInfo,
					new HttpRequestFactory());

			HttpRequestBase request = builder.buildTileRequest();
			try (OutputStream out = request.getOutputStream()) {
				out.write("tile-bytes".getBytes("UTF-8"));
			}
			// The 201 code and the "stored" body come from the response queued above.
			assertEquals(201, request.getResponseCode());
			try (InputStream in = request.getInputStream()) {
				assertEquals("stored", new String(in.readAllBytes(), "UTF-8"));
			}
			HttpRequest http = (HttpRequest) request;
			assertSame(http.connection, http.getConnection());
			// Both timeouts are 30000 ms on the wrapped connection, and getConnection returns that
			// same connection object.
			assertEquals(30000, http.connection.getConnectTimeout());
			assertEquals(30000, http.connection.getReadTimeout());

			RecordedRequest recorded = server.takeRequest();
			assertEquals("PUT", recorded.getMethod());
			// The base ends in "/v1/", so the key and "tiles" go beneath it; the space in the app
			// name is encoded as "+".
			assertEquals("/v1/abc/tiles?ky=abc&an=My+App&osn=Android&bid=com.example.app&cap=s%3A1%2Cf%3A1",
					recorded.getPath());
			assertEquals("tile-bytes", recorded.getBody().readUtf8());
		}
	}

	@Test
	public void tilesUrlIsRebuiltOnlyWhenTheKeyChanges() throws Exception {
		AppInfo appInfo = new AppInfo("abc", "App", "bid");
		TileRequestBuilder builder = new TileRequestBuilder(null, null, new URL("http://127.0.0.1/v1"), appInfo,
				new HttpRequestFactory());
		builder.buildTileRequest();
		Object pair = builder.cachedUrlPair;
		// The key is unchanged, so the same cached pair object is reused.
		builder.buildTileRequest();
		assertSame(pair, builder.cachedUrlPair);
		appInfo.key = "xyz";
		builder.buildTileRequest();
		assertNotSame(pair, builder.cachedUrlPair);
		// This base has no trailing slash, so "v1" is replaced by the key rather than kept, as
		// relative URL resolution does; second holds the resolved URL.
		assertEquals("http://127.0.0.1/xyz/tiles", builder.cachedUrlPair.second.toString());
	}
}
