package com.dalmenia.betdroid_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.ivy.lib_googlePay.ui.GpayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** The web page's Google Pay events, as the page posts them to the home screen's web container. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    private HomeActivityWrapper activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivityWrapper.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        setGpayEnabled(true);
    }

    private static void setGpayEnabled(boolean enabled) throws Exception {
        Object gPayConfig = AppConfig.instance().getFeaturesConfig().getgPayConfig();
        Field field = gPayConfig.getClass().getDeclaredField("enableGpay");
        field.setAccessible(true);
        field.setBoolean(gPayConfig, enabled);
    }

    /** What the page was last sent, or null. */
    private String fromWeb(String event) {
        activity.webContainer.messageFromWeb(event);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webContainer.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void availabilityWithGpayOffOrNoParametersTellsThePageNotAllowed() throws Exception {
        String sent = fromWeb("{\"eventName\":\"gPayAvailability\"}");
        assertTrue(sent, sent.contains("\"gPayAvailabilityStatus\"") && sent.replace(" ", "").contains("\"gpayAllowed\":false"));

        setGpayEnabled(false);
        activity.webContainer.getWebView().evaluateJavascript("reset", null);
        sent = fromWeb("{\"eventName\":\"gPayAvailability\",\"parameters\":{\"countryCode\":\"DE\"}}");
        assertTrue(sent, sent.contains("\"gPayAvailabilityStatus\""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void availabilityWithGpayOnStartsGpayWhichAnswersNotAvailable() {
        fromWeb("{\"eventName\":\"gPayAvailability\",\"parameters\":{\"countryCode\":\"DE\",\"currencyCode\":\"EUR\"}}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals(GpayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.hasExtra("gpayAvailabilityRequest"));

        GpayActivity gpay = Robolectric.buildActivity(GpayActivity.class, started.intent).setup().get();
        assertTrue(gpay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gpay).getResultCode());
        assertFalse(shadowOf(gpay).getResultIntent().getBooleanExtra("gpayAllowed", true));
    }

    @Test
    public void paymentStartsGpayUnpaidAndOtherEventsDoNothing() {
        fromWeb("{\"eventName\":\"initiategPay\",\"parameters\":{\"totalPrice\":\"10.00\",\"currencyCode\":\"EUR\"}}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertTrue(started.intent.hasExtra("gpayPaymentRequest"));
        GpayActivity gpay = Robolectric.buildActivity(GpayActivity.class, started.intent).setup().get();
        assertFalse(shadowOf(gpay).getResultIntent().getBooleanExtra("paid", true));

        assertNull(fromWeb("{\"eventName\":\"openCashier\",\"parameters\":{}}"));
        assertNull(fromWeb("{\"parameters\":{}}"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
