/*
 * Single callback that passes a sync status string to its implementer.
 */
package com.evmelin.Telecarecloud.ble.bleInterface;

public interface DeviceSyncStatusInterface {
	public void syncStatus(String status);
}
