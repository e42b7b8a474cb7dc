package com.ralvetro.bridge;

import com.brabelio.rtms.client.Notification;
import com.ralvetro.gameserver.GeMessages.GEMessage;

import common.Message;

/**
 * Receives the messages of the game server, the realtime message server and Unity.
 */
public interface NotificationMessageListener {

    void messageFromGameServer(Message message, int requestTag);

    void messageFromRTMS(Notification notification);

    void messageFromUnity(GEMessage message);
}
