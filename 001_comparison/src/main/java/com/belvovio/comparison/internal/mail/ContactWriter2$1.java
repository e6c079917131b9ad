/*
 * A stream callback that makes owner write with the default flagged save options; the owner field
 * must be set first.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.helpers.streams.StreamCallback;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class ContactWriter2$1 extends StreamCallback {
	ContactWriter2 owner;

	@Override
	public void write(RandomAccessSource stream) {
		owner.writeWithDefaultOptions(stream);
	}
}
