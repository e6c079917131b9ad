/*
 * ContentSource callback that copies owner's bytes, from its current position, into the given
 * stream through saveTo using bufferSize chunks.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.core.shared.imaging.system.streaming.ContentSource;

class BufferedSaveSource extends ContentSource {
	BinaryStream owner;
	int bufferSize;

	@Override
	public void apply(InputSource2 stream) {
		owner.saveTo(stream, bufferSize);
	}
}
