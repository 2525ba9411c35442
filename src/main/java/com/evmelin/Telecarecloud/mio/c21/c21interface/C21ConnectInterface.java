package com.evmelin.Telecarecloud.mio.c21.c21interface;

/**
 * Told when the link to the C21 meter comes up or is lost.
 */
public interface C21ConnectInterface {
    public void connectStatus(boolean status);
}
