/*
 * Reports whether a stream holds content that ContentReader accepts, rewinding before and after
 * the check, and supplies DefaultLoader for streams that match.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.encoding.ContentReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LoaderDescriptor;

public class DocumentDetector implements LoaderDescriptor {
	@Override
	public long getSignatureLength() {
		return 4 * 1024;
	}

	@Override
	public boolean matches(BinaryStream stream, DocumentNode options) {
		boolean result = false;
		// Any runtime exception during the check counts as no match, and the rewind below still
		// runs, so callers always get the stream back at its beginning.
		try {
			stream.seekBegin();
			ContentReader contentReader = new ContentReader(stream);
			result = contentReader.hasValidBlock(options);
		} catch (RuntimeException ex) {
		}
		stream.seekBegin();
		return result;
	}

	@Override
	public LineProps createLoader() {
		return new DefaultLoader();
	}
}
