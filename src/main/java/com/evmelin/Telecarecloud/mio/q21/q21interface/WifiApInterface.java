package com.evmelin.Telecarecloud.mio.q21.q21interface;

/**
 * Answers of the Q21 recorder to opening and closing its Wi-Fi access point (file transfer).
 */
public interface WifiApInterface {

    void openApSuccess();

    void openApFail();

    void closeApSuccess();
}
