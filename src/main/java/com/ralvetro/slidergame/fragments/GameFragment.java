/*
 * Hosts the slider's game page on top of UnityFragment. It shows a splash and a tappable game
 * list, and sends loadGame messages to the Unity GameManager. When the game reports gameLoaded, it
 * notifies the GameEventListener, sends a launch KPI and hides the splash. It also runs the
 * reality-check cycle: opening the slider fetches the game init and starts an idle timer and an
 * elapsed-session timer, and either timer ends in requestRCPUMessage. processRCPUResponse shows
 * the popup for a server response, and its buttons either restart the timers or close the slider.
 * Game messages have no effect until initGameEventListener has set a listener.
 */
package com.ralvetro.slidergame.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.bridge.NotificationMessageListener;
import com.ralvetro.gameserver.GeMessages.GEMessage;
import com.ralvetro.gameserver.GeMessages.GEMessageArgs;
import com.ralvetro.gameserver.GeMessages.SliderEnums;
import com.ralvetro.gameserver.impl.PGConnectionOpener;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.R;
import com.ralvetro.slidergame.activities.UnitySliderGameActivity;
import com.ralvetro.slidergame.model.gamelist.GameMetaData;
import com.ralvetro.slidergame.model.kpitracking.KPIReqModel;
import com.ralvetro.slidergame.model.rcpu.RCPUDialogBrandColors;
import com.ralvetro.slidergame.model.rcpu.RCPUResponseObj;
import com.ralvetro.slidergame.model.rcpu.SGRCPUPopupContent;
import com.ralvetro.slidergame.model.rcpu.SGRegulatoryPopupContent;
import com.ralvetro.slidergame.model.slidemenu.GameEventListener;
import com.ralvetro.slidergame.model.slidemenu.Side;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.slidergame.model.slidemenu.TouchDelegate;
import com.ralvetro.slidergame.network.PosSliderImpl;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.slidergame.utils.SliderGamesConfig;
import com.ralvetro.timer.RCPUIdleTimeTask;
import com.brabelio.rtms.client.Notification;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import common.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The slider's game page: the Unity player (from UnityFragment) with the game's splash and the game
 * list. It turns the game's messages into GameEventListener calls for the host activity.
 */
public class GameFragment extends UnityFragment implements TouchDelegate, NotificationMessageListener {

    /**
     * Created lazily by getInstance, then returned to every later caller.
     */
    private static GameFragment instance;
    /** The server's code for a game that is already open in another session. */
    private static final int GAME_OPEN_ELSEWHERE = 55250;
    /**
     * Fragment tag used to find an already shown restriction dialog, so a repeated response adds
     * no second one.
     */
    private static final String SINGLE_GAME_INSTANCE_TAG = "single_game_instance";
    /**
     * The latest reality-check popup, kept so a new response can dismiss it before showing its
     * own.
     */
    private Dialog rcpuDialog;
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Clears the running flag before requesting, so a later startRCPTimers may post this timer
     * again.
     */
    private final Runnable elapsedTimer = () -> {
        elapsedTimerRunning = false;
        requestRCPUMessage();
    };
    /**
     * Guards startRCPTimers against posting elapsedTimer twice while one post is still pending.
     */
    private boolean elapsedTimerRunning;
    private GameEventListener gameEventListener;
    private Side handlerSide;
    private String splashGameType;
    private List<String> supportedCountryGameList = new ArrayList<>();
    private ImageView splashView;
    private ListView gameListView;

    public static GameFragment getInstance() {
        if (instance == null) {
            instance = new GameFragment();
        }
        return instance;
    }

    public GameFragment() {
        // Required empty public constructor
    }

    /**
     * Falls back to the app-wide context while the fragment is detached, so timers and service
     * calls still get a context.
     */
    private Context context() {
        return getActivity() != null ? getActivity() : SliderGameUtils.getContext();
    }

    public void initGameEventListener(GameEventListener listener) {
        gameEventListener = listener;
        // Registers this fragment with the notification center as well, so its messageFrom
        // callbacks can be delivered.
        NotificationMessageCenter.getInstance(SliderGameUtils.getContext()).addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout built by UnityFragment must contain both the splash and the list views looked
        // up below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        splashView = view.findViewById(R.id.slider_game_splash);
        gameListView = view.findViewById(R.id.slider_game_list);
        // A tap loads that row's game id into Unity.
        gameListView.setOnItemClickListener((parent, item, position, id) ->
                loadGame(((GameMetaData) parent.getItemAtPosition(position)).getGame()));
        // Applies a game type stored by an earlier updateSplashScreen call that ran before the
        // view existed.
        updateSplashScreen(splashGameType);
        updateGameListAdapter();
        return view;
    }

