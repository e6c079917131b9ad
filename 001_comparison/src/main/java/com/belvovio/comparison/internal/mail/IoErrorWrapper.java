/*
 * Exposes the message of a held IOException through the MessageSource interface.
 */
package com.belvovio.comparison.internal.mail;

import java.io.IOException;

class IoErrorWrapper implements MessageSource {

	private IOException ioException;

	@Override
	public String getMessage() {
		return ioException.getMessage();
	}

}
