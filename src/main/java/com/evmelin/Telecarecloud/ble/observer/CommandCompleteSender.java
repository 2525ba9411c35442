/*
 * Keeps one lazily made, shared list of command observers; notifyAllObservers hands the result
 * string to each in registration order, on the calling thread.
 */
package com.evmelin.Telecarecloud.ble.observer;


import java.util.ArrayList;
import java.util.List;

/**
 * Sends each answered command to the registered observers.
 */
public class CommandCompleteSender {
    private static CommandCompleteSender instance;
    private final List<ICommandObServer> observers = new ArrayList<ICommandObServer>();

    public static synchronized CommandCompleteSender getInstance() {
        if (instance == null) {
            instance = new CommandCompleteSender();
        }
        return instance;
    }

    public synchronized void registerObserver(ICommandObServer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Removing an observer that is not held changes nothing.
     */
    public synchronized void removeObserver(ICommandObServer observer) {
        observers.remove(observer);
    }

    /**
     * The loop works on this copy, so observers added or removed during a notification take part
     * only from the next one.
     */
    private synchronized List<ICommandObServer> copy() {
        return new ArrayList<ICommandObServer>(observers);
    }

    public void notifyAllObservers(String result) {
        for (ICommandObServer observer : copy()) {
            observer.notify(result);
        }
    }
}
