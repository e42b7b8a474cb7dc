/*
 * Sends one HTTP request per PosApiRequest on the shared SessionManager executor and returns the
 * outcome through the request's onSuccess or onFailure. Connection settings are copied from
 * SessionManager when the client is built, and each blocking connection call is bracketed by
 * ConnectionHelper hooks.
 */
package com.pos.gvc.gvclibrary;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import session.SessionManager;

import network.ConnectionHelper;

/**
 * Drive the HTTP requests based on values passed in to the passed in request object.
 */
public class PosApiClient {

	public String baseUrl;

	public String accessId;

	public Executor executor;


	/**
	 * initialiseUrls runs before the fields are read, so each new client sees the current base
	 * URL, access id and executor.
	 */
	public PosApiClient() {
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.initialiseUrls();
		baseUrl = sessionManager.baseUrl;
		accessId = sessionManager.accessId;
		executor = sessionManager.executor;
	}

	/**
	 * Returns at once; the request and its callbacks run on the executor thread.
	 */
	public void execute(final PosApiRequest req) {
		executor.execute(new Runnable() {
			public void run() {
				performRequest(req);
			}
		});
	}

	/**
	 * The contains check accepts values with parameters, e.g. "application/json; charset=utf-8";
	 * the equalsIgnoreCase check adds an exact match in another case, e.g. "APPLICATION/JSON".
	 */
	public final boolean isJsonContentType(String contentType) {
		return contentType != null && (contentType.contains("application/json") || contentType.equalsIgnoreCase("application/json"));
	}

	public final void performRequest(PosApiRequest req) {
		String method = req.requestMethod;
		String uri = req.getUri();

		String response = null;
		int responseCode = -1;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(baseUrl + uri);
			conn = (HttpURLConnection) url.openConnection();
			int timeout = 20 * 1000;
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setAllowUserInteraction(false);
			conn.setUseCaches(false);

			conn.setRequestMethod(method);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("x-bwin-accessId", accessId);

			Map headers = req.headers;
			if (headers != null) {
				// Caller headers are set after Accept and the access id header, so one with the
				// same name replaces them.
				for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
					conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());

				}
			}

			if (method.equals("POST") || method.equals("PUT")) {
				String requestContent = req.requestContent;
				if (requestContent != null) {
					conn.setRequestProperty("Content-Type", "application/json");
					// Content-Length counts bytes in the platform default charset, the same bytes
					// written below.
					byte[] requestBytes = requestContent.getBytes();
					conn.setRequestProperty("Content-Length", String.valueOf(requestBytes.length));
					conn.setDoOutput(true);

					ConnectionHelper.beforeCall(conn);
					OutputStream os;
					try {
						os = conn.getOutputStream();
						ConnectionHelper.afterOutputStream(conn);
					} catch (IOException e) {
						ConnectionHelper.onCallFailed(conn, e);
						throw e;
					}
					os.write(requestBytes);
					os.close();
				}
			}

			ConnectionHelper.beforeCall(conn);
			try {
				responseCode = conn.getResponseCode();
				ConnectionHelper.afterCall(conn);
			} catch (IOException e) {
				ConnectionHelper.onCallFailed(conn, e);
				throw e;
			}

			// A 403 counts as authorized, so a 403 with a non-empty JSON body reaches onSuccess.
			boolean isAuthorized = responseCode == 200 || responseCode == 403;

			ConnectionHelper.beforeCall(conn);
			String contentType;
			try {
				contentType = conn.getContentType();
				ConnectionHelper.afterCall(conn);
			} catch (IOException e) {
				ConnectionHelper.onCallFailed(conn, e);
				throw e;
			}

			boolean isJsonContentType = isJsonContentType(contentType);

			InputStream is = null;
			// Only 200 reads the normal stream and 400, 403 and 500 the error stream; any other
			// code, e.g. 404, leaves the response null and goes to onFailure with that code.
			if (responseCode == 200) {
				is = ConnectionHelper.getInputStream(conn);
			} else if (responseCode == 403 || responseCode == 400 || responseCode == 500) {
				is = ConnectionHelper.getErrorStream(conn);
			}
			byte[] responseArray = null;
			if (is != null) {
				responseArray = Utils.readBytes(is);
			}
			response = (responseArray != null && responseArray.length > 0) ? new String(responseArray) : null;
			if (isAuthorized && !Utils.isEmpty(response) && isJsonContentType) {
				req.onSuccess(response);
			} else {
				req.onFailure(responseCode, response);
			}

		} catch (IOException e) {
			// Any I/O failure, including those rethrown after onCallFailed, is reported as code -1
			// with no body.
			e.printStackTrace();
			req.onFailure(-1, null);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}


}
