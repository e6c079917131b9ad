/*
 * Runs the same ContentReader check as DocumentDetector, but under the stream's sync root, and
 * supplies SyncLoader for streams that match.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.encoding.ContentReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LoaderDescriptor;

public class SyncDetector implements LoaderDescriptor {
	@Override
	public long getSignatureLength() {
		return 4 * 1024;
	}

	@Override
	public boolean matches(BinaryStream stream, DocumentNode options) {
		// Holding the lock across both rewinds keeps any other code that locks this sync root from
		// moving the shared stream between the check and the final seek.
		synchronized (stream.getSyncRoot()) {
			boolean result = false;
			// Runtime exceptions are swallowed and reported as no match, and the rewind still
			// runs.
			try {
				stream.seekBegin();
				ContentReader imageServices = new ContentReader(stream);
				result = imageServices.hasValidBlock(options);
			} catch (RuntimeException ex) {
			}
			stream.seekBegin();
			return result;
		}
	}

	@Override
	public LineProps createLoader() {
		return new SyncLoader();
	}
}
