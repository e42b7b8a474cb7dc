package app.payload;

/**
 * The app key, app name and bundle id sent with each tile request. The key may change later.
 */
public final class AppInfo {
	public String key;
	public final String appName;
	public final String bundleId;

	public AppInfo(String key, String appName, String bundleId) {
		this.key = key;
		this.appName = appName;
		this.bundleId = bundleId;
	}
}
