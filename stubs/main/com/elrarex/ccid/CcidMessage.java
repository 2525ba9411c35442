/*
 * Stand-in part of the smart card SDK (com.elrarex.ccid, not served): builds and reads the
 * CCID messages (USB smart card class, 10-byte header + data) that the readers exchange.
 */
package com.elrarex.ccid;

import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

public final class CcidMessage {
	public static final int HEADER_LENGTH = 10;

	public static final byte PC_TO_RDR_ICC_POWER_ON = (byte) 0x62;
	public static final byte PC_TO_RDR_ICC_POWER_OFF = (byte) 0x63;
	public static final byte PC_TO_RDR_GET_SLOT_STATUS = (byte) 0x65;
	public static final byte PC_TO_RDR_ESCAPE = (byte) 0x6B;
	public static final byte PC_TO_RDR_XFR_BLOCK = (byte) 0x6F;

	public static final byte RDR_TO_PC_DATA_BLOCK = (byte) 0x80;
	public static final byte RDR_TO_PC_SLOT_STATUS = (byte) 0x81;
	public static final byte RDR_TO_PC_ESCAPE = (byte) 0x83;

	private CcidMessage() {
	}

	public static byte[] build(byte type, byte slot, byte seq, byte[] data) {
		byte[] m = new byte[HEADER_LENGTH + data.length];
		m[0] = type;
		m[1] = (byte) data.length;
		m[2] = (byte) (data.length >> 8);
		m[3] = (byte) (data.length >> 16);
		m[4] = (byte) (data.length >> 24);
		m[5] = slot;
		m[6] = seq;
		System.arraycopy(data, 0, m, HEADER_LENGTH, data.length);
		return m;
	}

	public static int dataLength(byte[] m) {
		return (m[1] & 0xFF) | ((m[2] & 0xFF) << 8) | ((m[3] & 0xFF) << 16) | ((m[4] & 0xFF) << 24);
	}

	public static byte[] data(byte[] m) {
		int length = Math.min(dataLength(m), m.length - HEADER_LENGTH);
		byte[] d = new byte[Math.max(length, 0)];
		System.arraycopy(m, HEADER_LENGTH, d, 0, d.length);
		return d;
	}

	/** bStatus bit 6: the command failed (bError then says why). */
	public static boolean commandFailed(byte[] m) {
		return m.length < HEADER_LENGTH || (m[7] & 0x40) != 0;
	}

	/** The data of an answer to a command, what ("transmit", "escape") naming it when it failed. */
	public static byte[] checkedData(byte[] m, String what) throws SCException {
		if (commandFailed(m))
			throw new SCException(what + " fail, error: 0x" + String.format("%02X", m[8]));
		return data(m);
	}

	/** The card answering a power-on: a cardClassName attached to the reader, which must know the card's ATR. */
	public static Card connectedCard(IReader reader, byte[] powerOn, String cardClassName) throws SCException {
		if (commandFailed(powerOn))
			throw new SCException("PowerOn fail");
		Card card;
		try {
			card = (Card) Class.forName(cardClassName).newInstance();
		} catch (Exception e) {
			throw new SCException("card class " + cardClassName + " not usable", e);
		}
		card.AttachReader(reader);
		if (!card.IdentifyCard(data(powerOn)))
			throw new SCException("this card is not " + cardClassName);
		return card;
	}

	/** bStatus bits 0-1: 0 card present and active, 1 present and inactive, 2 no card. */
	public static boolean iccPresent(byte[] m) {
		return m.length >= HEADER_LENGTH && (m[7] & 0x03) != 0x02;
	}

	public static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02X ", b));
		return sb.toString().trim();
	}
}
