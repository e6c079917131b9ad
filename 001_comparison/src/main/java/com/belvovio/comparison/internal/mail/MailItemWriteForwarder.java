/*
 * Adapts MailItem.writeTo to StreamAction. The item field must be assigned before invoke is
 * called.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.delegates.StreamAction;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class MailItemWriteForwarder extends StreamAction {
	MailItem item;

	@Override
	public void invoke(RandomAccessSource stream) {
		this.item.writeTo(stream);
	}
}
