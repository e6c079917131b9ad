/*
 * Exception whose getMessage returns the message of a held MessageSource instead of the message
 * stored by Exception itself.
 */
package com.belvovio.comparison.internal.mail;

class WrappedException2 extends Exception implements MessageSource {

	private MessageSource cause;

	@Override
	public String getMessage() {
		return cause.getMessage();
	}
}
