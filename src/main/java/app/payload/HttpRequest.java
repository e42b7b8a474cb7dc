/*
 * Adapts HttpURLConnection to HttpRequestBase. The first getConnection call opens the connection
 * from the URL and applies the read and connect timeouts, the method and every value of every
 * header. Later calls, including those behind the stream and response-code methods, reuse it, so
 * URL, method, timeouts and headers must be set before the first of those calls.
 */
package app.payload;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import http.HttpRequestBase;

public final class HttpRequest extends HttpRequestBase {
	public HttpURLConnection connection;

	@Override
	public final InputStream getInputStream() throws IOException {
		return this.getConnection().getInputStream();
	}

	@Override
	public final OutputStream getOutputStream() throws IOException {
		HttpURLConnection connection = this.getConnection();
		// HttpURLConnection allows a request body only after setDoOutput(true).
		connection.setDoOutput(true);
		return connection.getOutputStream();
	}

	@Override
	public final int getResponseCode() throws IOException {
		return this.getConnection().getResponseCode();
	}

	public final synchronized HttpURLConnection getConnection() throws IOException {
		if (this.connection == null) {
			this.connection = (HttpURLConnection) this.getUrl().openConnection();
			this.connection.setReadTimeout(this.getReadTimeout());
			this.connection.setConnectTimeout(this.getConnectTimeout());
			this.connection.setRequestMethod(this.getMethod());
			Iterator entries = this.getHeaders().entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				Iterator values = ((List) entry.getValue()).iterator();

				while (values.hasNext()) {
					String value = (String) values.next();
					this.connection.addRequestProperty((String) entry.getKey(), value);
				}
			}
		}

		return this.connection;
	}
}
