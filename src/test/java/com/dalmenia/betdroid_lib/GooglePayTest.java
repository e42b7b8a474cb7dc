/*
 * Feeds event JSON to the home screen's web container as the page would post it, then checks what
 * script the app evaluates back into the WebView and which activity it starts for a result.
 * Availability and payment requests start GpayActivity, and its result is handed back to the home
 * activity. The app's answer to the page is read from the WebView shadow as the last evaluated
 * script. The shared AppConfig feature config is expected to have gpay enabled.
 */
package com.dalmenia.betdroid_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.ivy.lib_googlePay.ui.GpayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** The web page's Google Pay events, as the page posts them to the home screen's web container. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    private static final String NOT_ALLOWED = "messageFromNative({\"eventName\":\"gPayAvailabilityStatus\",\"parameters\":{\"gpayAllowed\":false}});";
    /**
     * Built through setup, so the activity is created, started and resumed before each test.
     */
    private final HomeActivityWrapper activity = Robolectric.buildActivity(HomeActivityWrapper.class).setup().get();

    /** What the page was last sent, without blanks, or null. */
    private String fromWeb(String event) {
        activity.webContainer.messageFromWeb(event);
        shadowOf(Looper.getMainLooper()).idle();
        return pageLastSent();
    }

    /** The Google Pay stand-in's answer to the request the app started under requestCode, handed back to the app. */
    private Boolean gpayAnswer(int requestCode, String extra) {
        // The request code shows which request started GpayActivity: 1000 for availability, 1001
        // for payment.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        GpayActivity gpay = Robolectric.buildActivity(GpayActivity.class, started.intent).setup().get();
        // In this test environment GpayActivity finishes with RESULT_CANCELED, and its result
        // intent still carries the answer extra.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gpay).getResultCode());
        shadowOf(activity).receiveResult(started.intent, shadowOf(gpay).getResultCode(), shadowOf(gpay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true makes a missing extra fail the callers' assertFalse checks.
        return shadowOf(gpay).getResultIntent().getBooleanExtra(extra, true);
    }

    private String pageLastSent() {
        String sent = shadowOf(activity.webContainer.getWebView()).getLastEvaluatedJavascript();
        // Whitespace is stripped so that the layout of the generated script does not affect
        // comparisons.
        return sent == null ? null : sent.replaceAll("\\s", "");
    }

    @Test
    public void availabilityIsRefusedWithoutParametersOrWithGpayOffAndAskedOfGpayWhenOn() throws Exception {
        // Without parameters the refusal is sent at once, and GpayActivity is never started.
        assertEquals(NOT_ALLOWED, fromWeb("{\"eventName\":\"gPayAvailability\"}"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Evaluating an empty script resets the last-sent value, so the "" that follows shows no
        // answer was sent before GpayActivity replied.
        activity.webContainer.getWebView().evaluateJavascript("", null);
        assertEquals("", fromWeb("{\"eventName\":\"gPayAvailability\",\"parameters\":{\"countryCode\":\"DE\"}}"));
        assertFalse(gpayAnswer(1000, "gpayAllowed"));
        // The refusal from GpayActivity reaches the page as the same NOT_ALLOWED message.
        assertEquals("the stand-in's refusal reaches the page", NOT_ALLOWED, pageLastSent());

        // Turns gpay off by reflection on the shared config object; the finally block turns it
        // back on so that later tests see it enabled.
        Object gPayConfig = AppConfig.instance().getFeaturesConfig().getgPayConfig();
        Field enabled = gPayConfig.getClass().getDeclaredField("enableGpay");
        enabled.setAccessible(true);
        enabled.setBoolean(gPayConfig, false);
        try {
            activity.webContainer.getWebView().evaluateJavascript("", null);
            // With gpay off, even a request with parameters is refused at once, and no activity is
            // started.
            assertEquals(NOT_ALLOWED, fromWeb("{\"eventName\":\"gPayAvailability\",\"parameters\":{\"countryCode\":\"DE\"}}"));
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        } finally {
            enabled.setBoolean(gPayConfig, true);
        }
    }

    @Test
    public void paymentIsAskedOfGpayUnpaidAndOtherEventsDoNothing() {
        // A payment request with a price and a currency starts GpayActivity under request code
        // 1001.
        fromWeb("{\"eventName\":\"initiategPay\",\"parameters\":{\"totalPrice\":\"10.00\",\"currencyCode\":\"EUR\"}}");
        assertFalse(gpayAnswer(1001, "paid"));
        assertNull("the payment answer has no message for the page", pageLastSent());

        // An openCashier event and an event without an eventName send nothing to the page and
        // start nothing.
        assertNull(fromWeb("{\"eventName\":\"openCashier\",\"parameters\":{}}"));
        assertNull(fromWeb("{\"parameters\":{}}"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
