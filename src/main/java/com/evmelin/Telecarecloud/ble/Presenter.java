package com.evmelin.Telecarecloud.ble;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.LinkedList;

/**
 * The queue of BLE actions. One action runs at a time: addAction starts it at once when nothing
 * runs, else queues it; the device calls nextAction when the running action is over, which starts
 * the next one. The finished action stays the current (and last) one until another starts.
 */
public class Presenter {
    private static final String TAG = "Presenter";
    private static Presenter instance;

    private final LinkedList<BleAction> actions = new LinkedList<BleAction>();
    private BleAction curAction;
    private BleAction lastAction;
    private boolean syncing = false;
    private String connectStatus = "";

    public static synchronized Presenter getInstance() {
        if (instance == null) {
            instance = new Presenter();
        }
        return instance;
    }

    public void addAction(BleAction action) {
        synchronized (this) {
            actions.add(action);
            if (syncing) {
                return;
            }
        }
        startNext();
    }

    /**
     * The running action is over: start the next queued one, if any.
     */
    public void nextAction() {
        synchronized (this) {
            if (curAction != null) {
                lastAction = curAction;
            }
            syncing = false;
        }
        startNext();
    }

    private void startNext() {
        BleAction action;
        synchronized (this) {
            if (syncing || actions.isEmpty()) {
                return;
            }
            action = actions.removeFirst();
            curAction = action;
            syncing = true;
        }
        Log.d(TAG, "start action " + action.getBleActionType());
        if (action.getCurDevice() != null) {
            action.getCurDevice().setAction(action);
            action.getCurDevice().doAction();
        }
    }

    public synchronized BleAction getCurAction() {
        return curAction;
    }

    public synchronized BleAction getLastAction() {
        return lastAction;
    }

    public synchronized boolean isSyncing() {
        return syncing;
    }

    /**
     * Drops the queued actions that have not started.
     */
    public synchronized void clearActions() {
        actions.clear();
    }

    /**
     * "true,<device type>" or "false,<device type>".
     */
    public synchronized void setConnectStatus(String status) {
        connectStatus = status;
    }

    public synchronized String getConnectStatus() {
        return connectStatus;
    }
}
