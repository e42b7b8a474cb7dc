package session;

/**
 * The reply to a login. code is 0 when the login needs no further step.
 */
public class LoginResult {
	public int code;
	public String userId, username, sessionId, region, accessId, currency, country;
}
