/*
 * ContentSource callback that saves owner into the given stream through saveTo, with an 8192-byte
 * buffer and the owner's full length.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.core.shared.imaging.system.streaming.ContentSource;

class DefaultSaveSource extends ContentSource {
	BinaryStream owner;

	@Override
	public void apply(InputSource2 stream) {
		owner.saveTo(stream);
	}
}
