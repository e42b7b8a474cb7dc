/*
 * Drives PosSliderImpl's lobby requests against a local MockWebServer. Each test checks what is
 * sent and what the app does with each answer: the stored game list and game-init state, the list
 * view, toasts, reality-check popups and the idle timer. A test fills the answers map before it
 * calls into PosSliderImpl or the activity, and the dispatcher serves the entry keyed by the
 * request's first path segment. The shared singletons (game list, connection utils, idle timer)
 * are reset in setUp and tearDown so tests don't see each other's state. Replies are handled off
 * the main thread, so tests poll with await, which also drains the main looper.
 */
package com.ralvetro.slidergame.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.R;
import com.ralvetro.slidergame.model.gamelist.GameListResponseObj;
import com.ralvetro.slidergame.model.rcpu.SGRegulatoryPopupContent;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.timer.RCPUIdleTimeTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The slider's lobby calls, through PosSliderImpl and the game page as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class LobbyCallsTest {

    /**
     * A JSON fragment, not a whole object. It is spliced after a brandDNS field and wrapped in
     * braces, both in storeGameList and in the gamelist answer. Roulette comes first, and the
     * tests expect it to be the last-saved game and the one onSliderOpened asks game-init for.
     */
    private static final String GAMES = "\"lobbyFeedObj\":{\"gamemetadata\":[{\"game\":\"ivyslidereuroroulette\",\"name\":\"Euro Roulette\"},"
            + "{\"game\":\"ivysliderblackjack\",\"name\":\"Blackjack\"}]}";
    /**
     * One server per test instance. Its base URL serves as the list URL, the KPI URL and the
     * brandDNS, so every call a test triggers lands here.
     */
    private final MockWebServer lobby = new MockWebServer();
    /** Answers by the first path segment: gamelist, gameinit, rcpu (kpi and others get 204). */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private ActivityController<HomeActivityWrapper> controller;
    private HomeActivityWrapper activity;
    /**
     * A shared instance from getInstance that holds the authorisation, the game-init response and
     * the regulatory popup content. Tests set these and setUp and tearDown clear them.
     */
    private PGConnectionUtils utils;
    private PosSliderImpl pos;

    @Before
    public void setUp() throws Exception {
        lobby.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Splitting on '/' or '?' leaves an empty string at index 0 for a path that starts
                // with '/', so index 1 is the first segment. For example
                // "/gameinit/ivysliderblackjack?ssoToken=tok-1" gives "gameinit".
                MockResponse answer = answers.get(request.getPath().split("[/?]")[1]);
                // Anything without an entry, such as the kpi call, gets an empty 204, so the
                // caller sees success with no body.
                return answer != null ? answer : new MockResponse().setResponseCode(204);
            }
        });
        // The server must be started before authorize, because lobby.url needs the bound port.
        lobby.start();
        // Clears the game list before the activity is built, so the new activity does not start
        // with a list left by an earlier test.
        GameListResponseObj.getInstance().setsGameListResponseObj(null);
        controller = Robolectric.buildActivity(HomeActivityWrapper.class).setup();
        activity = controller.get();
        utils = PGConnectionUtils.getInstance(activity);
        utils.setRCPUGameInitResponse(null);
        utils.setSGRegulatoryPopupContent(null);
        // The default authorisation uses 0 idle minutes; tests that need the reality-check timer
        // authorise again with a count of minutes.
        authorize(lobby.url("/").toString(), 0);
        pos = new PosSliderImpl(activity);
    }

    @After
    public void tearDown() throws Exception {
        // The timer instance is looked up per activity and can keep running, so it is stopped
        // before the activity goes away.
        RCPUIdleTimeTask.getInstance(activity).stopRCPUTimer();
        utils.setSliderAuthorize(null);
        utils.setRCPUGameInitResponse(null);
        utils.setSGRegulatoryPopupContent(null);
        GameListResponseObj.getInstance().setsGameListResponseObj(null);
        // The activity is destroyed before the server shuts down, so late calls from it still
        // reach a live server.
        controller.pause().stop().destroy();
        lobby.shutdown();
    }

    /**
     * One URL serves as both the games-list base URL and the KPI URL. Passing "" is how a test
     * checks that no request is made without a URL, and idleMinutes sets the reality-check idle
     * time.
     */
    private void authorize(String listUrl, int idleMinutes) {
        utils.setSliderAuthorize(new SliderAuthorize.Builder().accountName("alice").ssoSecureToken("tok-1").brand("brand-1")
                .language("en").invokerProduct("BETTING").gameChannel("AN").sliderGamesListBaseURL(listUrl)
                .setIdleTimeForOneHourPopup(idleMinutes).setGameLaunchKPIURL(listUrl).build());
    }

    /**
     * Puts the list straight into the singleton without a request, with brandDNS pointing at the
     * lobby. The gameinit test shows that nothing is sent until a list with a brand DNS is stored.
     */
    private void storeGameList() {
        GameListResponseObj.getInstance().setsGameListResponseObj(new Gson().fromJson(
                "{\"brandDNS\":\"" + lobby.url("/") + "\"," + GAMES + "}", GameListResponseObj.class));
    }

    /**
     * Polls up to 250 times at 20 ms each, about 5 seconds in all. Each round idles the main
     * looper so callbacks posted by network threads run. The final assert fails the test if the
     * condition never became true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The latest dialog may already be dismissed. Returning null then lets await wait for one that
     * is actually showing, and lets the cancel test check that none appears.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Buttons pass this cast too, since Button extends TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void gameListIsStoredReadByNameAndShownOnTheGamePage() throws Exception {
        answers.put("gamelist", new MockResponse().setBody("{\"brandDNS\":\"" + lobby.url("/") + "\"," + GAMES + "}"));
        pos.sendGameListRequest();
        RecordedRequest request = lobby.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /gamelist", request.getMethod() + " " + request.getPath());
        String body = request.getBody().readUtf8();
        // The POST body must carry the brand and language from the authorisation and the lobby
        // type "slider".
        assertTrue(body, body.contains("\"brandId\":\"brand-1\"") && body.contains("\"lobbyType\":\"slider\"") && body.contains("\"lang\":\"en\""));
        await(() -> SliderGameUtils.getGameList() != null);

        // The name lookup ignores case, since "IvySliderBlackJack" finds "ivysliderblackjack"; an
        // unknown name gives null.
        assertEquals("Blackjack", SliderGameUtils.getGameByName("IvySliderBlackJack").getName());
        assertNull(SliderGameUtils.getGameByName("poker"));
        // With no game chosen yet, the last-saved game is the first entry of the list.
        assertEquals("ivyslidereuroroulette", SliderGameUtils.getLastSavedGameType(activity));
        ListView list = activity.findViewById(R.id.slider_game_list);
        // The game page's list gets one row per game, in list order, so row 1 is Blackjack.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Blackjack", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
    }

    @Test
    public void gameListWithoutUrlSendsNothingAndAFailedCallShowsAToast() throws Exception {
        authorize("", 0);
        pos.sendGameListRequest();
        // There is nothing to await when no call is made, so a fixed sleep gives a stray request
        // time to arrive.
        Thread.sleep(200);
        assertEquals(0, lobby.getRequestCount());

        authorize(lobby.url("/").toString(), 0);
        // Dropping the connection makes the call fail; the test expects a toast and no stored
        // list.
        answers.put("gamelist", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        pos.sendGameListRequest();
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(GameListResponseObj.getInstance().getsGameListResponseObj());
    }

    @Test
    public void gameInitIsSentToTheListsBrandDnsAndStored() throws Exception {
        pos.getGameInitRequest("ivysliderblackjack");
        // No game list means no brand DNS, so the first call must send nothing.
        Thread.sleep(200);
        assertEquals("no game list, no brand DNS: nothing sent", 0, lobby.getRequestCount());

        storeGameList();
        // optInStatus arrives as the string "FALSE" and the country as "de"; both checks below are
        // expected to read false.
        answers.put("gameinit", new MockResponse().setBody("{\"BIO_COUNTRY\":\"de\",\"optInStatus\":\"FALSE\"}"));
        pos.getGameInitRequest("ivysliderblackjack");
        String path = lobby.takeRequest(5, TimeUnit.SECONDS).getPath();
        // The game name is a path segment, and the SSO token from the authorisation is a query
        // parameter.
        assertTrue(path, path.startsWith("/gameinit/ivysliderblackjack?") && path.contains("ssoToken=tok-1"));
        await(() -> utils.getRCPUGameInitResponse() != null);
        assertFalse(SliderGameUtils.isUKUser(activity));
        assertFalse(SliderGameUtils.isRCPUOpted(activity));
        // Changing the stored response flips both helpers: "gb" plus TRUE makes both true, so they
        // read the stored object on each call.
        utils.getRCPUGameInitResponse().setBIO_COUNTRY("gb");
        utils.getRCPUGameInitResponse().setOptInStatus(Boolean.TRUE);
        assertTrue(SliderGameUtils.isUKUser(activity));
        assertTrue(SliderGameUtils.isRCPUOpted(activity));
    }

    @Test
    public void gameLaunchBringsTheKpiToTheAuthorisationsKpiUrl() throws Exception {
        storeGameList();
        // The launch is triggered through the bridge's gameLoaded message; the KPI then goes to
        // the authorisation's KPI URL under /kpi/<game>.
        NotificationMessageCenter.messageFromUnity("{\"type\":\"gameLoaded\",\"args\":{\"gameName\":\"ivysliderblackjack\"}}");
        await(() -> lobby.getRequestCount() > 0);
        RecordedRequest kpi = lobby.takeRequest();
        assertEquals("POST /kpi/ivysliderblackjack", kpi.getMethod() + " " + kpi.getPath());
        JsonObject model = JsonParser.parseString(kpi.getBody().readUtf8()).getAsJsonObject();
        // Joins category, lobby type, game position and brand into one string, so a single assert
        // checks all four.
        assertEquals("Slider Native 1 brand-1", model.get("category").getAsString() + " " + model.get("lobbyType").getAsString()
                + " " + model.get("gamePosition").getAsInt() + " " + model.get("brandId").getAsString());
    }

    @Test
    public void realityCheckPopupShowsTheMessageAndItsButtonsAct() throws Exception {
        storeGameList();
        // Authorises again with 30 idle minutes for the popup's flow; keep playing is expected to
        // restart the timer.
        authorize(lobby.url("/").toString(), 30);
        answers.put("rcpu", new MockResponse().setBody("{\"statusCode\":200,\"featureName\":\"RCP\",\"FeatureMessage\":\"60 minutes played\"}"));
        pos.getRCPUMessage("ivysliderblackjack");
        // The game is a path segment and the feature is a query parameter.
        assertTrue(lobby.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/rcpu/ivysliderblackjack?feature=RCP"));
        await(() -> shownDialog() != null);
        Dialog popup = shownDialog();
        assertEquals("60 minutes played", text(popup, R.id.rcpu_message_tv));
        // With no server popup content stored, the title falls back to the bundled text.
        assertEquals("Reality check", text(popup, R.id.rcpu_title_tv));
        // Keep playing must both dismiss the popup and leave the idle timer in the started state.
        popup.findViewById(R.id.keep_playing_btn).performClick();
        assertFalse(popup.isShowing());
        assertEquals("keep playing restarts the idle timer", SliderGameConstants.RCPU_IDLE_TIMER_STARTED,
                RCPUIdleTimeTask.getInstance(activity).getTimerState());

        // The server's popup texts win over the bundled ones; an empty one does not.
        utils.setSGRegulatoryPopupContent(new SGRegulatoryPopupContent("", "", "Heads up", "", "", "Quit", "", ""));
        // Only the title and the close text are non-empty in this content. The check below expects
        // those two from the server and the bundled "Keep playing" for the empty one.
        pos.getRCPUMessage("ivysliderblackjack");
        await(() -> shownDialog() != null);
        popup = shownDialog();
        assertEquals("Heads up|Keep playing|Quit", text(popup, R.id.rcpu_title_tv) + "|"
                + text(popup, R.id.keep_playing_btn) + "|" + text(popup, R.id.close_btn));
        // Close dismisses the popup and closes the slider, which leaves the timer stopped.
        popup.findViewById(R.id.close_btn).performClick();
        assertFalse(popup.isShowing());
        assertEquals("leave closes the slider, which stops the idle timer", SliderGameConstants.RCPU_IDLE_TIMER_STOPPED,
                RCPUIdleTimeTask.getInstance(activity).getTimerState());
    }

    @Test
    public void gameOpenElsewhereShowsTheSingleGameInstanceDialog() throws Exception {
        storeGameList();
        // A reply carrying only statusCode 55250 is expected to open the fragment tagged
        // single_game_instance instead of the popup.
        answers.put("rcpu", new MockResponse().setBody("{\"statusCode\":55250}"));
        pos.getRCPUMessage("ivysliderblackjack");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("single_game_instance") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("single_game_instance");
        assertEquals(activity.getString(R.string.single_game_instance_restriction_title),
                ((TextView) dialog.requireView().findViewById(R.id.rcpu_title_tv)).getText().toString());
    }

    @Test
    public void cancelledRealityCheckShowsNothing() throws Exception {
        storeGameList();
        // The 500 ms header delay keeps the reply pending while the call is cancelled.
        answers.put("rcpu", new MockResponse().setBody("{\"FeatureMessage\":\"late\"}").setHeadersDelay(500, TimeUnit.MILLISECONDS));
        pos.getRCPUMessage("ivysliderblackjack");
        // Waits until the request has reached the server, so the cancel hits a call that is in
        // flight.
        lobby.takeRequest(5, TimeUnit.SECONDS);
        pos.cancelRCPUServiceCall();
        // Sleeping 800 ms, longer than the 500 ms delay, lets the late reply arrive. Idling the
        // looper then runs any UI work it posted, and still no dialog may show.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog());
    }

    @Test
    public void idleTimerRunsWhileTheSliderIsOpenAndAsksForAMessageWhenOptedIn() throws Exception {
        storeGameList();
        // An idle time of one minute, so advancing the looper by one minute is enough to make the
        // timer fire.
        authorize(lobby.url("/").toString(), 1);
        answers.put("gameinit", new MockResponse().setBody("{\"optInStatus\":false}"));
        // Opening the slider starts the timer and requests game-init for the last-saved game,
        // roulette.
        activity.onSliderOpened(false);
        assertEquals(SliderGameConstants.RCPU_IDLE_TIMER_STARTED, RCPUIdleTimeTask.getInstance(activity).getTimerState());
        assertTrue(lobby.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/gameinit/ivyslidereuroroulette"));
        await(() -> utils.getRCPUGameInitResponse() != null);
        ShadowLooper.idleMainLooper(Duration.ofMinutes(1).toMillis(), TimeUnit.MILLISECONDS);
        // Gives any reality-check call time to reach the server before the count is checked; the
        // count of 1 is the game-init alone.
        Thread.sleep(200);
        assertEquals("opted out: no reality-check call", 1, lobby.getRequestCount());

        answers.put("gameinit", new MockResponse().setBody("{\"optInStatus\":true}"));
        activity.onSliderOpened(false);
        // Takes the second game-init off the queue, so the next takeRequest returns the
        // reality-check call.
        lobby.takeRequest(5, TimeUnit.SECONDS);
        await(() -> SliderGameUtils.isRCPUOpted(activity));
        ShadowLooper.idleMainLooper(Duration.ofMinutes(1).toMillis(), TimeUnit.MILLISECONDS);
        RecordedRequest rcpu = lobby.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(rcpu);
        assertTrue(rcpu.getPath(), rcpu.getPath().startsWith("/rcpu/ivyslidereuroroulette"));

        // Opening and then closing must leave the timer stopped, whatever state the earlier
        // openings left.
        activity.onSliderOpened(false);
        activity.onSliderClosed();
        assertEquals(SliderGameConstants.RCPU_IDLE_TIMER_STOPPED, RCPUIdleTimeTask.getInstance(activity).getTimerState());
    }
}
