package com.elrarex.nfc;

import com.elrarex.smartcard.SCException;

/**
 * This exception is thrown on all error conditions of the NFC reader.
 */
public final class NfcException extends SCException {
	/**
	 * Fixed serial version so serialized instances stay readable as long as the class shape is
	 * compatible.
	 */
	private static final long serialVersionUID = -7466330288320126152L;

	/**
	 * Creates a new NFC exception.
	 */
	public NfcException() {
		super();
	}

	/**
	 * Creates a new NFC exception with the specified message.
	 * 
	 * @param message
	 *            the detail message, which is saved for later retrieval by the
	 *            {@link #getMessage()} method
	 */
	public NfcException(String message) {
		super(message);
	}

	/**
	 * Creates a new NFC exception with the specified message and cause.
	 * 
	 * @param message
	 *            the detail message, which is saved for later retrieval by the
	 *            {@link #getMessage()} method
	 * @param cause
	 *            the cause, which is saved for later retrieval by the
	 *            {@link #getCause()} method
	 */
	public NfcException(String message, Exception cause) {
		// The cause must be an Exception, not any Throwable.
		super(message, cause);
	}
}
