package com.dalmenia.betdroid_lib;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.fragments.GameFragment;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.slidergame.view.PrompterView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private ActivityController<HomeActivityWrapper> controller;
    private HomeActivityWrapper activity;
    private int shownMessages;
    private Canvas frame;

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

    private void launch() {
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
                frame = null;
                launch();
                break;
            case "wait": idle(Long.parseLong(arg)); break;
            default: System.out.println("unknown command: " + command);
        }
        idle(1000);
    }

    /**
     * Advances the clock in frame steps and draws each frame, so posted work, springs, view
     * animations and the pager's scrolling run as on a device.
     */
    private void idle(long millis) {
        View decor = activity.getWindow().getDecorView();
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                if (frame == null) {
                    frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
                }
                decor.draw(frame);
            }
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
                + " savedGame=" + SliderPreferences.fetchGameType(activity));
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
