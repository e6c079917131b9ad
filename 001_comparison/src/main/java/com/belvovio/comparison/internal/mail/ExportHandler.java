/*
 * Stream handler whose handle call writes the held folder tree into the given stream, passing
 * depth to exportTree.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.system.actions.StreamHandler;

class ExportHandler extends StreamHandler {
	FileInfoCollection tree;
	int depth;
	RemoteDocumentClient client;

	@Override
	public void handle(RandomAccessSource stream) {
		client.exportTree(tree, stream, depth);
	}
}
