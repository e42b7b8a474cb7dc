/*
 * Runs a login flow from an Android activity: it sets up URLs through the shared SessionManager,
 * sends a login request, opens a web view, and on that view's result logs in again, fetches the
 * profile or reports success. Requests run through PosApiClient, and their listeners close the
 * optional loader dialog and report to dataCallBack, with a FileHandle or a message from
 * ErrorMessageReader. callBack hears only URL setup failures and the web view's success result.
 */
package com.pos.gvc.gvclibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.pos.gvc.gvclibrary.ui.WebViewActivity;

import java.util.Map;

import session.AccountInfo;
import session.FileHandle;
import session.LoginResult;
import session.PosEvent;
import session.SessionInfo;
import session.SessionManager;

import operations.LoginOperation;
import operations.LoginRequest;
import operations.ProfileOperation;

public class GvcPlatform {

    public Activity activity;
    public Dialog dialog;
    public IPosCallBack callBack;
    public IPosDataCallBack dataCallBack;
    public String url, accessId;
    public int headerColor;
    public Map headers;

    public GvcPlatform(Activity activity) {
        this.activity = activity;
    }

    /**
     * Setup path for IPosCallBack users; with no activity, URLs are not set up and only a
     * dataCallBack already set by initialise is told.
     */
    public void initialiseCallBack(IPosCallBack callBack, Dialog loaderDialog) {
        this.dialog = loaderDialog;
        this.callBack = callBack;
        if (activity == null) {
            if (dataCallBack != null)
                dataCallBack.failure("Please pass activity context, while creating the object");
        } else
            initialiseUrl();
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    /**
     * url, accessId and headers are only stored here; PosApiClient takes its base URL and access
     * id from SessionManager.
     */
    public void initialise(String url, String accessId, Map headers, IPosDataCallBack
            dataCallBack, Dialog loaderDialog) {
        this.dialog = loaderDialog;
        this.url = url;
        this.accessId = accessId;
        this.headers = headers;
        this.dataCallBack = dataCallBack;
        if (activity == null) {
            if (dataCallBack != null)
                dataCallBack.failure("Please pass activity context, while creating the object");
        } else
            initialiseUrls();
    }

    /**
     * Handles the web view started by openWebView with request code 2000: MESSAGE 100 or 300 logs
     * in again, 200 fetches the profile, 400 reports success to callBack, and any other value,
     * including the default 0 when the extra is absent, does nothing.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == 2000) {
            int msg = data.getIntExtra("MESSAGE", 0);
            if (msg == 100 || msg == 300) {
                requestLogin();
            } else if (msg == 200) {
                requestProfile();
            } else if (msg == 400) {
                if (callBack != null) {
                    callBack.successCallBack();
                }
            }
        }
    }

    /**
     * The event's session is stored first so requestLogin can later reuse its token; the listener
     * gets a back-reference to this object so it can open the web view or report failure.
     */
    public void handleEvent(PosEvent event) {
        SessionManager.getInstance().setSession(event.sessionInfo);
        GvcPlatformLoginListener listener = new GvcPlatformLoginListener();
        listener.gvcPlatform = this;
        showDialog();
        new PosApiClient().execute(new LoginRequest(event.sessionInfo.getToken(), LocaleHelper
                .getCurrentLanguage(), listener));
    }

    /**
     * A failure is reported only when no URL was found; the loader closes once set up.
     */
    public final void initialiseUrls() {
        // The loader is shown and dismissed around a call on the caller's thread, so it is closed
        // before the baseUrl check runs.
        showDialog();
        SessionManager.getInstance().initialiseUrls();
        dismissDialog();
        if (dataCallBack != null && SessionManager.getInstance().baseUrl == null)
            dataCallBack.failure("Initialise the URLs");

    }

    public final void initialiseUrl() {
        SessionManager.getInstance().initialiseUrls();
        if (callBack != null && SessionManager.getInstance().baseUrl == null)
            callBack.failure("Initialise the URL");

    }

    public final void requestLogin() {
        SessionInfo sessionInfo = SessionManager.getInstance().getSession();
        // With no stored session nothing is sent and no callback is told.
        if (sessionInfo != null) {
            showDialog();
            LoginRequest request = new LoginRequest(sessionInfo.getToken(), LocaleHelper.getCurrentLanguage
                    (), new LoginOperation.Listener() {

                @Override
                public void onFailure(LoginOperation op, Integer errorCode) {
                    dismissDialog();
                    if (dataCallBack != null)
                        dataCallBack.failure(ErrorMessageReader.getMessage(errorCode, activity));
                }

                @Override
                public void onSuccess(LoginOperation op, LoginResult result) {
                    dismissDialog();
                    requestProfile();
                }
            });
            new PosApiClient().execute(request);
        }
    }

    public final void openWebView() {
        // Posted to the UI thread because request listeners can call it from the executor thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("requestContent", "post_login");
                intent.putExtra("header_color", headerColor);
                activity.startActivityForResult(intent, 2000);
            }
        });
    }

    public final void requestProfile() {
        showDialog();
        ProfileOperation request = new ProfileOperation(new ProfileOperation.Listener() {
            @Override
            public void onSuccess(ProfileOperation op, AccountInfo result) {
                dismissDialog();
                if (dataCallBack != null) {
                    // The handle is null when SessionManager lacks the login result or the
                    // profile, and it is still passed to the callback.
                    FileHandle handle = createFileHandle();
                    dataCallBack.successCallBack(handle);
                }
            }

            @Override
            public void onFailure(ProfileOperation op, Integer errorCode) {
                dismissDialog();
                if (dataCallBack != null)
                    dataCallBack.failure(ErrorMessageReader.getMessage(errorCode, activity));
            }
        });
        new PosApiClient().execute(request);

    }

    public final FileHandle createFileHandle() {
        LoginResult loginResult = SessionManager.getInstance().getLoginResult();
        AccountInfo accountInfo = SessionManager.getInstance().getProfile();
        FileHandle handle = null;
        if (loginResult != null && accountInfo != null)
            handle = new FileHandle(loginResult.userId, loginResult.username, loginResult
                    .sessionId, loginResult.region, loginResult.accessId, loginResult.currency,
                    loginResult.country, accountInfo.playerName, accountInfo.balance, accountInfo
                    .playerId);
        return handle;
    }


    public void dismissDialog() {
        // The isShowing checks make repeated calls harmless, so chained steps such as login
        // followed by profile can each show and dismiss the loader without tracking its state.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }
}
