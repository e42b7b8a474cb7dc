/*
 * Forwards every IPGConnectorDelegate callback to a destination delegate that can be swapped, so
 * the connection keeps one delegate object while the receiver behind it changes. Each forwarded
 * call and replaceDestination hold the same private lock. A replacement therefore waits until any
 * callback in progress returns, and callbacks after it reach the new destination.
 */
package com.ralvetro.gameserver.impl;

import com.pg.client.connection.IPGConnectorDelegate;

import common.Message;

import java.util.Map;

class PGConnectorDelegateProxy implements IPGConnectorDelegate {
    /**
     * Held for the whole of each forwarded call, so a slow destination method also delays other
     * callbacks and any replacement.
     */
    private final Object lock = new Object();

    public IPGConnectorDelegate destination;

    public PGConnectorDelegateProxy(IPGConnectorDelegate destination) {
        synchronized (lock) {
            this.destination = destination;
        }
    }

    @Override
    public void connectionSuccessforServer(String host, String ip) {
        synchronized (lock) {
            destination.connectionSuccessforServer(host, ip);
        }
    }

    /**
     * Returns whatever map the destination returns.
     */
    @Override
    public Map<String, String> getDomainsFromApp(Map<String, String> domains) {
        synchronized (lock) {
            return destination.getDomainsFromApp(domains);
        }
    }

    @Override
    public void handleMessage(Message message, int msgSize) {
        synchronized (lock) {
            destination.handleMessage(message, msgSize);
        }
    }

    @Override
    public void handshakeResponseStatus(boolean success, int statusCode) {
        synchronized (lock) {
            destination.handshakeResponseStatus(success, statusCode);
        }
    }

    @Override
    public void log(String logMessage) {
        synchronized (lock) {
            destination.log(logMessage);
        }
    }

    /**
     * There is no null check, so a null destination makes the next forwarded callback throw
     * NullPointerException.
     */
    public void replaceDestination(IPGConnectorDelegate destination) {
        synchronized (lock) {
            this.destination = destination;
        }
    }

    @Override
    public void updateConnectionStatus(int status, int statusDetail) {
        synchronized (lock) {
            destination.updateConnectionStatus(status, statusDetail);
        }
    }

    @Override
    public void log(String message, Throwable t) {
        synchronized (lock) {
            destination.log(message, t);
        }
    }
}
