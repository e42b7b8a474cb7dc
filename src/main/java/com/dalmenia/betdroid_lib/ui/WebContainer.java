package com.dalmenia.betdroid_lib.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalmenia.betdroid_lib.wrapper_handler.GPayAvailabilityHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GPayPaymentHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web page's container: the page posts its events to messageFromWeb (as the "nativeApp"
 * JavaScript object) and the app answers through sendMessage.
 */
public class WebContainer {

    private final WebView webView;
    private final GPayAvailabilityHandler gPayAvailabilityHandler;
    private final GPayPaymentHandler gPayPaymentHandler;

    public WebContainer(WebView webView, GPayAvailabilityHandler gPayAvailabilityHandler, GPayPaymentHandler gPayPaymentHandler) {
        this.webView = webView;
        this.gPayAvailabilityHandler = gPayAvailabilityHandler;
        this.gPayPaymentHandler = gPayPaymentHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "nativeApp");
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Hands a JSON event to the page's messageFromNative function.
     */
    public void sendMessage(String data) {
        // The page calls in on its own thread; the web view is only touched on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript("messageFromNative(" + data + ");", null));
    }

    @JavascriptInterface
    public void messageFromWeb(String data) {
        try {
            JSONObject event = new JSONObject(data);
            gPayAvailabilityHandler.messageFromWeb(event);
            gPayPaymentHandler.messageFromWeb(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
