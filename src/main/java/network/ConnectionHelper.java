/*
 * Times and logs blocking HttpURLConnection calls on each thread. beforeCall stores a start time;
 * afterOutputStream, afterCall and onCallFailed then log the method, the URL and the milliseconds
 * since that start, at verbose level or, for a failure, at warning level. The two stream getters
 * hand back the connection's own streams unchanged.
 */
package network;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Wraps each blocking call on a connection and logs how long it took or why it failed.
 */
public class ConnectionHelper {

	private static final String TAG = "ConnectionHelper";

	/**
	 * Thread-local, so each thread times its own call; a later call should run on the thread that
	 * called beforeCall.
	 */
	private static final ThreadLocal<Long> started = new ThreadLocal<>();

	public static void beforeCall(HttpURLConnection conn) {
		started.set(System.currentTimeMillis());
	}

	public static void afterOutputStream(HttpURLConnection conn) {
		Log.v(TAG, conn.getRequestMethod() + " " + conn.getURL() + " sending after " + elapsed() + " ms");
	}

	public static void afterCall(HttpURLConnection conn) throws IOException {
		// getResponseCode can throw IOException, which is why afterCall declares it.
		Log.v(TAG, conn.getRequestMethod() + " " + conn.getURL() + " -> " + conn.getResponseCode() + " in " + elapsed() + " ms");
	}

	public static void onCallFailed(HttpURLConnection conn, IOException e) {
		Log.w(TAG, conn.getRequestMethod() + " " + conn.getURL() + " failed after " + elapsed() + " ms: " + e);
	}

	public static InputStream getInputStream(HttpURLConnection conn) throws IOException {
		return conn.getInputStream();
	}

	public static InputStream getErrorStream(HttpURLConnection conn) {
		return conn.getErrorStream();
	}

	private static long elapsed() {
		Long start = started.get();
		// With no beforeCall on this thread the start is null and the elapsed time reads 0 instead
		// of failing on unboxing.
		return start == null ? 0 : System.currentTimeMillis() - start;
	}
}
