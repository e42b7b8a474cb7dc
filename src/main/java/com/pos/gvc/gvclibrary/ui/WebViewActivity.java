/*
 * Builds its layout in code: a fixed-height header strip above a WebView that takes the remaining
 * height. The page URL is the SessionManager base URL joined to the requestContent extra. It is
 * loaded with an x-session-id header when a login result exists, and with no extra headers
 * otherwise.
 */
package com.pos.gvc.gvclibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import session.LoginResult;
import session.SessionManager;

/**
 * Shows a POS page (the extra requestContent names it, e.g. post_login) under a header in the
 * extra header_color. The page ends it through PosApp.postMessage(code), which returns the code
 * as the MESSAGE extra.
 */
public class WebViewActivity extends Activity {

	public WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		View header = new View(this);
		// Falls back to a fixed colour when the caller sends no header_color.
		header.setBackgroundColor(getIntent().getIntExtra("header_color", 0xFF303F9F));
		// The header is 48 density-independent pixels tall, for example 96 physical pixels at
		// density 2.0.
		root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (48 * getResources().getDisplayMetrics().density)));
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "PosApp");
		// A height of 0 with weight 1 lets the WebView fill all the space left under the header.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		SessionManager sessionManager = SessionManager.getInstance();
		Map<String, String> headers = new HashMap<>();
		LoginResult login = sessionManager.getLoginResult();
		if (login != null)
			headers.put("x-session-id", login.sessionId);
		// Without a requestContent extra, getStringExtra returns null and the path ends in
		// "/null".
		webView.loadUrl(sessionManager.baseUrl + "/" + getIntent().getStringExtra("requestContent"), headers);
	}

	@JavascriptInterface
	public void postMessage(final int message) {
		// Bridge calls arrive off the UI thread, so setting the result and finishing are posted
		// back to it.
		runOnUiThread(new Runnable() {
			public void run() {
				setResult(RESULT_OK, new Intent().putExtra("MESSAGE", message));
				finish();
			}
		});
	}
}
