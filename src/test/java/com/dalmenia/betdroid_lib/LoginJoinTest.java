/*
 * Tests the start activity's login against a POS API stub and a game server stub, both started on
 * free ports. The flow runs in order: login opens a post-login page, the page's 200 result makes
 * the slider authorisation appear, the game server then receives the token, and a "gameLoaded"
 * message makes the slider view visible. Work done off the main thread is waited for with await,
 * which also drains the main looper so that posted callbacks run.
 */
package com.dalmenia.betdroid_lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.pg.stub.GameServerStub;
import com.pos.gvc.gvclibrary.ui.WebViewActivity;
import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Supplier;

import posapi.PosApiServer;
import session.SessionManager;

/** The start activity's login: POS login, then the slider's authorisation, connection and visibility. */
@RunWith(RobolectricTestRunner.class)
public class LoginJoinTest {

    /**
     * Polls the supplier up to 250 times, 20 ms apart, so it gives up after about 5 s; it returns
     * the first value that counts as reached.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            T v = value.get();
            // A value counts as reached when it is non-null and not Boolean.FALSE, so both object
            // suppliers and boolean conditions fit.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(20);
            // Idling the main looper runs tasks that background threads posted to it; without
            // this, main-thread callbacks would never happen during the wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not reached in 5 s");
    }

    @Test
    public void loginStoresTheAuthorisationConnectsAndShowsTheSliderOnceTheGameLoaded() throws Exception {
        // Port 0 lets the stub pick a free port, so parallel runs don't collide.
        PosApiServer posApi = PosApiServer.start(0);
        posApi.addAccount("tok-1", "alice", "Alice", 42.5, "EUR", "GB", "eu");
        GameServerStub gameServer = GameServerStub.start(0);
        gameServer.addPlayer("tok-1");
        // The session's base URL must point at the stub before the activity is built and logs in.
        SessionManager.getInstance().baseUrl = posApi.url();
        HomeActivityWrapper activity = Robolectric.buildActivity(HomeActivityWrapper.class).setup().get();
        // The slider config must carry the game server stub's port before login, because the
        // connection made after authorisation uses it.
        InitializeManager.getSliderGameConfigData(activity).setSliderGameServerPort(String.valueOf(gameServer.port()));
        try {
            ShadowActivity home = shadowOf(activity);
            activity.login("tok-1");
            // Login does not authorise the slider by itself; it first starts the post-login page
            // for a result.
            ShadowActivity.IntentForResult postLogin = await(home::getNextStartedActivityForResult);
            assertEquals(WebViewActivity.class.getName(), postLogin.intent.getComponent().getClassName());
            // Until that page answers, no slider authorisation exists.
            assertNull(PGConnectionUtils.getInstance(activity).getSliderAuthorize());

            // Feeding MESSAGE 200 back as an OK result is what lets the login go on.
            home.receiveResult(postLogin.intent, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", 200));
            SliderAuthorize authorize = await(PGConnectionUtils.getInstance(activity)::getSliderAuthorize);
            // Joining the fields into one string makes a single assertion show every mismatched
            // field at once; each value comes from the account added above.
            assertEquals("alice Alice GB EUR tok-1 42.5 127.0.0.1", authorize.getAccountName() + " " + authorize.getScreenName()
                    + " " + authorize.getCountryCode() + " " + authorize.getCurrencyCode() + " " + authorize.getSsoSecureToken()
                    + " " + authorize.getUserBalance() + " " + authorize.getSliderGameServerIP());
            assertArrayEquals(new int[]{2, 1, 3}, authorize.getGameTypes());

            // The game server has joined once any received line contains the quoted token.
            await(() -> gameServer.getReceived().stream().anyMatch(line -> line.contains("\"tok-1\"")));
            View slider = activity.findViewById(R.id.slider_game_view);
            // Being connected is not enough to show the slider; it stays hidden until the game
            // reports that it has loaded.
            assertNotEquals(View.VISIBLE, slider.getVisibility());
            NotificationMessageCenter.messageFromUnity("{\"type\":\"gameLoaded\",\"args\":{\"gameName\":\"ivyslidereuroroulette\"}}");
            await(() -> slider.getVisibility() == View.VISIBLE);
        } finally {
            // Logging out, then stopping both stubs, runs even when an assertion fails, so that
            // the next test doesn't find this session or these servers.
            activity.onLogout();
            gameServer.stop();
            posApi.stop();
        }
    }
}
