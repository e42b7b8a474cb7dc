package com.dalmenia.betdroid_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.slidergame.SliderGameLanguageUpdatedDialog;
import com.dalmenia.betdroid_lib.slidergame.SliderGameLowBalanceDialog;
import com.dalmenia.betdroid_lib.slidergame.SliderKYCVerificationPendingDialog;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.model.rcpu.SGRegulatoryPopupContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The slider's three host dialogs: one at a time, their texts, their buttons. */
@RunWith(RobolectricTestRunner.class)
public class SliderDialogsTest {

    private HomeActivityWrapper activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivityWrapper.class).setup().get();
    }

    @After
    public void tearDown() {
        PGConnectionUtils.getInstance(activity).setSGRegulatoryPopupContent(null);
    }

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lowBalanceShowsOnceAtATimeAndOkClosesIt() {
        SliderGameLowBalanceDialog lowBalance = new SliderGameLowBalanceDialog(activity);
        lowBalance.show();
        Dialog dialog = latest();
        lowBalance.show();
        assertSame(dialog, latest());
        assertEquals("Low balance", text(dialog, R.id.slider_screen_name_title));
        assertEquals(activity.getString(R.string.low_balance_alert_message), text(dialog, R.id.slider_screen_name_desc));
        assertEquals(null, text(dialog, R.id.cancel_button));
        assertEquals("OK", text(dialog, R.id.ok_button));
        click(dialog, R.id.ok_button);
        assertFalse(dialog.isShowing());
        lowBalance.show();
        assertNotSame(dialog, latest());
    }

    @Test
    public void languageUpdatedButtonsReachTheListener() {
        List<String> actions = new ArrayList<>();
        SliderGameLanguageUpdatedDialog language = SliderGameLanguageUpdatedDialog.getInstance(activity);
        language.setLanguageUpdateActionListener(new SliderGameLanguageUpdatedDialog.LanguageUpdateActionListener() {
            public void onReloadGameAction() {
                actions.add("reload");
            }

            public void onCancelAction() {
                actions.add("cancel");
            }
        });
        language.show();
        Dialog dialog = latest();
        language.show();
        assertSame(dialog, latest());
        assertEquals("Language Updated", text(dialog, R.id.slider_screen_name_title));
        assertEquals("Cancel", text(dialog, R.id.cancel_button));
        click(dialog, R.id.ok_button);
        assertFalse(dialog.isShowing());
        language.show();
        Dialog second = latest();
        click(second, R.id.cancel_button);
        assertFalse(second.isShowing());
        assertEquals("[reload, cancel]", actions.toString());
    }

    @Test
    public void kycPendingPrefersTheServerTextAndOkClosesIt() {
        SliderKYCVerificationPendingDialog kyc = new SliderKYCVerificationPendingDialog(activity);
        kyc.show();
        Dialog dialog = latest();
        assertEquals(activity.getString(R.string.sg_kyc_unverified_popup_desc), text(dialog, R.id.slider_screen_name_desc));
        assertEquals(null, text(dialog, R.id.slider_screen_name_title));
        click(dialog, R.id.ok_button);
        assertFalse(dialog.isShowing());

        PGConnectionUtils.getInstance(activity).setSGRegulatoryPopupContent(new SGRegulatoryPopupContent(
                "", "Verify your account first", "", "", "", "", "", ""));
        kyc.show();
        Dialog second = latest();
        kyc.show();
        assertSame(second, latest());
        assertEquals("Verify your account first", text(second, R.id.slider_screen_name_desc));
        assertTrue(second.isShowing());
    }
}
