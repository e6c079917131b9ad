/*
 * Runs a ResultTask whose argument is the code page written as text, and frees the session handle
 * once the response is handled.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;

class CharsetTask extends ResultTask {
	public CharsetTask(Connection2 connection, int codePage) {
		super(StringDecoder.decode(new byte[]{}), connection, IntFormatter.format(codePage));
	}
	
	@Override
	public void processResponse() {
		super.processResponse();
		// The release runs only after the base class has finished processing the response.
		getSessionHandle().release();
	}
}
