package com.evmelin.Telecarecloud.utils.interfaces;

/**
 * Called when the user confirms a dialog that takes input, with the text entered.
 */
public interface MyDialogClickInterfaceNew {
	void onClick(String content);
}
