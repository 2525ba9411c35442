/*
 * Keeps one lazily made, shared list of action observers; notifyActionSuccess and notifyActionFail
 * call each observer in registration order on the caller's thread, from a copy of the list.
 */
package com.evmelin.Telecarecloud.ble.observer;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.ICommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the end of each BLE action to the registered observers.
 */
public class ActionCompleteSender {
    private static ActionCompleteSender instance;
    private final List<IActionObServer> observers = new ArrayList<IActionObServer>();

    public static synchronized ActionCompleteSender getInstance() {
        if (instance == null) {
            instance = new ActionCompleteSender();
        }
        return instance;
    }

    public synchronized void registerObserver(IActionObServer observer) {
        // Null and already held observers are ignored.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(IActionObServer observer) {
        observers.remove(observer);
    }

    /**
     * Copying under the lock lets the notify loops run unlocked, so an observer may register or
     * remove observers while being notified; the change shows from the next notification on.
     */
    private synchronized List<IActionObServer> copy() {
        return new ArrayList<IActionObServer>(observers);
    }

    public void notifyActionSuccess(BleAction action) {
        for (IActionObServer observer : copy()) {
            observer.notifyActionSuccess(action);
        }
    }

    public void notifyActionFail(BleAction action, String msg, ICommand command) {
        for (IActionObServer observer : copy()) {
            observer.notifyActionFail(action, msg, command);
        }
    }
}
