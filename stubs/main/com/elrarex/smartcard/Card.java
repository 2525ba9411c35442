/*
 * Stand-in for the smart card SDK's card base class (com.elrarex.smartcard, not served).
 * A reader creates the card class by name, attaches itself and lets the card check its ATR;
 * the card then talks to the reader through Transmit.
 */
package com.elrarex.smartcard;

import com.elrarex.ccid.IReader;

public abstract class Card {
	protected IReader reader;

	public void AttachReader(IReader aReader) {
		reader = aReader;
	}

	/**
	 * Checks the answer the card gave on power-on (ATR or target data).
	 */
	public abstract boolean IdentifyCard(byte[] atr);

	/**
	 * Sends one command to the card and returns its whole answer.
	 */
	protected byte[] Transmit(byte[] command) throws SCException {
		if (reader == null)
			throw new SCException("card not connected");
		return reader.Transmit(command);
	}

	public void Disconnect() throws SCException {
		if (reader != null) {
			IReader r = reader;
			reader = null;
			r.DisConnectCard();
		}
	}

	protected String ToHexString(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
			hex.append(' ').append(String.format("%02X", b));
		return hex.toString();
	}

	protected byte[] fromHexString(String rawData) {
		byte[] raw = new byte[rawData.length() / 2];
		for (int i = 0; i < raw.length; i++)
			raw[i] = (byte) Integer.parseInt(rawData.substring(i * 2, i * 2 + 2), 16);
		return raw;
	}
}
