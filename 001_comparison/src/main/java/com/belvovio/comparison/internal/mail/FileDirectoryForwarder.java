/*
 * Adapts FileDirectory.writeTo to the StreamAction callback shape. owner must be set before invoke
 * is called.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.delegates.StreamAction;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class FileDirectoryForwarder extends StreamAction {
	FileDirectory owner;

	@Override
	public void invoke(RandomAccessSource stream) {
		this.owner.writeTo(stream);
	}
}
