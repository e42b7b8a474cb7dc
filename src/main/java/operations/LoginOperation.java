package operations;

import android.os.Handler;
import android.os.Looper;

import com.pos.gvc.gvclibrary.PosApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import session.LoginResult;
import session.SessionManager;

/**
 * Parses the login reply, stores the LoginResult in SessionManager and tells the listener on the
 * main thread. A reply with an errorCode, or a failed call, reaches onFailure with that code.
 */
public abstract class LoginOperation extends PosApiRequest {

	public interface Listener {
		void onFailure(LoginOperation op, Integer errorCode);

		void onSuccess(LoginOperation op, LoginResult result);
	}

	private final Listener listener;

	protected LoginOperation(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		final LoginResult result = new LoginResult();
		try {
			JSONObject json = new JSONObject(response);
			if (json.has("errorCode")) {
				fail(json.getInt("errorCode"));
				return;
			}
			result.code = json.optInt("code", 0);
			result.userId = json.optString("userId");
			result.username = json.optString("username");
			result.sessionId = json.optString("sessionId");
			result.region = json.optString("region");
			result.accessId = json.optString("accessId");
			result.currency = json.optString("currency");
			result.country = json.optString("country");
		} catch (JSONException e) {
			fail(-1);
			return;
		}
		SessionManager.getInstance().setLoginResult(result);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onSuccess(LoginOperation.this, result);
			}
		});
	}

	@Override
	public void onFailure(int responseCode, String response) {
		fail(errorCode(responseCode, response));
	}

	private void fail(final int code) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onFailure(LoginOperation.this, code);
			}
		});
	}

	/**
	 * The errorCode of a JSON error body, else the HTTP code (-1 when the call failed).
	 */
	public static int errorCode(int responseCode, String response) {
		try {
			return response == null ? responseCode : new JSONObject(response).optInt("errorCode", responseCode);
		} catch (JSONException e) {
			return responseCode;
		}
	}
}
