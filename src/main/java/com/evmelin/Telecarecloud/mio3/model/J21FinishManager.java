package com.evmelin.Telecarecloud.mio3.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The J21 measuring screens register here; finishAll closes every one of them (e.g. once the
 * reading is saved), and the home screen drops them all when it starts a new measurement.
 */
public class J21FinishManager {

    private static J21FinishManager instance;

    private final List<J21FinishListener> listeners = new ArrayList<>();

    public interface J21FinishListener {
        void doFinish();
    }

    public static synchronized J21FinishManager getInstance() {
        if (instance == null) {
            instance = new J21FinishManager();
        }
        return instance;
    }

    public synchronized void addFinishListener(J21FinishListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeFinishListener(J21FinishListener listener) {
        listeners.remove(listener);
    }

    public synchronized void removeAllFinishListener() {
        listeners.clear();
    }

    /** Tells every registered screen to finish; a listener may remove itself meanwhile. */
    public void finishAll() {
        List<J21FinishListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (J21FinishListener listener : copy) {
            listener.doFinish();
        }
    }
}
