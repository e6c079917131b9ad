/*
 * A stream callback whose write forwards to owner.writeTo, so the owner field must be set first.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.helpers.streams.StreamCallback;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class ContactDocument$1 extends StreamCallback {
	ContactDocument owner;

	@Override
	public void write(RandomAccessSource stream) {
		owner.writeTo(stream);
	}
}
