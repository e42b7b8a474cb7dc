package com.dalmenia.betdroid_lib;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.gameserver.impl.PGConnectionOpener;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.activities.UnitySliderGameActivity;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.fragments.GameFragment;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.slidergame.network.PosSliderImpl;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.slidergame.view.PrompterView;
import com.ralvetro.timer.RCPUIdleTimeTask;
import com.unity3d.player.UnityPlayer;

import lobby.LobbyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs HomeActivityWrapper under Robolectric, reads one command a line from the file
 * named by the system property start.input, and after each command prints what the screen shows
 * and each message the Unity stand-in received.
 * Commands: login, open, close, tap, side, prompt, balance N, language L (or "language" alone for
 * none), unity JSON (a message from the game), logout, restart, wait MS.
 * Lobby (stand-in on the settings' game list port; its requests print as "lobby <-"): lobby-game ID
 * NAME, lobby-init COUNTRY [OPTIN], lobby-rcpu MESSAGE, lobby-elsewhere ID; gamelist, gameinit ID,
 * rcpu ID, rcpu-cancel, kpi ID, click ID (a view in the shown dialog or screen), rcp-state.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private ActivityController<HomeActivityWrapper> controller;
    private HomeActivityWrapper activity;
    private int shownMessages;
    private static LobbyServer lobby;
    private int shownLobbyRequests;

    @Test
    public void start() throws Exception {
        String input = System.getProperty("start.input");
        List<String> lines = input == null || input.isEmpty() ? new ArrayList<>() : Files.readAllLines(Paths.get(input));
        launch();
        print("start");
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\s+", 2);
            String arg = parts.length > 1 ? parts[1] : null;
            run(parts[0], arg);
            print(line);
        }
    }

    /** Real time for the lobby stand-in to answer, running what its answers post to the main thread. */
    private void settle() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Clicks the view with this id name in the shown dialog, else on the screen. */
    private void click(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        if (view == null) System.out.println("no view #" + idName);
        else view.performClick();
    }

    private void launch() {
        // Frames only as the clock advances, one each 16 ms, so animations take their real time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        if (lobby == null) {
            // The lobby stand-in listens where the app's settings send the game list request.
            try {
                lobby = LobbyServer.start(URI.create(InitializeManager.getSliderGameConfigData(RuntimeEnvironment.getApplication())
                        .getSliderGamesListBaseURL()).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        controller = Robolectric.buildActivity(HomeActivityWrapper.class).setup();
        activity = controller.get();
        idle(500);
    }

    private void run(String command, String arg) {
        switch (command) {
            case "login":
                // A logged-in user for the slider, as the host hands it over after its login.
                PGConnectionUtils.getInstance(activity).setSliderAuthorize(new SliderAuthorize.Builder()
                        .accountName("player1").screenName("Player1").ssoSecureToken("sso-token-1")
                        .currencyCode("EUR").countryCode("GB").language("en").setUserBalance(100.0).build());
                activity.updateSliderVisibility();
                break;
            case "open": activity.openSliderGame(); break;
            case "close": activity.closeSliderGame(); break;
            case "tap": touchHandler(false); break;
            case "side": touchHandler(true); break;
            case "prompt": activity.prompt(); break;
            case "balance": SliderGameUtils.sendUpdatedBalance(Double.parseDouble(arg)); break;
            case "language": SliderGameUtils.updateSliderGameLocale(arg, true); break;
            case "unity": NotificationMessageCenter.messageFromUnity(arg); break;
            case "logout": activity.onLogout(); break;
            case "restart":
                controller.pause().stop().destroy();
                launch();
                break;
            case "wait": idle(Long.parseLong(arg)); break;
            // The lobby's calls (issue 5): the stand-in's data, then the app's requests to it.
            case "lobby-game": lobby.addGame(arg.split(" ", 2)[0], arg.contains(" ") ? arg.split(" ", 2)[1] : null, "inhouse"); break;
            case "lobby-init":
                String[] init = arg.split(" ");
                lobby.setGameInit(init[0], init.length < 2 ? null : init[1].matches("true|false") ? (Object) Boolean.valueOf(init[1]) : init[1]);
                break;
            case "lobby-rcpu": lobby.setRealityCheck(arg); break;
            case "lobby-elsewhere": lobby.setOpenElsewhere(arg, true); break;
            case "gamelist": new PosSliderImpl(activity).sendGameListRequest(); settle(); break;
            case "gameinit": new PosSliderImpl(activity).getGameInitRequest(arg); settle(); break;
            case "rcpu": new PosSliderImpl(activity).getRCPUMessage(arg); settle(); break;
            case "rcpu-cancel": new PosSliderImpl(activity).cancelRCPUServiceCall(); settle(); break;
            case "kpi": GameFragment.getInstance().sendGameLaunchKPI(arg); settle(); break;
            case "click": click(arg); break;
            case "rcp-state":
                System.out.println("idle timer " + (RCPUIdleTimeTask.getInstance(activity).getTimerState() == SliderGameConstants.RCPU_IDLE_TIMER_STARTED ? "started" : "stopped")
                        + ", game init " + (PGConnectionUtils.getInstance(activity).getRCPUGameInitResponse() == null ? "none"
                        : "UK=" + SliderGameUtils.isUKUser(activity) + " opted=" + SliderGameUtils.isRCPUOpted(activity))
                        + ", realtime connected=" + PGConnectionOpener.getInstance().isRTMSServerConnected);
                break;
            default: System.out.println("unknown command: " + command);
        }
        idle(700);
    }

    /**
     * Advances the clock in 16 ms frames; each frame scrolls the views as drawing would, so posted
     * work, springs, view animations and the pager's scrolling run as on a device.
     */
    private void idle(long millis) {
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            computeScroll(activity.getWindow().getDecorView());
        }
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A tap on the slider's handler, or a long press that drags it across to the other side. */
    private void touchHandler(boolean drag) {
        View handler = activity.findViewById(com.ralvetro.slidergame.R.id.slider_handler);
        int[] at = new int[2];
        handler.getLocationOnScreen(at);
        // The handler sits half off the screen's edge: touch its visible half.
        float width = activity.getWindow().getDecorView().getWidth();
        float x = Math.max(4, Math.min(width - 4, at[0] + handler.getWidth() / 2f));
        float y = at[1] + handler.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x, y);
        if (!drag) {
            send(down, MotionEvent.ACTION_UP, x, y);
            return;
        }
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        float toX = x > width / 2 ? width / 4 : width * 3 / 4;
        for (int step = 1; step <= 10; step++) {
            send(down, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 10, y);
            idle(16);
        }
        send(down, MotionEvent.ACTION_UP, toX, y);
    }

    private void send(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private void print(String step) {
        System.out.println("== " + step);
        ViewPager pager = activity.findViewById(com.ralvetro.slidergame.R.id.slider_pager);
        System.out.println("slider shown=" + pager.isShown() + " opened=" + activity.isSliderGameOpened()
                + " page=" + pager.getCurrentItem() + " gamePageSide=" + GameFragment.getInstance().getHandlerSide()
                + " savedHandler=" + SliderPreferences.fetchHandlerPosition(activity)
                + " savedGame=" + SliderPreferences.fetchGameType(activity)
                + " handlerCollapsed=" + activity.isSliderHandlerCollapsed());
        PrompterView prompter = UnitySliderGameActivity.getPrompter(activity);
        System.out.println("prompter visible=" + (prompter.getVisibility() == View.VISIBLE) + " children=" + prompter.getChildCount()
                + " animating=" + (prompter.getAnimation() != null && !prompter.getAnimation().hasEnded()));
        printView(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog:");
                printView(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + started);
        }
        List<String> lobbyRequests = lobby.getReceived();
        for (; shownLobbyRequests < lobbyRequests.size(); shownLobbyRequests++) {
            System.out.println("lobby <- " + lobbyRequests.get(shownLobbyRequests));
        }
        List<UnityPlayer.SentMessage> messages = UnityPlayer.getSentMessages();
        for (; shownMessages < messages.size(); shownMessages++) {
            System.out.println("unity <- " + messages.get(shownMessages));
        }
    }

    /** Views on screen that have an id or a text, indented by depth, with their place on screen. */
    private void printView(View view, String indent) {
        Rect onScreen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(onScreen)) return;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        String id = null;
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = String.valueOf(view.getId());
            }
        }
        boolean named = id != null || (text != null && !text.isEmpty()) || view instanceof PrompterView;
        if (named) {
            System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null ? " \"" + text + "\"" : "")
                    + " at " + onScreen.left + "," + onScreen.top);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i), named ? indent + "  " : indent);
            }
        }
    }
}
