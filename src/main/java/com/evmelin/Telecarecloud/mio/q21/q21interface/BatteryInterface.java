package com.evmelin.Telecarecloud.mio.q21.q21interface;

/**
 * Battery reports of the Q21 recorder (Q21MioUtil.registerBatteryInterface).
 */
public interface BatteryInterface {

    void battery(String battery);

    void isCharge(int isCharge);
}
