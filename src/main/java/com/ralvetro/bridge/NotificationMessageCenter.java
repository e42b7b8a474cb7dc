/*
 * Central hub, kept as one lazily created instance, that fans events out to registered observers.
 * Game server messages, RTMS notifications and Unity messages go to NotificationMessageListeners,
 * and connection states go to ConnectionStateListeners. Raw Unity JSON enters through the static
 * messageFromUnity, which parses it and counts the dummy games handed to Unity. Once every one has
 * loaded and slider authorization exists, it opens the game server connection one time.
 * getInstance must run first, since it creates the message listener list and stores the Context
 * that the static path and the RTMS broadcast read.
 */
package com.ralvetro.bridge;

import android.content.Context;
import android.content.Intent;

import com.ralvetro.gameserver.GeMessages.GEMessage;
import com.ralvetro.gameserver.GeMessages.SliderEnums;
import com.ralvetro.gameserver.impl.PGConnectionOpener;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.model.rtms.RTMSWinLossModel;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.google.gson.Gson;
import com.brabelio.rtms.client.Notification;
import com.unity3d.player.UnityPlayer;

import common.Message;

import asynctask.AsyncTaskLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationMessageCenter implements Observable, NotificationMessageListener, ConnectionStateListener {

    private static final String TAG = "NotificationMessageCenter";
    /**
     * Created only on the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static NotificationMessageCenter mNotificationMessageCenter;
    /**
     * Static so the static messageFromUnity can reach it; null until getInstance first runs, which
     * is why that method checks it.
     */
    private static List<NotificationMessageListener> mNotificationMessageListeners;
    /**
     * Per-instance list created in the constructor, so it is never null once the instance exists.
     */
    private List<ConnectionStateListener> mConnectionStateListeners;
    /**
     * Set by the constructor and shared with static code; the RTMS broadcast and the connection
     * start both read it.
     */
    private static Context context;

    private NotificationMessageCenter(Context context){
        mConnectionStateListeners = new ArrayList<>();
        Objects.requireNonNull(context,"Context Should not be null");
        NotificationMessageCenter.context = context;
    }

    public static NotificationMessageCenter getInstance(Context context) {
        if (mNotificationMessageCenter == null) {
            mNotificationMessageListeners = new ArrayList<>();
            mNotificationMessageCenter = new NotificationMessageCenter(context);
        }
        return mNotificationMessageCenter;
    }

    /**
     * Counts gameLoaded messages; the connection start pushes it one past totalDummyGamesCount, so
     * the equality check fails from then on.
     */
    public static int dummyGamesLoadedCount=0;
    /**
     * Raised by sendMessage once per message sent, so each loadDummyData call adds two.
     */
    public static int totalDummyGamesCount=0;

    /**
     * Sends two fixed loadGame messages to Unity; every initialised message calls this again and
     * raises the total again.
     */
    private static void loadDummyData(){
        sendMessage("{\"args\":{\"accountBalance\":4123,\"defaultBetIndex\":1,\"extendedAttributes\":{\"BUYIN_TYPE\":\"2\",\"GAME_RULES_URL\":\"https://help.casino.example/$SL_CODE$/casino-help/general\",\"JACKPOT_GAME\":\"false\",\"DEFAULT_BUYIN\":\"0\",\"BALANCETYPE\":\"-1\",\"REGULATED_MARKET_ID\":\"AUTOSPIN_ALLOWED\",\"isQDAvailable\":false,\"MAX_BUY_IN_AMOUNT\":\"4123\",\"ISPLAYFORFUNENABLED\":\"true\"},\"gameCurrencyDetails\":{\"code\":\"EUR\",\"defaultFractionDigits\":2,\"name\":\"Euro\",\"symbol\":\"€\",\"debug\":true,\"msgNumber\":30412,\"reqServerPeerId\":0},\"gameName\":\"ivyslidereuroroulette\",\"hasUnfinishedGame\":false,\"maxBetAmount\":450000,\"maxSideBetAmount\":0,\"minBetAmount\":100,\"minSideBetAmount\":0,\"positionalParamters\":[25,100,500,2500,10000],\"status\":false},\"type\":\"loadGame\"}");
        sendMessage("{\"args\":{\"accountBalance\":4123,\"defaultBetIndex\":0,\"extendedAttributes\":{\"BUYIN_TYPE\":\"2\",\"GAME_RULES_URL\":\"https://help.casino.example/$SL_CODE$/casino-help/general\",\"JACKPOT_GAME\":\"false\",\"DEFAULT_BUYIN\":\"0\",\"BALANCETYPE\":\"-1\",\"REGULATED_MARKET_ID\":\"AUTOSPIN_ALLOWED\",\"isQDAvailable\":false,\"MAX_BUY_IN_AMOUNT\":\"4123\",\"ISPLAYFORFUNENABLED\":\"true\"},\"gameCurrencyDetails\":{\"code\":\"EUR\",\"defaultFractionDigits\":2,\"name\":\"Euro\",\"symbol\":\"€\",\"debug\":true,\"msgNumber\":28622,\"reqServerPeerId\":0},\"gameName\":\"ivysliderblackjack\",\"hasUnfinishedGame\":false,\"maxBetAmount\":50000,\"maxSideBetAmount\":0,\"minBetAmount\":100,\"minSideBetAmount\":0,\"positionalParamters\":[100,500,2500,5000,10000],\"status\":false},\"type\":\"loadGame\"}");
    }

    private static void sendMessage(String message){
        totalDummyGamesCount++;
        // Delivers to the messageFromNative handler of Unity's GameManager object.
        UnityPlayer.UnitySendMessage("GameManager", "messageFromNative", message);
    }



    @Override
    public void addObserver(NotificationMessageListener observer) {
        Objects.requireNonNull(observer, "Null Observer");

        // Duplicates are dropped by equals, so adding the same observer twice still delivers each
        // event once.
        if (!mNotificationMessageListeners.contains(observer)) {
            mNotificationMessageListeners.add(observer);
        }

    }

    @Override
    public void addObserver(ConnectionStateListener observer) {
        Objects.requireNonNull(observer, "Null Observer");

        if (!mConnectionStateListeners.contains(observer)) {
            mConnectionStateListeners.add(observer);
        }

    }

    @Override
    public void connectionStateChanged(PGConnectionOpener.ConnectionState connectionState) {

        // No try here: a listener that throws ends the loop, and the exception reaches the caller,
        // so later listeners are skipped.
        for (ConnectionStateListener listener : mConnectionStateListeners) {
            listener.connectionStateChanged(connectionState);
        }

    }

    @Override
    public void messageFromGameServer(Message message, int requestTag) {
        // The whole loop sits in one try, so a listener that throws ends delivery for the rest,
        // and so does one that changes the list mid-loop and triggers
        // ConcurrentModificationException; the error is only printed.
        try{
            for (NotificationMessageListener listener : mNotificationMessageListeners) {
                listener.messageFromGameServer(message,requestTag);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same rule as above: an exception ends delivery early and is only printed. A win/loss
     * notification is also broadcast inside the app as an RTMSWinLossModel made from its payload.
     */
    @Override
    public void messageFromRTMS(Notification notification) {

        try{
            for (NotificationMessageListener listener : mNotificationMessageListeners ) {
                listener.messageFromRTMS(notification);
            }
            // Runs only after every listener returned normally; setPackage keeps the broadcast
            // inside this app.
            if (PGConnectionOpener.RTMS_WIN_LOSS_TAG.equals(notification.getType())) {
                // A payload Gson cannot parse throws into the catch below, so no broadcast is
                // sent.
                RTMSWinLossModel model = new Gson().fromJson(notification.getPayload(), RTMSWinLossModel.class);
                context.sendBroadcast(new Intent(SliderGameConstants.BR_REGISTER_RTMS_WIN_LOSS_EVENTS)
                        .setPackage(context.getPackageName())
                        .putExtra(SliderGameConstants.INTENT_RTMS_WIN_LOSS_MODEL, model));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void messageFromUnity(GEMessage message) {

        try{
            for (NotificationMessageListener listener : mNotificationMessageListeners) {
                listener.messageFromUnity(message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void removeObserver(NotificationMessageListener observer) {
        Objects.requireNonNull(observer, "Null Observer");
        // Removing an observer that was never added changes nothing.
        mNotificationMessageListeners.remove(observer);
    }

    @Override
    public void removeObserver(ConnectionStateListener observer) {
        Objects.requireNonNull(observer, "Null Observer");
        mConnectionStateListeners.remove(observer);
    }

    /**
     * Returns its input unchanged. Example: initialised sends two games, making the total 2. The
     * first gameLoaded makes the loaded count 1, and the second makes it 2, matching the total.
     * With authorization present the count then becomes 3 and the connection opens.
     */
    public static String messageFromUnity(final String messageFromUnity) {
        AsyncTaskLog.log(SliderGameConstants.TAG_FROM_UNITY,messageFromUnity);
        try{
            Gson gson = new Gson();
            // Gson returns null for empty input, and a missing type makes getType null; either way
            // the next line throws inside the try, so the error is printed and no listener gets
            // the message.
            GEMessage message = gson.fromJson(messageFromUnity,GEMessage.class);

            if (message.getType().equalsIgnoreCase(SliderEnums.GEMessageType.initialised.toString())) {

                loadDummyData();

            } else if(message.getType().equalsIgnoreCase(SliderEnums.GEMessageType.gameLoaded.toString())){

                  dummyGamesLoadedCount++;
            }

            // Once every dummy game has loaded, open the game server connection (only once)
            if (totalDummyGamesCount > 0 && dummyGamesLoadedCount == totalDummyGamesCount) {
                // Nothing opens before the dummy games are sent. Without a context or slider
                // authorization nothing opens, and the check runs again on the next message.
                // Raising the loaded count past the total keeps the equality false afterwards.
                if(context!=null && PGConnectionUtils.getInstance(context).getSliderAuthorize()!=null) {
                    dummyGamesLoadedCount++;
                    AsyncTaskLog.log(SliderGameConstants.TAG_TO_GAME_SERVER, "initPGConnection in notification center");
                    PGConnectionUtils.getInstance(context).initPGConnection();
                }
            }

            // Forwarding comes after the counting, so listeners also get the message that
            // triggered the connection start.
            if(mNotificationMessageListeners!=null){
                for(NotificationMessageListener listener : mNotificationMessageListeners){
                    listener.messageFromUnity(message);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return messageFromUnity;
    }

}
