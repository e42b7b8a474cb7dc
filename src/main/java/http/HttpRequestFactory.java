package http;

import app.payload.HttpRequest;

/**
 * Makes a new, unopened request over HttpURLConnection for each call.
 */
public class HttpRequestFactory {
	public HttpRequestBase create() {
		return new HttpRequest();
	}
}
