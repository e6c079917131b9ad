/*
 * Index-out-of-bounds error built on BaseException. It offers a default message, a custom message,
 * or a message with a cause.
 */
package com.belvovio.comparison.internal.runtime;

@SuppressWarnings("serial")
public class IndexOutOfRangeException2 extends BaseException {
	public IndexOutOfRangeException2() {
		super("Index was outside the bounds of the array.");
	}

	public IndexOutOfRangeException2(String message) {
		super(message);
	}

	public IndexOutOfRangeException2(String message, Throwable cause) {
		super(message, cause);
	}
}
