package com.evmelin.Telecarecloud.utils.interfaces;

/**
 * Called when the user presses a dialog's button.
 */
public interface MyDialogClickInterface {
	void onClick();
}
