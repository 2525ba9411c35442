/*
 * Keeps one lazily made, shared list of observers and passes each written command's action to all
 * of them, in registration order, on the thread that calls notifyOnCharacteristicWrite.
 */
package com.evmelin.Telecarecloud.ble.observer;

import com.evmelin.Telecarecloud.ble.BleAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends written commands to the registered observers.
 */
public class BleCallbackSender {
    private static BleCallbackSender instance;
    private final List<IBleCallbackObServer> observers = new ArrayList<IBleCallbackObServer>();

    public static synchronized BleCallbackSender getInstance() {
        if (instance == null) {
            instance = new BleCallbackSender();
        }
        return instance;
    }

    public synchronized void registerObserver(IBleCallbackObServer observer) {
        // contains compares by equals, so an observer equal to a held one is not added again and
        // is notified once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(IBleCallbackObServer observer) {
        observers.remove(observer);
    }

    /**
     * Returns a snapshot so notifying runs outside the lock.
     */
    private synchronized List<IBleCallbackObServer> copy() {
        return new ArrayList<IBleCallbackObServer>(observers);
    }

    public void notifyOnCharacteristicWrite(BleAction action) {
        for (IBleCallbackObServer observer : copy()) {
            observer.notifyOnCharacteristicWrite(action);
        }
    }
}
