/*
 * Font exception subtype for format errors; constructors pass a message and an optional runtime
 * cause to the base.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

class FontFormatException extends FontException {
	public FontFormatException() {
	}

	public FontFormatException(String message) {
		super(message);
	}

	public FontFormatException(String message, RuntimeException inner) {
		super(message, inner);
	}
}
