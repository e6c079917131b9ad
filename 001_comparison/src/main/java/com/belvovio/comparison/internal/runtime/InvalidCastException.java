/*
 * Cast failure that extends ClassCastException, so handlers for that JDK type also catch it. The
 * no-argument form carries a fixed message.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.runtimesupport.MappedException;

@MappedException
@SuppressWarnings("serial")
public class InvalidCastException extends ClassCastException {
	public InvalidCastException() {
		super("Specified cast is not valid.");
	}

	public InvalidCastException(String message) {
		super(message);
	}
}
