/*
 * Fetches the player's profile. The constructor sends the session id of the LoginResult already
 * held in SessionManager as an x-session-id header. onSuccess parses playerName, playerId and
 * balance into an AccountInfo, stores it in SessionManager and posts it to the listener on the
 * main thread. A body with an errorCode, a body that is not JSON, or a failed call all go through
 * fail, which posts onFailure on the main thread.
 */
package operations;

import android.os.Handler;
import android.os.Looper;

import com.pos.gvc.gvclibrary.PosApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import session.AccountInfo;
import session.LoginResult;
import session.SessionManager;

/**
 * GET /api/profile for the session of the stored LoginResult. Stores the AccountInfo in
 * SessionManager and tells the listener on the main thread.
 */
public class ProfileOperation extends PosApiRequest {

	public interface Listener {
		void onSuccess(ProfileOperation op, AccountInfo result);

		void onFailure(ProfileOperation op, Integer errorCode);
	}

	private final Listener listener;

	public ProfileOperation(Listener listener) {
		this.listener = listener;
		LoginResult login = SessionManager.getInstance().getLoginResult();
		// With no stored login, no session header is set.
		if (login != null)
			headers = Collections.singletonMap("x-session-id", login.sessionId);
	}

	@Override
	public String getUri() {
		return "/api/profile";
	}

	@Override
	public void onSuccess(String response) {
		final AccountInfo info = new AccountInfo();
		try {
			JSONObject json = new JSONObject(response);
			if (json.has("errorCode")) {
				fail(json.getInt("errorCode"));
				return;
			}
			info.playerName = json.optString("playerName");
			info.playerId = json.optString("playerId");
			info.balance = json.optDouble("balance", 0);
		} catch (JSONException e) {
			// -1 marks a reply body that could not be parsed as JSON.
			fail(-1);
			return;
		}
		SessionManager.getInstance().setProfile(info);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onSuccess(ProfileOperation.this, info);
			}
		});
	}

	@Override
	public void onFailure(int responseCode, String response) {
		// Uses the login's rule: an errorCode in a JSON body takes precedence over the HTTP code,
		// and a null or non-JSON body keeps the HTTP code.
		fail(LoginOperation.errorCode(responseCode, response));
	}

	private void fail(final int code) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onFailure(ProfileOperation.this, code);
			}
		});
	}
}
