package session;

/**
 * The host app's session: its token logs the user in to the POS API.
 */
public class SessionInfo {

	private final String token;

	public SessionInfo(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
