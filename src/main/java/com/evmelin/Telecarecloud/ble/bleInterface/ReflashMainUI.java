/*
 * One callback method that takes no arguments and returns nothing.
 */
package com.evmelin.Telecarecloud.ble.bleInterface;

public interface ReflashMainUI {
    public void reflashMainUI();
}
