/*
 * Stream handler whose handle call downloads the named document into the given stream through its
 * client.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.system.actions.StreamHandler;

class DownloadHandler extends StreamHandler {
	String name;
	RemoteDocumentClient client;

	@Override
	public void handle(RandomAccessSource stream) {
		client.downloadTo(name, stream);
	}
}
