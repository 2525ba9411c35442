/*
 * Stand-in for the smart card SDK's exception (com.elrarex.smartcard, not served): the checked
 * exception that every reader and card operation throws.
 */
package com.elrarex.smartcard;

public class SCException extends Exception {
	private static final long serialVersionUID = 1L;

	public SCException() {
		super();
	}

	public SCException(String message) {
		super(message);
	}

	public SCException(String message, Exception cause) {
		super(message, cause);
	}
}
