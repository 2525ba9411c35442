/*
 * Stand-in for the smart card SDK's reader interface (com.elrarex.ccid, not served): what the
 * reader activities and cards call on any reader (USB CCID, PN533, Bluetooth).
 */
package com.elrarex.ccid;

import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

public interface IReader {
	/** Log level from which a reader logs its commands and the bytes exchanged. */
	int LOG_CARD = 0x01;

	void Open() throws SCException;

	void Close();

	void WaitCardEvent(int event) throws SCException;

	byte[] Transmit(byte[] command) throws SCException;

	/** Writes raw bytes to the reader. */
	void Write(byte[] data) throws SCException;

	/** Reads the reader's next raw answer. */
	byte[] Read() throws SCException;

	boolean isCardPresent() throws SCException;

	Card ConnectCard(String cardClassName, byte network) throws SCException;

	void DisConnectCard() throws SCException;

	void logLevel(int verbosity);

	void logData(String text);
}
