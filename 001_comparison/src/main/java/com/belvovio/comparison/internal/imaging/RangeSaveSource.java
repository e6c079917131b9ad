/*
 * ContentSource callback that copies at most length bytes of owner into the given stream through
 * saveTo, ending early when a read returns nothing.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.core.shared.imaging.system.streaming.ContentSource;

class RangeSaveSource extends ContentSource {
	BinaryStream owner;
	int bufferSize;
	long length;

	@Override
	public void apply(InputSource2 stream) {
		owner.saveTo(stream, bufferSize, length);
	}
}
