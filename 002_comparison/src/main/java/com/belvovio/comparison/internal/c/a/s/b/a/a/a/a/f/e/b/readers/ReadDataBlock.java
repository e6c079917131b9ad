/*
 * Reads a count, then that many floats, then that many ints; a count of 3 with four-byte values
 * consumes 28 bytes.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.StreamArrays;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfDataBlock;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadDataBlock {
	public static EmfDataBlock readDataBlock(StreamReader reader) {
		EmfDataBlock object = new EmfDataBlock();
		object.setCount(reader.readInt());
		object.setValues(StreamArrays.readFloats(object.getCount(), reader));
		object.setIndices(PrimitiveReader.readIntArray(object.getCount(), reader));
		return object;
	}
}
