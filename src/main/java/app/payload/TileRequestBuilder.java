/*
 * Builds PUT requests to the tiles URL for the current app key, and applyDefaults stamps each
 * request with 30-second connect and read timeouts and five parameters. The resolved URL is cached
 * with the key it was built from and rebuilt only when appInfo.key changes, while each call still
 * gets a new request from the factory.
 */
package app.payload;

import android.util.Pair;

import java.net.MalformedURLException;
import java.net.URL;

import http.HttpRequestBase;
import http.HttpRequestFactory;

// 负责构建 HTTP 请求，并使用默认配置进行设置
public final class TileRequestBuilder {
	public final URL dataUrl;
	public URL tilesBaseUrl;
	public final URL statsUrl;
	public final HttpRequestFactory connectionFactory;
	public Pair cachedUrlPair = null;
	public AppInfo appInfo;

	public TileRequestBuilder(URL dataUrl, URL statsUrl, URL tilesBaseUrl, AppInfo appInfo, HttpRequestFactory connectionFactory) {
		this.dataUrl = dataUrl;
		this.tilesBaseUrl = tilesBaseUrl;
		this.statsUrl = statsUrl;
		this.connectionFactory = connectionFactory;
		this.appInfo = appInfo;
	}

	public final HttpRequestBase buildTileRequest() throws MalformedURLException {
		Object tilesUrl = null;
		String currentAppKey = this.appInfo.key;
		Pair cachedUrlPair = this.cachedUrlPair;
		if (cachedUrlPair != null && ((String) cachedUrlPair.first).equals(currentAppKey)) {
			tilesUrl = cachedUrlPair.second;
		} else {
			// Relative resolution: a base ending in /v1/ with key K gives /v1/K/tiles, but a base
			// ending in /v1 drops that segment and gives /K/tiles.
			tilesUrl = new URL(this.tilesBaseUrl, String.format("%s/tiles", currentAppKey));
			this.cachedUrlPair = new Pair(currentAppKey, tilesUrl);
		}

		HttpRequestBase request = this.connectionFactory.create();
		request.setUrl((URL) tilesUrl);
		request.setMethod("PUT");
		return this.applyDefaults(request);
	}

	public final HttpRequestBase applyDefaults(HttpRequestBase request) {
		request.setConnectTimeout(30000);
		request.setReadTimeout(30000);
		request.addParameter("ky", appInfo.key);
		request.addParameter("an", appInfo.appName);
		request.addParameter("osn", "Android");
		request.addParameter("bid", appInfo.bundleId);
		request.addParameter("cap", "s:1,f:1");
		return request;
	}
}
