/*
 * One callback that passes a selected int position to its implementer.
 */
package com.evmelin.Telecarecloud.ble.bleInterface;

public interface SituationSelect {
    void selectPosition(int position);
}
