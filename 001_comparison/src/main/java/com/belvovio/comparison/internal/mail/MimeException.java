/*
 * Exception that carries an integer code alongside its message. The constructors that take a code
 * either derive the message from messageForCode or accept one given; all others keep the default
 * code 4.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class MimeException extends FormattedException {
	/**
	 * The default 4 stays for every constructor that does not pass a code.
	 */
	private int code = 4;

	MimeException(int code) {
		super(messageForCode(code));
		this.code = code;
	}

	MimeException(int code, String message) {
		super(message);
		this.code = code;
	}

	public MimeException() {
		this(4);
	}

	public MimeException(String message) {
		super(message);
	}

	public MimeException(String message, Object... parameters) {
		this(StringUtils.format(message, parameters));
	}

	public MimeException(String message, RuntimeException innerException) {
		super(message, innerException);
	}

	/**
	 * Appends the server response to the message after a space, in the form "The server response:
	 * ...".
	 */
	MimeException(String message, String response) {
		super(StringUtils.concat(new String[] { message, " ",
				StringUtils.format("The server response: {0}", new Object[] { response }) }));
	}

	final int getCode() {
		return this.code;
	}

	/**
	 * Codes 2 and 4 each have their own decoded message; any other code gets the default one.
	 */
	static String messageForCode(int code) {
		switch (code) {
		case 2:
			return StringDecoder.decode(new byte[] {});
		case 4:
			return StringDecoder.decode(new byte[] {});
		default:
			return StringDecoder.decode(new byte[] {});
		}
	}
}
