/*
 * Drives the home activity under Robolectric as a scripted session. start reads the commands, run
 * sends each one to the activity, the local servers or the game library, and print dumps the
 * screen tree, dialogs, toasts, started activities, broadcasts, selected logs, and whatever each
 * server or the Unity player received since the last print. Time is manual: idle advances the
 * clock in 16 ms frames, while settle gives real threads wall time and drains the main looper. The
 * servers are static and start only on the first launch, so their accounts and lobby data survive
 * a restart.
 */
package com.dalmenia.betdroid_lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brabelio.rtms.client.LocalRtmServer;
import com.dalmenia.betdroid_lib.network.retrofit2.ServiceImpl;
import com.dalmenia.betdroid_lib.network.retrofit2.TACAcceptResponseListener;
import com.dalmenia.betdroid_lib.network.retrofit2.TACResponseListener;
import com.dalmenia.betdroid_lib.settings.BettingSettings;
import com.dalmenia.betdroid_lib.slidergame.SliderGameConfigData;
import com.dalmenia.betdroid_lib.slidergame.SliderGameLanguageUpdatedDialog;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.wrapper_handler.SensitivePageHandler;
import com.ivy.lib_googlePay.ui.GpayActivity;
import com.pg.stub.GameServerStub;
import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.gameserver.impl.PGConnectionOpener;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.activities.UnitySliderGameActivity;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.fragments.GameFragment;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.uploader.UploadDialogExample;
import com.ralvetro.slidergame.network.PosSliderImpl;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.slidergame.view.PrompterView;
import com.ralvetro.timer.RCPUIdleTimeTask;
import com.unity3d.player.UnityPlayer;

import com.google.gson.Gson;

