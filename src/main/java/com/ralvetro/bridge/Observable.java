package com.ralvetro.bridge;

/**
 * Registry of the listeners that receive bridge messages and connection state changes.
 */
public interface Observable {

    void addObserver(NotificationMessageListener observer);

    void addObserver(ConnectionStateListener observer);

    void removeObserver(NotificationMessageListener observer);

    void removeObserver(ConnectionStateListener observer);
}
