/*
 * Reads a region's start and end ints, then a chunk record sized by the bytes that remain.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.emf.model.EmfRegionNode;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadStruct {
	public ReadStruct(int size) {
		this.size = size;
	}
	
	public final EmfRegionNode readStruct(StreamReader reader) {
		EmfRegionNode region = new EmfRegionNode();
		region.setStartIndex(reader.readInt());
		region.setEndIndex(reader.readInt());

		// The start index doubles as the chunk's flags, and the two ints' eight bytes are taken
		// off the size before the chunk reads.
		ReadChunkRecord objectReader = new ReadChunkRecord(region.getStartIndex(), (this.size - 8));
		region.setShape(objectReader.readChunk(reader));
		return region;
	}

	// Fields.
	private final int size;
}
