/*
 * Drives HomeActivityWrapper with a paused Choreographer: the main looper advances in 16 ms
 * frames, and computeScroll is called on every view each frame so scroller-driven slides and drags
 * move as they would on a device. Whether the slider shows depends on the SliderAuthorize stored
 * in PGConnectionUtils and on a gameLoaded message passed through NotificationMessageCenter. Pages
 * are observed through SliderPager and SliderAdapter, and Unity traffic through UnityPlayer's
 * recorded messages. Teardown clears the authorization, terminates the connector singleton and
 * destroys the activity, so each test starts logged out.
 */
package com.ralvetro.slidergame;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.gameserver.impl.PGConnectionOpener;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.activities.UnitySliderGameActivity;
import com.ralvetro.slidergame.adapter.SliderAdapter;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.fragments.GameFragment;
import com.ralvetro.slidergame.fragments.HandlerFragment;
import com.ralvetro.slidergame.fragments.UnityFragment;
import com.ralvetro.slidergame.model.slidemenu.Side;
import com.ralvetro.slidergame.model.slidemenu.SliderGameScrollListener;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.slidergame.view.HandlerView;
import com.ralvetro.slidergame.view.PrompterView;
import com.ralvetro.slidergame.view.SliderPager;
import com.ralvetro.timer.RCPUIdleTimeTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start activity and the slider's screens, driven as the app runs them. */
@RunWith(RobolectricTestRunner.class)
public class SliderScreensTest {
    private ActivityController<HomeActivityWrapper> controller;
    private HomeActivityWrapper activity;

    @Before
    public void start() {
        // Frames only as the test's clock advances, one each 16 ms, so animations take their time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // UnityPlayer's record is static, so it is cleared before the activity can send anything.
        UnityPlayer.clearSentMessages();
        launch();
    }

    @After
    public void stop() {
        PGConnectionUtils.getInstance(activity).setSliderAuthorize(null);
        PGConnectionOpener.getInstance().terminateConnector();
        controller.pause().stop().destroy();
    }

    private void launch() {
        // setup() runs create, start and resume, and the following 500 ms of frames lets the first
        // layout and any animation settle.
        controller = Robolectric.buildActivity(HomeActivityWrapper.class).setup();
        activity = controller.get();
        frames(500);
    }

