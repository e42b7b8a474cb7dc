/*
 * Tests the slider's host dialogs on a live activity. The low-balance and KYC dialogs, and the
 * language-updated singleton, each keep one dialog on screen at a time. The tests check which
 * texts each dialog shows and that its buttons close it. latest() drains the main looper before
 * fetching the newest dialog, so any show that was posted has already happened.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The slider's host dialogs: one at a time, their texts, their buttons. */
@RunWith(RobolectricTestRunner.class)
public class SliderDialogsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh activity.
     */
    private final HomeActivityWrapper activity = Robolectric.buildActivity(HomeActivityWrapper.class).setup().get();

    private static Dialog latest() {
        // Idling first makes any show that was posted to the main thread take effect before the
        // newest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Title, text, cancel and OK as shown; a hidden one is "-". */
    private static String texts(Dialog dialog) {
        // The order is title, description, cancel, OK, each followed by "|"; for example, a hidden
        // title and cancel with a visible text and OK give "-|text|-|OK|".
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.slider_screen_name_title, R.id.slider_screen_name_desc, R.id.cancel_button, R.id.ok_button}) {
            TextView view = dialog.findViewById(id);
            texts.append(view.getVisibility() == View.VISIBLE ? view.getText() : "-").append("|");
        }
        return texts.toString();
    }

    /**
     * Each button under test must also dismiss its dialog; the assertion fails if the click leaves
     * it open.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowBalanceAndKycShowOnceAtATimeAndOkClosesThem() {
        SliderGameLowBalanceDialog lowBalance = new SliderGameLowBalanceDialog(activity);
        lowBalance.show();
        Dialog dialog = latest();
        // Showing again while the dialog is still open must not build a second dialog.
        lowBalance.show();
        assertSame(dialog, latest());
        assertEquals("Low balance|" + activity.getString(R.string.low_balance_alert_message) + "|-|OK|", texts(dialog));
        click(dialog, R.id.ok_button);
        // Once the dialog is closed, a new show builds a new dialog instead of reusing the old
        // one.
        lowBalance.show();
        assertNotSame(dialog, latest());

        SliderKYCVerificationPendingDialog kyc = new SliderKYCVerificationPendingDialog(activity);
        kyc.show();
        assertEquals("-|" + activity.getString(R.string.sg_kyc_unverified_popup_desc) + "|-|OK|", texts(latest()));
        click(latest(), R.id.ok_button);
        // The second field of the regulatory content replaces the KYC dialog's default
        // description, as the next assertion shows.
        PGConnectionUtils.getInstance(activity).setSGRegulatoryPopupContent(new SGRegulatoryPopupContent(
                "", "Verify your account first", "", "", "", "", "", ""));
        kyc.show();
        assertEquals("-|Verify your account first|-|OK|", texts(latest()));
        // The content lives on a shared connection object, so it is cleared again; otherwise later
        // tests would see this description.
        PGConnectionUtils.getInstance(activity).setSGRegulatoryPopupContent(null);
    }

    @Test
    public void languageUpdatedButtonsReachTheListener() {
        List<String> actions = new ArrayList<>();
        SliderGameLanguageUpdatedDialog language = SliderGameLanguageUpdatedDialog.getInstance(activity);
        language.setLanguageUpdateActionListener(new SliderGameLanguageUpdatedDialog.LanguageUpdateActionListener() {
            // The OK button must call onReloadGameAction and the cancel button onCancelAction; the
            // list records their order.
            public void onReloadGameAction() { actions.add("reload"); }
            public void onCancelAction() { actions.add("cancel"); }
        });
        language.show();
        Dialog dialog = latest();
        language.show();
        assertSame(dialog, latest());
        // Index 0 of the split texts is the title.
        assertEquals("Language Updated", texts(dialog).split("\\|")[0]);
        click(dialog, R.id.ok_button);
        language.show();
        // Index 2 is the cancel button, which must be visible with "Cancel".
        assertEquals("Cancel", texts(latest()).split("\\|")[2]);
        click(latest(), R.id.cancel_button);
        assertEquals("[reload, cancel]", actions.toString());

        // Closed with the back key, it shows again; so it does on the activity that replaces this one.
        language.show();
        // Back closes the dialog without a button, and no action is recorded.
        latest().onBackPressed();
        assertFalse(latest().isShowing());
        language.show();
        assertTrue(latest().isShowing());
        click(latest(), R.id.cancel_button);
        // After the old activity finishes, getInstance for the new activity must still give a
        // dialog that can be shown.
        activity.finish();
        HomeActivityWrapper next = Robolectric.buildActivity(HomeActivityWrapper.class).setup().get();
        SliderGameLanguageUpdatedDialog.getInstance(next).show();
        assertTrue(latest().isShowing());
        click(latest(), R.id.cancel_button);
    }
}
