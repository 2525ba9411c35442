/*
 * Keeps one lazily made, shared list of link observers; notifyConnect and notifyDisConnect pass
 * the action to each observer in registration order on the caller's thread, looping over a copy
 * taken under the lock.
 */
package com.evmelin.Telecarecloud.ble.observer;

import com.evmelin.Telecarecloud.ble.BleAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends link changes of the meters to the registered observers.
 */
public class ConnectStateSender {
    private static ConnectStateSender instance;
    private final List<IConnectObServer> observers = new ArrayList<IConnectObServer>();

    /**
     * The synchronized getter makes sure concurrent first calls share a single instance.
     */
    public static synchronized ConnectStateSender getInstance() {
        if (instance == null) {
            instance = new ConnectStateSender();
        }
        return instance;
    }

    public synchronized void registerObserver(IConnectObServer observer) {
        // Null is skipped and a repeat registration does nothing, so no observer hears an event
        // twice.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(IConnectObServer observer) {
        observers.remove(observer);
    }

    private synchronized List<IConnectObServer> copy() {
        return new ArrayList<IConnectObServer>(observers);
    }

    public void notifyConnect(BleAction action) {
        for (IConnectObServer observer : copy()) {
            observer.notifyConnect(action);
        }
    }

    public void notifyDisConnect(BleAction action) {
        for (IConnectObServer observer : copy()) {
            observer.notifyDisConnect(action);
        }
    }
}
