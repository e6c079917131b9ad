package com.belvovio.comparison.internal.runtime;

@SuppressWarnings("serial")
public class MemberAccessException extends BaseException {
	/**
	 * Only message constructors exist, so no cause can be attached.
	 */
	public MemberAccessException() {
		super("Cannot access member.");
	}

	public MemberAccessException(String message) {
		super(message);
	}
}
