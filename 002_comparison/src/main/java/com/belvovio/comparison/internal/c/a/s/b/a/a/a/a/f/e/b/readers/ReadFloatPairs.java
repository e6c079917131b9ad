/*
 * Reads a count, then two float arrays of that length one after the other, so all first values
 * precede any second value.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.StreamArrays;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfFloatPairRecord;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadFloatPairs {
	public static EmfFloatPairRecord readFloatPairs(StreamReader reader) {
		EmfFloatPairRecord object = new EmfFloatPairRecord();
		object.setCount(reader.readInt());
		object.setValues(StreamArrays.readFloats(object.getCount(), reader));
		object.setSecondValues(StreamArrays.readFloats(object.getCount(), reader));
		return object;
	}
}
