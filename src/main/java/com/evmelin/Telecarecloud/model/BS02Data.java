package com.evmelin.Telecarecloud.model;

/**
 * Holds the weighing that the BS02 scale reported in the current sync.
 */
public class BS02Data {
    private static BS02Data instance;
    private MyBS02Data data = new MyBS02Data();

    public static synchronized BS02Data getInstance() {
        if (instance == null) {
            instance = new BS02Data();
        }
        return instance;
    }

    public MyBS02Data getData() {
        return data;
    }

    public void setData(MyBS02Data data) {
        this.data = data;
    }

    public void clear() {
        data = new MyBS02Data();
    }
}
