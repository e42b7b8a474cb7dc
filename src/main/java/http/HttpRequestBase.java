/*
 * Holds a request's settings for subclasses that open the connection and supply its streams and
 * response code. Parameters are not sent in a body; getUrl adds them to the URL's query string
 * each time it is called.
 */
package http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's URL, method, timeouts, headers and parameters. The parameters go into the URL's
 * query string, after any query the URL already has.
 */
public abstract class HttpRequestBase {
	private URL url;
	private String method = "GET";
	private int connectTimeout;
	private int readTimeout;
	private final Map headers = new LinkedHashMap();
	/**
	 * Insertion-ordered: adding a name again replaces its value but keeps its first position.
	 */
	private final Map parameters = new LinkedHashMap();

	public abstract InputStream getInputStream() throws IOException;

	public abstract OutputStream getOutputStream() throws IOException;

	public abstract int getResponseCode() throws IOException;

	public URL getUrl() throws MalformedURLException {
		// With no parameters, the stored URL is returned unchanged.
		if (this.parameters.isEmpty()) {
			return this.url;
		}
		StringBuilder query = new StringBuilder();
		try {
			for (Object item : this.parameters.entrySet()) {
				Map.Entry entry = (Map.Entry) item;
				// Names and values are form-encoded as UTF-8, so a space becomes '+'. Values must
				// be Strings, because of the cast.
				query.append(query.length() == 0 ? "" : "&")
						.append(URLEncoder.encode((String) entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this wrapping only satisfies the checked
			// exception.
			throw new IllegalStateException(e);
		}
		String base = this.url.toString();
		// If the URL's query is a=1 and parameter b is "x y", the URL ends in ?a=1&b=x+y; a URL
		// with no query ends in ?b=x+y.
		return new URL(base + (this.url.getQuery() == null ? "?" : "&") + query);
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public String getMethod() {
		return this.method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getConnectTimeout() {
		return this.connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return this.readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/** Header names to their lists of values. */
	public Map getHeaders() {
		return this.headers;
	}

	public void addParameter(String name, String value) {
		this.parameters.put(name, value);
	}
}
