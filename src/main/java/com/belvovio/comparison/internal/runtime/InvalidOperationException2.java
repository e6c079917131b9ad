package com.belvovio.comparison.internal.runtime;

@SuppressWarnings("serial")
public class InvalidOperationException2 extends BaseException {
	/**
	 * The no-argument form supplies a fixed message; the others forward message and cause.
	 */
	public InvalidOperationException2() {
		super("Operation is not valid due to the current state of the object.");
	}

	public InvalidOperationException2(String message) {
		super(message);
	}

	public InvalidOperationException2(String message, Throwable cause) {
		super(message, cause);
	}
}
