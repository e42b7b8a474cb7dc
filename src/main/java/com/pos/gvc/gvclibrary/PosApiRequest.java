package com.pos.gvc.gvclibrary;

import java.util.Map;

/**
 * One call to the POS API: PosApiClient sends it and hands the reply to onSuccess or onFailure.
 */
public abstract class PosApiRequest {

	public String requestMethod = "GET";

	public Map headers;

	public String requestContent;

	public abstract String getUri();

	public abstract void onSuccess(String response);

	public abstract void onFailure(int responseCode, String response);
}
