/*
 * A ConnectionException subtype whose three constructors pass a message, a wrapped exception or
 * nothing straight to the parent.
 */
package com.evmelin.Telecarecloud.exception;

public class ResponseException extends ConnectionException {

	public ResponseException(String detailMessage) {
		super(detailMessage);
	}

	public ResponseException(Exception e){
		super(e);
	}

	public ResponseException(){
		super();
	}
}
