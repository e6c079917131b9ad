/*
 * Base for the I/O-style exceptions here. The no-argument form supplies a generic I/O error
 * message, and the other constructors pass the message and cause straight to the parent.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public class FormatException2 extends BaseException {
	public FormatException2() {
		super("I/O error occurred.");
	}

	public FormatException2(String message) {
		super(message);
	}

	public FormatException2(String message, Throwable cause) {
		super(message, cause);
	}
}
