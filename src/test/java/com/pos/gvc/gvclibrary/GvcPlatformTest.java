/*
 * Tests GvcPlatform's POS login flow against a local POS API stub. Setup clears the session
 * singleton and initialises the platform with the stub's URL, a callback that stores each login
 * handle or failure reason, and a loader dialog. An event login starts a post-login page, and that
 * page's result code decides between loading the profile, logging in again, or reporting success.
 * Server error codes are mapped to string resources, with a default for unknown codes.
 */
package com.pos.gvc.gvclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.pos.gvc.gvclibrary.ui.WebViewActivity;
import com.ralvetro.slidergame.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import posapi.PosApiServer;
import session.FileHandle;
import session.PosEvent;
import session.SessionInfo;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class GvcPlatformTest {

    private PosApiServer server;
    private Activity activity;
    private Dialog dialog;
    private GvcPlatform gvc;
    /**
     * Each success handle or failure reason is appended here, in arrival order; await waits on its
     * size.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * Counts successes from the callback set in initialiseCallBack.
     */
    private int successes;

    @Before
    public void setUp() throws Exception {
        server = PosApiServer.start(0);
        server.addAccount("tok-1", "alice", "Alice A", 42.5, "EUR", "AT", "eu");
        SessionManager sm = SessionManager.getInstance();
        sm.baseUrl = server.url();
        // SessionManager is a singleton shared by all tests, so its session, login result and
        // profile are reset before each one.
        sm.setSession(null);
        sm.setLoginResult(null);
        sm.setProfile(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new Dialog(activity);
        gvc = new GvcPlatform(activity);
        gvc.initialise(server.url(), "acc-1", null, new IPosDataCallBack() {
            public void successCallBack(FileHandle fileHandle) {
                results.add(fileHandle);
            }

            public void failure(String reason) {
                results.add(reason);
            }
        }, dialog);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits up to about 5 s for at least count results while draining the main looper, then
     * requires exactly count, showing the list if the count differs.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(results.toString(), count, results.size());
    }

    /**
     * Every field must match the account added in setUp, and the session id must be the one
     * SessionManager stored for the login.
     */
    private void assertHandle(Object o) {
        FileHandle h = (FileHandle) o;
        assertEquals("alice", h.username);
        assertEquals("EUR", h.currency);
        assertEquals("AT", h.country);
        assertEquals("eu", h.region);
        assertEquals("Alice A", h.playerName);
        assertEquals(42.5, h.balance, 0);
        assertEquals(SessionManager.getInstance().getLoginResult().sessionId, h.sessionId);
        assertFalse(h.sessionId.isEmpty());
    }

    @Test
    public void refusedLoginReportsTheMessageOfItsCode() throws Exception {
        // A token the server does not know makes the login fail with the message for code 600.
        SessionManager.getInstance().setSession(new SessionInfo("unknown"));
        gvc.requestLogin();
        await(1);
        assertEquals(activity.getString(R.string.pos_msg_600), results.get(0));
        assertFalse(dialog.isShowing());

        // no server: the refused connection gives the default message
        server.stop();
        gvc.requestLogin();
        await(2);
        assertEquals(activity.getString(R.string.pos_msg_default), results.get(1));
    }

    @Test
    public void withoutSessionNothingIsSent() throws Exception {
        gvc.requestLogin();
        assertFalse(dialog.isShowing());
        // With no session, nothing arrives even after a short wait, and no login result is stored.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertNull(SessionManager.getInstance().getLoginResult());
    }

    @Test
    public void errorCodesShareMessagesAndUnknownGivesDefault() {
        // Several codes share a message: 603 gives 605's, 690 gives 675's, 664 gives 601's and 678
        // gives 696's; codes without an entry, such as 999 or -1, give the default.
        assertEquals(activity.getString(R.string.pos_msg_605), ErrorMessageReader.getMessage(603, activity));
        assertEquals(activity.getString(R.string.pos_msg_675), ErrorMessageReader.getMessage(690, activity));
        assertEquals(activity.getString(R.string.pos_msg_601), ErrorMessageReader.getMessage(664, activity));
        assertEquals(activity.getString(R.string.pos_msg_696), ErrorMessageReader.getMessage(678, activity));
        assertEquals(activity.getString(R.string.pos_msg_default), ErrorMessageReader.getMessage(999, activity));
        assertEquals(activity.getString(R.string.pos_msg_default), ErrorMessageReader.getMessage(-1, activity));
    }

    @Test
    public void initialiseWithoutActivityReportsIt() {
        // A platform built without an activity reports this exact text at once, without showing
        // the loader.
        GvcPlatform none = new GvcPlatform(null);
        none.initialise(server.url(), "acc-1", null, new IPosDataCallBack() {
            public void successCallBack(FileHandle fileHandle) {
                results.add(fileHandle);
            }

            public void failure(String reason) {
                results.add(reason);
            }
        }, dialog);
        assertEquals("Please pass activity context, while creating the object", results.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eventLoginWithPendingCodeReportsItsMessageInsteadOfThePage() throws Exception {
        // Code 635 makes the login report its message instead of starting the post-login page.
        server.addAccount("tok-2", "bob", "Bob B", 1, "EUR", "AT", "eu").loginCode = 635;
        gvc.handleEvent(new PosEvent(new SessionInfo("tok-2")));
        await(1);
        assertEquals(activity.getString(R.string.pos_msg_635), results.get(0));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eventLogsInOpensPostLoginPageAndItsMessagesAreHandled() throws Exception {
        // Set up with a URL, neither initialise reports a failure or leaves its loader up.
        assertFalse(dialog.isShowing());
        // The header colour set here must reach the post-login page's intent.
        gvc.setHeaderColor(0xFF00AA00);
        gvc.initialiseCallBack(new IPosCallBack() {
            public void successCallBack() {
                successes++;
            }

            public void failure(String reason) {
                results.add(reason);
            }
        }, dialog);
        assertTrue(results.toString(), results.isEmpty());
        gvc.handleEvent(new PosEvent(new SessionInfo("tok-1")));
        ShadowActivity shadow = shadowOf(activity);
        // Polls until the post-login page is started, because the login runs off the main thread.
        for (int i = 0; i < 250 && shadow.peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The post-login page is started with request code 2000 and the content "post_login".
        assertEquals(2000, started.requestCode);
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("post_login", started.intent.getStringExtra("requestContent"));
        assertEquals(0xFF00AA00, started.intent.getIntExtra("header_color", 0));
        assertFalse(dialog.isShowing());
        assertTrue(results.isEmpty());

        // the page answers 200: the profile is loaded
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        // Posting 200 makes the page finish and set a result, which is passed back to the platform
        // and loads the profile.
        page.postMessage(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        gvc.onActivityResult(started.requestCode, shadowOf(page).getResultIntent());
        await(1);
        assertHandle(results.get(0));

        // 300 logs in again, 400 reports success
        gvc.onActivityResult(2000, new Intent().putExtra("MESSAGE", 300));
        await(2);
        assertHandle(results.get(1));
        gvc.onActivityResult(2000, new Intent().putExtra("MESSAGE", 400));
        assertEquals(1, successes);
        gvc.onActivityResult(2000, new Intent().putExtra("MESSAGE", 500));
        // MESSAGE 500, and 400 under request code 1999, add no further success.
        gvc.onActivityResult(1999, new Intent().putExtra("MESSAGE", 400));
        assertEquals(1, successes);
        // No dialog other than the loader was shown.
        assertEquals(ShadowDialog.getLatestDialog(), dialog);
    }
}
