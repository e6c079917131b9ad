/*
 * A stream callback that passes its stored options to owner.writeWithOptions; a null options falls
 * back to version 1 there.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.helpers.streams.StreamCallback;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class ContactDocument$3 extends StreamCallback {
	FormatOptions options;
	ContactDocument owner;

	@Override
	public void write(RandomAccessSource stream) {
		owner.writeWithOptions(stream, options);
	}
}
