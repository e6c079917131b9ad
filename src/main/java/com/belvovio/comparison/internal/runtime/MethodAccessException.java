package com.belvovio.comparison.internal.runtime;

@SuppressWarnings("serial")
public class MethodAccessException extends MemberAccessException {
	public MethodAccessException() {
		super("Cannot access method.");
	}

	public MethodAccessException(String message) {
		super(message);
	}
}
