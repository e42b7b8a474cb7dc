package operations;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST /api/login with the host session's token and the user's language.
 */
public class LoginRequest extends LoginOperation {

	public LoginRequest(String token, String language, Listener listener) {
		super(listener);
		requestMethod = "POST";
		try {
			requestContent = new JSONObject().put("token", token).put("language", language).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String getUri() {
		return "/api/login";
	}
}
