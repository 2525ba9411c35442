/*
 * Stand-in part of the smart card SDK (com.elrarex.ccid, not served): builds and reads the
 * CCID messages (USB smart card class, 10-byte header + data) that the readers exchange.
 */
package com.elrarex.ccid;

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
