package com.evmelin.Telecarecloud.exception;

/**
 * Raised when the server cannot be reached or the connection fails. ResponseException narrows it
 * to a reply that came back unusable.
 */
public class ConnectionException extends Exception {

	public ConnectionException(String detailMessage) {
		super(detailMessage);
	}

	public ConnectionException(Exception e) {
		super(e);
	}

	public ConnectionException() {
		super();
	}
}
