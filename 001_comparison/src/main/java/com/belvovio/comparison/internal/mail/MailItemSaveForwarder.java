/*
 * Adapts MailItem.saveTo to StreamAction, passing along the stored options. Both fields must be
 * set before invoke is called.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.delegates.StreamAction;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class MailItemSaveForwarder extends StreamAction {
	SaveOptions2 options;
	MailItem item;

	@Override
	public void invoke(RandomAccessSource stream) {
		this.item.saveTo(stream, this.options);
	}
}