import lobby.LobbyServer;
import posapi.PosApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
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
 * Stand-ins: the POS API (url in pos.api.url), the game server and the lobby at the ports the
 * settings name, the realtime server on a free port set into the settings; each request they get prints.
 * Commands: login [TOKEN] (the host's POS login, the post-login page answering MESSAGE 200; the
 * default token has an account, others are refused), account TOKEN BALANCE COUNTRY, open, close,
 * tap, side, swipe (a quick drag on the handler), prompt, balance N, language L (or "language" alone
 * for none), unity JSON (a message from the game), logout, restart, upload (restart with the upload
 * dialog example), wait MS, web JSON (a web page event), rtms TYPE EVENTID JSON, push TYPE JSON
 * (game server), terms, settings NAME VALUE, kyc true|false (the host's KYC-pending state),
 * language-dialog, back (the back key on the shown dialog).
 * Lobby (stand-in on the settings' game list port; its requests print as "lobby <-"): lobby-game ID
 * NAME, lobby-init COUNTRY [OPTIN], lobby-rcpu MESSAGE, lobby-elsewhere ID; gamelist, gameinit ID,
 * rcpu ID, rcpu-cancel, kpi ID, click ID (a view in the shown dialog or screen), rcp-state.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Replaced on each launch; restart and upload destroy the old controller first.
     */
    private ActivityController<HomeActivityWrapper> controller;
    private HomeActivityWrapper activity;
    private int shownMessages;
    /**
     * Token of the account created at start-up and used by a login with no argument.
     */
    private static final String TOKEN = "host-token-1";
    /**
     * Static so the servers outlive activity restarts; a null lobby is also what tells launch to
     * start them all.
     */
    private static LobbyServer lobby;
    private static PosApiServer posApi;
    private static GameServerStub gameServer;
    private static LocalRtmServer rtm;
    /**
     * Together with shownMessages, these count the entries of each growing list already printed,
     * so each print shows only what is new since the previous command.
     */
    private int shownLobbyRequests, shownGameServerLines, shownBroadcasts, shownLogs;
    /**
     * The last web script printed; when the same script is seen again it is not reprinted.
     */
    private String lastScript;

    @Test
    public void start() throws Exception {
        String input = System.getProperty("start.input");
        // A missing or empty property gives no commands, so only the launch and its first print
        // run.
        List<String> lines = input == null || input.isEmpty() ? new ArrayList<>() : Files.readAllLines(Paths.get(input));
        System.out.println("== start");
        launch();
        print();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // Splits at the first run of whitespace only, so the argument keeps its inner spaces,
            // e.g. unity {"a": 1} gives command unity and argument {"a": 1}.
            String[] parts = line.split("\\s+", 2);
            System.out.println("== " + line);
            // The line is echoed with == before its output, so each block of output can be matched
            // to its command.
            run(parts[0], parts.length > 1 ? parts[1] : null);
            print();
        }
    }

    /** Real time for the lobby stand-in to answer, running what its answers post to the main thread. */
    private void settle() {
        // Forty rounds of 25 ms give background threads about a second of real time; after each
        // sleep, the main looper runs what is already due, so answers posted from those threads
        // are handled.
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and carries on looping.
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Clicks the view with this id name in the shown dialog, else on the screen. */
    private void click(String idName) {
        // Looks the name up among the app package's ids; an unknown name gives 0.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is searched only while it is still showing; otherwise the activity's
        // own views are searched.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        if (view == null) System.out.println("no view #" + idName);
        else view.performClick();
    }

    private void launch() {
        launch(new Intent());
    }

    private void launch(Intent intent) {
        // Frames only as the clock advances, one each 16 ms, so animations take their real time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        // Only the first launch starts the servers; restart and upload reuse them.
        if (lobby == null) {
            try {
                startStandIns();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // setup takes the activity through create, start and resume until it is visible, and the
        // 500 ms of frames that follow let start-up posts and animations finish.
        controller = Robolectric.buildActivity(HomeActivityWrapper.class, intent).setup();
        activity = controller.get();
        idle(500);
    }

    /** The stand-ins listen where the app's settings send it; the realtime server's free port goes into them. */
    private static void startStandIns() throws IOException {
        // Ports come from the app's own slider config, so the app reaches these servers without
        // any change.
        SliderGameConfigData config = InitializeManager.getSliderGameConfigData(RuntimeEnvironment.getApplication());
        // Only the port of the game list URL is used; the lobby listens on that port locally.
        lobby = LobbyServer.start(URI.create(config.getSliderGamesListBaseURL()).getPort());
        gameServer = GameServerStub.start(Integer.parseInt(config.getSliderGameServerPort()));
        rtm = new LocalRtmServer();
        // rtm.start returns the URL for its free port, and writing that URL into the config makes
        // the app connect there.
        config.setRTMSServerURL(rtm.start());
        // Port 0 lets the POS API server pick a free port; its URL goes into pos.api.url, which
        // SessionManager.initialiseUrls reads unless baseUrl was already set.
        posApi = PosApiServer.start(0);
        posApi.setTerms("Terms v1: play responsibly.");
        System.setProperty("pos.api.url", posApi.url());
        // Created before any command runs, so a bare login finds an account.
        addAccount(TOKEN, 100.0, "GB");
    }

    private static void addAccount(String token, double balance, String country) {
        // Registers the token with both the POS API and the game server; the player id and name
        // come from the token, e.g. token t1 gives player-t1 and Player t1, with GBP currency and
        // region eu.
        posApi.addAccount(token, "player-" + token, "Player " + token, balance, "GBP", country, "eu");
        gameServer.addPlayer(token);
    }

    /** The host's login: the POS login, then the post-login page answers MESSAGE 200 as its button does. */
    private void login(String token) {
        activity.login(token);
        // Gives the POS login's worker thread time to answer before checking for the page it
        // starts.
        settle();
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        // If no activity was started for a result, there is nothing to answer.
        if (page == null) return;
        System.out.println("post-login page " + page.intent.getComponent().getShortClassName() + " (request " + page.requestCode + ") answers MESSAGE 200");
        // Delivers RESULT_OK with MESSAGE 200, as the page's button would, and the two settles
        // then give the follow-up calls about two seconds of real time.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", 200));
        settle();
        settle();
    }

    /** Runs each Google Pay screen started for a result (the stand-in answers at once) and hands its answer back. */
    private void answerStarted() {
        ShadowActivity.IntentForResult started;
        // Drains every pending start-for-result; those that are not GpayActivity are dropped
        // without an answer.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (!GpayActivity.class.getName().equals(started.intent.getComponent().getClassName())) continue;
            // Builds and sets up a GpayActivity from the same intent and reads its result straight
            // after setup, since it answers at once.
            ShadowActivity gpay = shadowOf(Robolectric.buildActivity(GpayActivity.class, started.intent).setup().get());
            System.out.println("GpayActivity (request " + started.requestCode + ", " + extras(started.intent) + ") answers "
                    + (gpay.getResultCode() == Activity.RESULT_OK ? "OK " : "CANCELED ") + extras(gpay.getResultIntent()));
            // Returns that screen's result code and data to the activity under the original
            // request intent.
            shadowOf(activity).receiveResult(started.intent, gpay.getResultCode(), gpay.getResultIntent());
        }
    }

    private static String extras(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return "{}";
        StringBuilder text = new StringBuilder("{");
        // Each value prints as JSON after the key, e.g. key amount holding 5 prints amount=5;
        // entries after the first are joined with ", ".
        for (String key : extras.keySet()) text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(new Gson().toJson(extras.get(key)));
        return text.append('}').toString();
    }

    /** Prints the terms calls' answers. */
    private static class TermsListener implements TACResponseListener, TACAcceptResponseListener {
        @Override public void onSuccess(String tacContent) { System.out.println("terms: " + tacContent); }
        @Override public void onFailure(Exception e) { System.out.println("terms failed: " + e); }
        @Override public void onAcceptSuccess() { System.out.println("terms accepted"); }
        @Override public void onAcceptFailure(Exception e) { System.out.println("terms accept failed: " + e); }
    }

    private void run(String command, String arg) {
        switch (command) {
            case "login": login(arg == null ? TOKEN : arg); break;
            case "account":
                // Expects TOKEN BALANCE COUNTRY; fewer than three words throw and end the run.
                String[] account = arg.split(" ");
                addAccount(account[0], Double.parseDouble(account[1]), account[2]);
                break;
            case "open": activity.openSliderGame(); break;
            case "close": activity.closeSliderGame(); break;
            case "tap": touchHandler(false); break;
            case "side": touchHandler(true); break;
            case "swipe": swipeHandler(); break;
            case "prompt": activity.prompt(); break;
            case "balance": SliderGameUtils.sendUpdatedBalance(Double.parseDouble(arg)); break;
            // A bare language passes a null locale.
            case "language": SliderGameUtils.updateSliderGameLocale(arg, true); break;
            case "unity": NotificationMessageCenter.messageFromUnity(arg); break;
            case "logout": activity.onLogout(); break;
            case "restart":
                // The old activity is paused, stopped and destroyed before launch builds a new
                // one; servers and their data are kept.
                controller.pause().stop().destroy();
                launch();
                break;
            case "upload":
                controller.pause().stop().destroy();
                launch(new Intent().putExtra(UploadDialogExample.EXTRA, true));
                break;
            case "wait": idle(Long.parseLong(arg)); break;
            // After the web event, 100 ms of frames let the page's handler start activities, which
            // answerStarted then answers.
            case "web": activity.webContainer.messageFromWeb(arg); idle(100); answerStarted(); break;
            case "rtms":
                // The limit of 3 keeps spaces inside the JSON, e.g. chat 7 {"a": 1} gives type
                // chat, id 7 and JSON {"a": 1}.
                String[] note = arg.split(" ", 3);
                rtm.notify(note[0], note[1], true, note[2]);
                settle();
                break;
            // Splits once into type and JSON; a missing JSON part throws.
            case "push": gameServer.broadcast(arg.split(" ", 2)[0], arg.split(" ", 2)[1]); settle(); break;
            case "terms":
                ServiceImpl service = new ServiceImpl(activity, new TermsListener());
                // Loads the terms first, then allows 100 ms of frames for that answer before
                // accepting.
                service.loadTACText();
                idle(100);
                service.acceptTACText(activity);
                break;
            case "settings":
                try {
                    // Prints what setUserSettings returned beside what the POS API server now
                    // holds, so the two can be compared.
                    System.out.println("settings saved=" + new ServiceImpl(activity).setUserSettings(
                            new BettingSettings().set(arg.split(" ")[0], arg.split(" ")[1])) + ", POS API holds " + posApi.settings);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                break;
            case "kyc": PGConnectionUtils.getInstance(activity).setUseKYCPending(Boolean.parseBoolean(arg)); break;
            case "language-dialog":
                SliderGameLanguageUpdatedDialog dialog = SliderGameLanguageUpdatedDialog.getInstance(activity);
                dialog.setLanguageUpdateActionListener(new SliderGameLanguageUpdatedDialog.LanguageUpdateActionListener() {
                    @Override public void onReloadGameAction() { System.out.println("language dialog: reload"); }
                    @Override public void onCancelAction() { System.out.println("language dialog: cancel"); }
                });
                dialog.show();
                break;
            // The lobby's calls: the stand-in's data, then the app's requests to it.
            case "lobby-game": lobby.addGame(arg.split(" ", 2)[0], arg.contains(" ") ? arg.split(" ", 2)[1] : null, "inhouse"); break;
            case "lobby-init":
                String[] init = arg.split(" ");
                // A second word of true or false becomes a Boolean, any other word stays a String,
                // and no second word gives null, e.g. GB true passes Boolean true.
                lobby.setGameInit(init[0], init.length < 2 ? null : init[1].matches("true|false") ? Boolean.valueOf(init[1]) : init[1]);
                break;
            case "lobby-rcpu": lobby.setRealityCheck(arg); break;
            case "lobby-elsewhere": lobby.setOpenElsewhere(arg, true); break;
            // Each lobby call uses a new PosSliderImpl, and settle gives the lobby server real
            // time to answer.
            case "gamelist": new PosSliderImpl(activity).sendGameListRequest(); settle(); break;
            case "gameinit": new PosSliderImpl(activity).getGameInitRequest(arg); settle(); break;
            case "rcpu": new PosSliderImpl(activity).getRCPUMessage(arg); settle(); break;
            case "rcpu-cancel": new PosSliderImpl(activity).cancelRCPUServiceCall(); settle(); break;
            case "kpi": GameFragment.getInstance().sendGameLaunchKPI(arg); settle(); break;
            case "click": click(arg); break;
            case "back": ShadowDialog.getLatestDialog().onBackPressed(); break;
            case "rcp-state":
                // The UK and opt-in values are read only when a game init response is held;
                // otherwise the output shows none.
                System.out.println("idle timer " + (RCPUIdleTimeTask.getInstance(activity).getTimerState() == SliderGameConstants.RCPU_IDLE_TIMER_STARTED ? "started" : "stopped")
                        + ", game init " + (PGConnectionUtils.getInstance(activity).getRCPUGameInitResponse() == null ? "none"
                        : "UK=" + SliderGameUtils.isUKUser(activity) + " opted=" + SliderGameUtils.isRCPUOpted(activity))
                        + ", realtime connected=" + PGConnectionOpener.getInstance().isRTMSServerConnected);
                break;
            default: System.out.println("unknown command: " + command);
        }
        // Every command, including an unknown one, is followed by 700 ms of frames before the next
        // print.
        idle(700);
    }

    /**
     * Advances the clock in 16 ms frames; each frame scrolls the views as drawing would, so posted
     * work, springs, view animations and the pager's scrolling run as on a device.
     */
    private void idle(long millis) {
        // Steps in 16 ms until t reaches millis, e.g. 500 runs 32 frames (t from 0 to 496), so
        // about 512 ms pass.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            computeScroll(activity.getWindow().getDecorView());
        }
    }

    private static void computeScroll(View view) {
        // Visits the whole tree depth-first, each parent before its children.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The middle of the handler's visible half (it sits half off the screen's edge). */
    private float[] handlerPoint() {
        View handler = activity.findViewById(com.ralvetro.slidergame.R.id.slider_handler);
        int[] at = new int[2];
        handler.getLocationOnScreen(at);
        float width = activity.getWindow().getDecorView().getWidth();
        // Keeps x 4 pixels inside the screen, because the handler's centre can lie past the edge,
        // e.g. width 1080 with centre 1100 gives 1076.
        return new float[]{Math.max(4, Math.min(width - 4, at[0] + handler.getWidth() / 2f)), at[1] + handler.getHeight() / 2f};
    }

    /** A tap on the slider's handler, or a long press that drags it across to the other side. */
    private void touchHandler(boolean drag) {
        float width = activity.getWindow().getDecorView().getWidth();
        float[] at = handlerPoint();
        float x = at[0], y = at[1];
        // Every event of one gesture shares this down time.
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x, y);
        if (!drag) {
            send(down, MotionEvent.ACTION_UP, x, y);
            return;
        }
        // Holds for 100 ms past the long-press timeout, so a long press is seen before any move.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        // Aims at the opposite quarter: from the right half to width/4, otherwise to 3/4 of the
        // width, e.g. width 1080 from x 1076 goes to 270.
        float toX = x > width / 2 ? width / 4 : width * 3 / 4;
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps, one frame apart, ending exactly on toX.
            send(down, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 10, y);
            idle(16);
        }
        send(down, MotionEvent.ACTION_UP, toX, y);
    }

    /** A quick drag on the handler toward the screen's middle, with no long press. */
    private void swipeHandler() {
        float width = activity.getWindow().getDecorView().getWidth();
        float[] at = handlerPoint();
        float x = at[0], y = at[1];
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            // Five steps to the middle in about 80 ms, with no pause first, so no long-press delay
            // precedes the move.
            send(down, MotionEvent.ACTION_MOVE, x + (width / 2 - x) * step / 5, y);
            idle(16);
        }
        send(down, MotionEvent.ACTION_UP, width / 2, y);
    }

    private void send(long down, int action, float x, float y) {
        // The event time is read from the clock, so moves sent after idle carry later times than
        // the down.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // Recycled after dispatch, because obtain takes events from a shared pool.
        event.recycle();
    }

    private void print() {
        ViewPager pager = activity.findViewById(com.ralvetro.slidergame.R.id.slider_pager);
        System.out.println("slider shown=" + pager.isShown() + " opened=" + activity.isSliderGameOpened()
                + " page=" + pager.getCurrentItem() + " gamePageSide=" + GameFragment.getInstance().getHandlerSide()
                + " savedHandler=" + SliderPreferences.fetchHandlerPosition(activity)
                + " savedGame=" + SliderPreferences.fetchGameType(activity)
                + " handlerCollapsed=" + activity.isSliderHandlerCollapsed());
        PrompterView prompter = UnitySliderGameActivity.getPrompter(activity);
        SliderAuthorize authorize = PGConnectionUtils.getInstance(activity).getSliderAuthorize();
        System.out.println("host: user=" + (authorize == null ? "none" : authorize.getAccountName() + " balance=" + authorize.getUserBalance()
                + " country=" + authorize.getCountryCode() + " gameTypes=" + java.util.Arrays.toString(authorize.getGameTypes()) + " sso=" + authorize.getSsoSecureToken())
                + " triedSlider=" + Prefs.isUserHadTriedOpenSliderGame(activity)
                + " notificationSensitive=" + SensitivePageHandler.getInstance().isNotificationSensitive());
        System.out.println("prompter visible=" + (prompter.getVisibility() == View.VISIBLE) + " children=" + prompter.getChildCount()
                + " animating=" + (prompter.getAnimation() != null && !prompter.getAnimation().hasEnded()));
        printView(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog:");
                printView(dialog.getWindow().getDecorView(), "  ");
            }
        }
        // Reset after printing, so the same toast is not printed again.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        Intent started;
        // Each call removes the intent it returns, so each started activity prints once.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + started);
        }
        String script = shadowOf(activity.webContainer.getWebView()).getLastEvaluatedJavascript();
        // Runs of whitespace collapse to single spaces so a script prints on one line.
        if (script != null && !script.equals(lastScript)) System.out.println("web page <- " + (lastScript = script).replaceAll("\\s+", " "));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (; shownBroadcasts < broadcasts.size(); shownBroadcasts++) {
            System.out.println("broadcast: " + broadcasts.get(shownBroadcasts).getAction() + " " + extras(broadcasts.get(shownBroadcasts)));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; shownLogs < logs.size(); shownLogs++) {
            ShadowLog.LogItem log = logs.get(shownLogs);
            // Only these two tags print, but the counter still moves past every other entry.
            if (log.tag.equals("HomeActivityWrapper") || log.tag.equals("KibanaEventTracker")) System.out.println("log " + log.tag + ": " + log.msg);
        }
        List<String> gameServerLines = gameServer.getReceived();
        for (; shownGameServerLines < gameServerLines.size(); shownGameServerLines++) {
            System.out.println("game server <- " + gameServerLines.get(shownGameServerLines));
        }
        // The realtime server's received lines form a queue drained by poll, so no counter is
        // needed.
        String rtmsLine;
        while ((rtmsLine = rtm.received.poll()) != null) System.out.println("rtms <- " + rtmsLine);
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
        // Views that are hidden or wholly off screen are skipped together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(onScreen)) return;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        String id = null;
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry, such as one made at run time, prints as its
                // number.
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = String.valueOf(view.getId());
            }
        }
        // A view with no id and no text is not printed, but its children still are, at the same
        // indent; a PrompterView always prints.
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