    /**
     * Shows the game's promotion image until the game reports it has loaded.
     */
    public void updateSplashScreen(String gameType) {
        // Stored before the view check, so onCreateView can apply it later.
        splashGameType = gameType;
        if (splashView == null || gameType == null) {
            return;
        }
        try {
            splashView.setImageResource(SliderGamesConfig.getScreenResource(gameType));
            splashView.setVisibility(View.VISIBLE);
        } catch (IllegalArgumentException e) {
            // A game the app has no promotion image for shows no splash.
            splashView.setVisibility(View.GONE);
        }
    }

    public void updateGameListAdapter() {
        // Before onCreateView there is no list; onCreateView calls this again once the list
        // exists.
        if (gameListView == null) {
            return;
        }
        // A null game list gives an empty adapter, not a crash.
        List<GameMetaData> games = SliderGameUtils.getGameList();
        gameListView.setAdapter(new ArrayAdapter<GameMetaData>(gameListView.getContext(), android.R.layout.simple_list_item_1,
                games != null ? games : new ArrayList<GameMetaData>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row shows the game's name, or its id when the list gives no name.
                TextView row = (TextView) super.getView(position, convertView, parent);
                GameMetaData game = getItem(position);
                row.setText(game.getName() != null ? game.getName() : game.getGame());
                return row;
            }
        });
    }

    public void setSupportedCountryGameList(List<String> supportedCountryGameList) {
        this.supportedCountryGameList = supportedCountryGameList;
    }

    public void changeHandlerSide(Side side) {
        handlerSide = side;
    }

    public Side getHandlerSide() {
        return handlerSide;
    }

    /**
     * Touches reach the page's own views (the game and its list); the pager may still swipe.
     */
    @Override
    public int dispatchTouch(MotionEvent event) {
        // Before the view exists or after it is destroyed, the event reaches no view.
        if (getView() != null) {
            getView().dispatchTouchEvent(event);
        }
        return TouchDelegate.PAGER;
    }

    private void loadGame(String gameType) {
        GEMessage message = new GEMessage(SliderEnums.GEMessageType.loadGame.name(), new GEMessageArgs(gameType));
        // The message is serialized with Gson and sent to the GameManager object's
        // messageFromNative method in Unity.
        UnityPlayer.UnitySendMessage("GameManager", "messageFromNative", new Gson().toJson(message));
    }

    /**
     * Asks the game to load the current game again, e.g. to pick up a new balance.
     */
    public void reloadCurrentGame() {
        String gameType = SliderGameUtils.getLastSavedGameType(context());
        // With no saved game type, nothing is sent.
        if (gameType != null) {
            loadGame(gameType);
        }
    }

    /**
     * Ends the game server connection and closes the slider.
     */
    public void onTerminateConnection() {
        // The server connection ends first, then the slider activity is closed; any other host
        // activity stays open.
        PGConnectionOpener.getInstance().terminateConnector();
        Activity activity = getActivity();
        if (activity instanceof UnitySliderGameActivity) {
            ((UnitySliderGameActivity) activity).closeSliderGame();
        }
    }

    /**
     * Asks the lobby for a reality-check message for the current game, unless the user opted out.
     */
    private void requestRCPUMessage() {
        String gameType = SliderGameUtils.getLastSavedGameType(context());
        // A request needs both a saved game type and the user's opt-in.
        if (gameType != null && SliderGameUtils.isRCPUOpted(context())) {
            new PosSliderImpl(context()).getRCPUMessage(gameType);
        }
    }

    /**
     * The slider opened: the current game's init is fetched (the opt-in state, and the realtime
     * connection for a UK user) and the reality-check timers start.
     */
    public void startRCPOnSliderOpened() {
        String gameType = SliderGameUtils.getLastSavedGameType(context());
        if (gameType != null) {
            // The init request is skipped without a saved game type, but the timers below still
            // start.
            new PosSliderImpl(context()).getGameInitRequest(gameType);
        }
        startRCPTimers();
    }

    private void startRCPTimers() {
        // Restarts the shared idle timer, which calls requestRCPUMessage when it fires.
        RCPUIdleTimeTask.getInstance(context()).startRCPUTimer(this::requestRCPUMessage);
        long sessionTime = SliderGameUtils.getRCPUSessionTimeForOneHourPopup(context());
        // The elapsed timer fires once after sessionTime ms. For example, 600000 requests a
        // message after ten minutes; 0 or less posts nothing.
        if (sessionTime > 0 && !elapsedTimerRunning) {
            elapsedTimerRunning = true;
            timerHandler.postDelayed(elapsedTimer, sessionTime);
        }
    }

    public void stopRCPOnSliderClosed() {
        // Only the idle timer and pending service calls stop here; stopElapsedTimer cancels the
        // elapsed timer separately.
        RCPUIdleTimeTask.getInstance(context()).stopRCPUTimer();
        new PosSliderImpl(context()).cancelRCPUServiceCall();
    }

    public void stopElapsedTimer() {
        timerHandler.removeCallbacks(elapsedTimer);
        elapsedTimerRunning = false;
    }

    /**
     * Shows the reality-check popup (dialog_rcpu) with the server's message; the server's popup
     * texts and brand colours replace the bundled ones when present. Keep playing closes it and
     * restarts the timers, leave also closes the slider. When the server says the game is open
     * elsewhere, SingleGameInstanceRestrictionDialog is shown instead.
     */
    public void processRCPUResponse(RCPUResponseObj response) {
        Activity activity = getActivity();
        // No popup is built for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The status code can be null, so it is checked before unboxing. A code of 55250 shows
        // only the restriction dialog, not the reality-check popup.
        if (response.getStatusCode() != null && response.getStatusCode() == GAME_OPEN_ELSEWHERE) {
            if (requireFragmentManager().findFragmentByTag(SINGLE_GAME_INSTANCE_TAG) == null) {
                new SingleGameInstanceRestrictionDialog().show(requireFragmentManager(), SINGLE_GAME_INSTANCE_TAG);
            }
            return;
        }
        PGConnectionUtils utils = PGConnectionUtils.getInstance(activity);
        SGRCPUPopupContent content = utils.getSGRCPUPopupContent();
        SGRegulatoryPopupContent regulatory = utils.getSGRegulatoryPopupContent();
        // At most one reality-check popup is showing at a time.
        if (rcpuDialog != null && rcpuDialog.isShowing()) {
            rcpuDialog.dismiss();
        }
        // No further idle checks while the popup waits for an answer.
        RCPUIdleTimeTask.getInstance(activity).stopRCPUTimer();
        final Dialog dialog = new Dialog(activity);
        rcpuDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close it, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_rcpu);
        TextView title = dialog.findViewById(R.id.rcpu_title_tv);
        TextView message = dialog.findViewById(R.id.rcpu_message_tv);
        TextView keepPlaying = dialog.findViewById(R.id.keep_playing_btn);
        TextView leave = dialog.findViewById(R.id.close_btn);
        // Each text takes the first non-empty candidate. With no regulatory content and an empty
        // heads-up text, the bundled rcpu_title is shown.
        title.setText(firstText(regulatory != null ? regulatory.getRcpuToasterTitle() : null,
                content != null ? content.getHeadsupText() : null, activity.getString(R.string.rcpu_title)));
        // The message prefers the server's feature message, then the popup content, then the
        // regulatory description, then the bundled string.
        message.setText(firstText(response.getFeatureMessage(), content != null ? content.getRcpContent() : null,
                regulatory != null ? regulatory.getRcpuToasterDesc() : null, activity.getString(R.string.rcpu_message)));
        keepPlaying.setText(firstText(regulatory != null ? regulatory.getRcpuToasterContinueButton() : null,
                content != null ? content.getContinuePlayingText() : null, activity.getString(R.string.rcpu_continue)));
        leave.setText(firstText(regulatory != null ? regulatory.getRcpuToasterLeaveButton() : null,
                content != null ? content.getQuitText() : null, activity.getString(R.string.rcpu_leave)));
        RCPUDialogBrandColors colors = utils.getRCPUDialogBrandColors();
        // Without brand colours, the layout's own colours stay.
        if (colors != null) {
            dialog.findViewById(R.id.bg_layout).setBackgroundColor(colors.getBackGroundColor());
            title.setTextColor(colors.getTextColor());
            message.setTextColor(colors.getTextColor());
            // The positive button's border uses its fill colour, so it shows no separate outline.
            paintButton(keepPlaying, colors.getPositiveButtonBGColor(), colors.getPositiveButtonBGColor(), colors.getPositiveButtonTextColor());
            paintButton(leave, colors.getNegativeButtonBGColor(), colors.getNegativeButtonBorderColor(), colors.getNegativeButtonTextColor());
        }
        keepPlaying.setOnClickListener(v -> {
            dialog.dismiss();
            // Keep playing restarts the idle timer and, if it is not already pending, the elapsed
            // timer.
            startRCPTimers();
        });
        // Leave does not restart the timers.
        leave.setOnClickListener(v -> {
            dialog.dismiss();
            if (activity instanceof UnitySliderGameActivity) {
                ((UnitySliderGameActivity) activity).closeSliderGame();
            }
        });
        dialog.show();
    }

    /** The first text that is neither null nor empty. */
    private static String firstText(String... texts) {
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return null;
    }

    private static void paintButton(TextView button, int fill, int border, int textColor) {
        if (button.getBackground() instanceof GradientDrawable) {
            // mutate() gives this button its own drawable state, so recolouring does not change
            // other views that share the same background resource.
            GradientDrawable background = (GradientDrawable) button.getBackground().mutate();
            background.setColor(fill);
            // The border is 1 dp, converted to pixels for this screen.
            background.setStroke(SliderGameUtils.getPixelForDp(button.getContext(), 1), border);
        }
        button.setTextColor(textColor);
    }

    /**
     * Reports a game's launch to the KPI service: the slider's fixed KPI values, the user's brand,
     * channel, product and token, and the game's place in the game list.
     */
    public void sendGameLaunchKPI(String gameType) {
        SliderAuthorize authorize = PGConnectionUtils.getInstance(context()).getSliderAuthorize();
        // Without authorization or a game type, no KPI is sent.
        if (authorize == null || gameType == null) {
            return;
        }
        List<GameMetaData> games = SliderGameUtils.getGameList();
        GameMetaData game = SliderGameUtils.getGameByName(gameType);
        KPIReqModel model = new KPIReqModel();
        model.setCategory(SliderGameConstants.KPI_CATEGORY);
        model.setLobbyType(SliderGameConstants.KPI_LOBBY_TYPE);
        model.setOperatingSystem(SliderGameConstants.KPI_OS_NAME);
        model.setOperatingSystemVersion(SliderGameConstants.KPI_DEVICE_OS_VERSION);
        model.setVendorId(SliderGameConstants.KPI_VENDOR_ID);
        model.setDeviceModel(SliderGameConstants.KPI_DEVICE_MODEL);
        model.setDeviceMake(SliderGameConstants.KPI_DEVICE_MANUFACTURER);
        model.setMobile("true");
        model.setBrandId(authorize.getBrand());
        model.setChannelId(authorize.getGameChannel());
        model.setInvokerProductId(authorize.getInvokerProduct());
        model.setSecureToken(authorize.getSsoSecureToken());
        model.setUserId(authorize.getAccountName());
        model.setGameVariantName(gameType);
        // The position is the game's zero-based index in the list, so the third game gives 2. A
        // game that equals no list entry gives -1 from indexOf. A missing list or game gives
        // KPI_DEFAULT_VALUE.
        model.setGamePosition(games != null && game != null ? games.indexOf(game) : SliderGameConstants.KPI_DEFAULT_VALUE);
        model.setRowNumber(SliderGameConstants.KPI_DEFAULT_VALUE);
        model.setColNumber(SliderGameConstants.KPI_DEFAULT_VALUE);
        // Milliseconds since the epoch, sent as a double.
        model.setGameIconClickTime((double) System.currentTimeMillis());
        new PosSliderImpl(context()).sendGameDetailsKPI(gameType, model);
    }

    @Override
    public void messageFromUnity(GEMessage message) {
        // Messages are ignored until initGameEventListener has set a listener.
        if (gameEventListener == null || message == null || message.getType() == null) {
            return;
        }
        // The type compares without regard to case, so "GAMELOADED" also matches.
        if (message.getType().equalsIgnoreCase(SliderEnums.GEMessageType.gameLoaded.name())) {
            String gameType = message.getArgs() != null ? message.getArgs().getGameName() : null;
            if (gameType == null) {
                return;
            }
            // The listener calls and view changes run on the main thread, whatever thread
            // delivered the message.
            timerHandler.post(() -> {
                gameEventListener.onGameChanged(gameType);
                gameEventListener.trackGameLoaded(gameType);
                sendGameLaunchKPI(gameType);
                gameEventListener.updateGameBubbleVisible(true);
                // After onGameChanged, whose look change shows the splash again.
                if (splashView != null) {
                    splashView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void messageFromGameServer(Message message, int requestTag) {
    }

    @Override
    public void messageFromRTMS(Notification notification) {
    }
}
