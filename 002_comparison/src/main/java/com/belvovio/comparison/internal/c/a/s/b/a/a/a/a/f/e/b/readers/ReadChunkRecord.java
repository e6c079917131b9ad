/*
 * Reads an object record whose optional matrix and optional image share a known byte length.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfObjectRecord;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadChunkRecord {
	public ReadChunkRecord(int flags, int length) {
		this.flags = flags;
		this.length = length;
	}
	
	public final EmfObjectRecord readChunk(StreamReader reader) {
		long position = reader.getStream().getPosition();

		EmfObjectRecord target = new EmfObjectRecord();
		// The flag value 2 marks a six-float matrix, which takes 24 bytes.
		if((this.flags & 2) > 0) {
			target.setObjectId(ReadVersionList.readVersion(reader));
		}

		// The remainder is the length minus what the matrix consumed; with a length of 60 and the
		// matrix present it is 36, which is over 24, so an image is read.
		int endPosition = this.length
				- (int)(reader.getStream().getPosition() - position);
			if(endPosition > 24) {
				target.setBrush(new ImageObjectReader(null, endPosition, endPosition).readImage(reader));
		}

		return target;
	}

	// Fields.
	private final int flags;

	private final int length;
}
