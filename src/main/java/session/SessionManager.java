package session;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the POS API settings and the current session, login result and profile.
 * The settings are the system properties pos.api.url (base URL) and pos.api.accessId.
 */
public class SessionManager {

	private static final SessionManager instance = new SessionManager();

	public String baseUrl;
	public String accessId;
	public final Executor executor = Executors.newCachedThreadPool();

	private SessionInfo session;
	private LoginResult loginResult;
	private AccountInfo profile;

	public static SessionManager getInstance() {
		return instance;
	}

	/**
	 * Reads the settings; a value set earlier stays.
	 */
	public void initialiseUrls() {
		if (baseUrl == null)
			baseUrl = System.getProperty("pos.api.url");
		if (accessId == null)
			accessId = System.getProperty("pos.api.accessId", "");
	}

	public SessionInfo getSession() {
		return session;
	}

	public void setSession(SessionInfo session) {
		this.session = session;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}

	public AccountInfo getProfile() {
		return profile;
	}

	public void setProfile(AccountInfo profile) {
		this.profile = profile;
	}
}