    /** Runs the main thread in 16 ms frames; each frame scrolls the views as drawing would. */
    private void frames(long millis) {
        // The loop runs one frame per started 16 ms, so frames(700) runs 44 frames (t = 0 to 688),
        // about 704 ms, and frames(16) runs exactly one.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            computeScroll(activity.getWindow().getDecorView());
        }
    }

    /**
     * Walks the whole tree from the decor view, since the scrolling views can sit at any depth.
     */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    private void login() {
        // Stores a full authorization with a name, token, balance and idle time, then asks the
        // activity to recompute whether the slider may show.
        PGConnectionUtils.getInstance(activity).setSliderAuthorize(new SliderAuthorize.Builder()
                .screenName("Player1").ssoSecureToken("sso-1").setUserBalance(100.0).setIdleTimeForOneHourPopup(5).build());
        activity.updateSliderVisibility();
    }

    private void loginAndLoad(String game) {
        login();
        gameLoaded(game);
    }

    private void gameLoaded(String game) {
        // The game name is pasted into the JSON as is, so it must not contain quotes.
        NotificationMessageCenter.messageFromUnity("{\"type\":\"gameLoaded\",\"args\":{\"gameName\":\"" + game + "\"}}");
        frames(700);
    }

    private SliderPager pager() {
        return UnitySliderGameActivity.getSliderPager(activity);
    }

    private View sliderView() {
        return activity.findViewById(R.id.slider_game_view);
    }

    private void touch(long down, int action, float x, float y) {
        // All events of one gesture share the down time, which is how the views tie them together;
        // 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A point on the visible part of the handler, which sits half over the screen's edge. */
    private float[] handlerPoint() {
        View handler = activity.findViewById(R.id.slider_handler);
        int[] at = new int[2];
        handler.getLocationOnScreen(at);
        float width = activity.getWindow().getDecorView().getWidth();
        // x is clamped to between 4 and width minus 4. For example, a width of 1080 with the
        // handler at 1040 and 80 wide gives a centre of 1080, clamped to 1076.
        return new float[]{Math.max(4, Math.min(width - 4, at[0] + handler.getWidth() / 2f)), at[1] + handler.getHeight() / 2f};
    }

    @Test
    public void appStartsWithBothPagesHiddenUntilLoggedInAndGameLoaded() {
        SliderAdapter adapter = (SliderAdapter) pager().getAdapter();
        // By default page 0 is the handler and page 1 the game.
        assertTrue(adapter.getItem(0) instanceof HandlerFragment);
        assertTrue(adapter.getItem(1) instanceof GameFragment);
        assertFalse(sliderView().isShown());

        // A token alone is not enough: the slider stays hidden until a game has loaded.
        PGConnectionUtils.getInstance(activity).setSliderAuthorize(new SliderAuthorize.Builder().ssoSecureToken("sso-1").build());
        activity.updateSliderVisibility();
        frames(400);
        assertFalse(sliderView().isShown());

        gameLoaded("ivyslidereuroroulette");
        assertTrue(sliderView().isShown());
    }

    @Test
    public void openCloseAndHandlerTap() {
        loginAndLoad("ivyslidereuroroulette");
        int[] opened = new int[1];
        SliderGameScrollListener listener = new SliderGameScrollListener() {
            public void onSliderOpened(boolean viaHandler) { opened[0]++; }
            public void onSliderClosed() { }
            public void onSliderScrolling(int position, float positionOffset, int positionOffsetPixels) { }
            public void onSliderStartScrolling() { }
        };
        // Registered again on every resume: each open is still heard once.
        activity.addSliderScrollListener(listener);
        activity.addSliderScrollListener(listener);
        activity.openSliderGame();
        frames(700);
        assertTrue(activity.isSliderGameOpened());
        // The same listener was added twice, yet the open is counted once.
        assertEquals(1, opened[0]);
        activity.closeSliderGame();
        frames(700);
        assertFalse(activity.isSliderGameOpened());

        float[] at = handlerPoint();
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap, which is expected to collapse the
        // handler.
        touch(down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(down, MotionEvent.ACTION_UP, at[0], at[1]);
        frames(300);
        assertTrue(activity.isSliderHandlerCollapsed());
    }

    @Test
    public void sideChosenBeforeThePagerAsksForPagesSwapsThem() {
        // A fresh adapter is used so that toLeft runs before any pager has asked it for pages; the
        // handler then moves to position 1 and the GameFragment singleton reports LEFT.
        SliderAdapter adapter = new SliderAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, activity);
        adapter.toLeft();
        assertEquals(1, adapter.getHandlerPosition());
        assertEquals(Side.LEFT, GameFragment.getInstance().getHandlerSide());
    }

    @Test
    public void handlerIconIsCentredAndLoadsFromALayoutsConstructor() throws Exception {
        MockWebServer images = new MockWebServer();
        images.start();
        PGConnectionUtils.getInstance(activity).setSliderAuthorize(new SliderAuthorize.Builder()
                .sliderGameImageBaseURL(images.url("/images/").toString()).build());
        HandlerView handler = new HandlerView(activity, null);
        // A null AttributeSet mimics the two-argument constructor that layout inflation calls;
        // child 1 must be vertically centred.
        assertEquals(Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) handler.getChildAt(1).getLayoutParams()).gravity);
        handler.changeIcon("ivysliderblackjack");
        // changeIcon is expected to request the base URL plus the game name plus "_u.png";
        // takeRequest returns null after 5 s, hence the null check below.
        RecordedRequest request = images.takeRequest(5, TimeUnit.SECONDS);
        images.shutdown();
        assertEquals("/images/ivysliderblackjack_u.png", request == null ? null : request.getPath());
    }

    @Test
    public void unityPlayerIsKeptWhenItsViewIsMadeAgain() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        UnityFragment page = new UnityFragment();
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        UnityPlayer player = page.mUnityPlayer;
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        // Detaching and reattaching remakes the fragment's view but keeps the same player, and
        // removing the fragment clears it.
        assertSame(player, page.mUnityPlayer);
        fragments.beginTransaction().remove(page).commitNow();
        assertNull(page.mUnityPlayer);
    }

    @Test
    public void dragToOtherSideSwapsPagesAndIsRestoredOnNextStart() {
        loginAndLoad("ivyslidereuroroulette");
        float[] at = handlerPoint();
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Holding past the long-press timeout plus 100 ms starts the drag. Each of the 10 moves
        // then steps x straight toward 80; for example, from 1076 the fifth move is at 1076 - 996
        // * 5 / 10 = 578.
        frames(ViewConfiguration.getLongPressTimeout() + 100);
        for (int step = 1; step <= 10; step++) {
            touch(down, MotionEvent.ACTION_MOVE, at[0] - (at[0] - 80) * step / 10, at[1]);
            frames(16);
        }
        touch(down, MotionEvent.ACTION_UP, 80, at[1]);
        // Four seconds of frames let the settle animation and the page swap finish.
        frames(4000);

        assertEquals(1, ((SliderAdapter) pager().getAdapter()).getHandlerPosition());
        assertEquals(Side.LEFT, GameFragment.getInstance().getHandlerSide());
        // The drop is saved to SliderPreferences, with an x below zero after a move to the left.
        assertTrue(SliderPreferences.fetchHandlerPosition(activity).x < 0);

        // A fresh launch reads the saved side back, so the pages are still swapped.
        controller.pause().stop().destroy();
        launch();
        assertEquals(1, ((SliderAdapter) pager().getAdapter()).getHandlerPosition());
    }

    @Test
    public void promptShowsAndClearsAfterGameLoads() {
        loginAndLoad("ivyslidereuroroulette");
        PrompterView prompter = UnitySliderGameActivity.getPrompter(activity);
        activity.prompt();
        frames(200);
        assertTrue(prompter.isShown());

        // Loading another game hides the prompt and saves that game's type.
        gameLoaded("ivysliderblackjack");
        assertFalse(prompter.isShown());
        assertEquals("ivysliderblackjack", SliderPreferences.fetchGameType(activity));
    }

    @Test
    public void logoutHidesSliderClearsSessionAndTellsUnity() {
        loginAndLoad("ivyslidereuroroulette");
        activity.openSliderGame();
        frames(700);
        // Opening the slider is expected to start the idle timer.
        assertEquals(SliderGameConstants.RCPU_IDLE_TIMER_STARTED, RCPUIdleTimeTask.getInstance(activity).getTimerState());
        // Cleared so that only the messages sent by the logout are counted.
        UnityPlayer.clearSentMessages();

        activity.onLogout();
        frames(400);

        assertFalse(sliderView().isShown());
        assertFalse(activity.isSliderGameOpened());
        assertNull(PGConnectionUtils.getInstance(activity).getSliderAuthorize());
        assertFalse(PGConnectionOpener.getInstance().isLoginSent);
        // The logout sends exactly one Unity message, unityClose, naming the game that was loaded.
        assertEquals(1, UnityPlayer.getSentMessages().size());
        String json = UnityPlayer.getSentMessages().get(0).message;
        assertTrue(json, json.contains("\"type\":\"unityClose\"") && json.contains("\"gameName\":\"ivyslidereuroroulette\""));
        assertEquals(SliderGameConstants.RCPU_IDLE_TIMER_STOPPED, RCPUIdleTimeTask.getInstance(activity).getTimerState());

        // Logged in again on a screen that offers the slider, it waits for a game to load again.
        activity.updateSliderVisibility(() -> true);
        login();
        frames(400);
        assertFalse(sliderView().isShown());
        gameLoaded("ivyslidereuroroulette");
        assertTrue(sliderView().isShown());
    }

    @Test
    public void aScreenThatRefusesTheSliderHidesIt() {
        loginAndLoad("ivyslidereuroroulette");
        // A supplier that returns false hides the slider even with a login and a loaded game.
        activity.updateSliderVisibility(() -> false);
        frames(400);
        assertFalse(sliderView().isShown());
    }

    @Test
    public void balanceAndLanguageReachUnityAsJson() {
        // The game type is saved first because the balance message carries the game name from
        // preferences.
        SliderPreferences.saveGameType(activity, "ivysliderblackjack");
        UnityPlayer.clearSentMessages();
        SliderGameUtils.sendUpdatedBalance(12.5);
        SliderGameUtils.updateSliderGameLocale("pt_BR", true);
        // The null locale sends nothing, so three calls give two messages.
        SliderGameUtils.updateSliderGameLocale(null, true);

        assertEquals(2, UnityPlayer.getSentMessages().size());
        UnityPlayer.SentMessage balance = UnityPlayer.getSentMessages().get(0);
        assertEquals("GameManager.messageFromNative", balance.gameObject + "." + balance.method);
        JsonObject json = JsonParser.parseString(balance.message).getAsJsonObject();
        assertEquals("UpdateUnityBalance", json.get("type").getAsString());
        // The balance 12.5 is read back as the string "12.5".
        assertEquals("12.5", json.getAsJsonObject("args").get("balance").getAsString());
        assertEquals("ivysliderblackjack", json.getAsJsonObject("args").get("gameName").getAsString());
        json = JsonParser.parseString(UnityPlayer.getSentMessages().get(1).message).getAsJsonObject();
        assertEquals("localizationInfo", json.get("type").getAsString());
        // The locale "pt_BR" reaches Unity as the language "PT".
        assertEquals("PT", json.getAsJsonObject("args").get("language").getAsString());
    }
}
