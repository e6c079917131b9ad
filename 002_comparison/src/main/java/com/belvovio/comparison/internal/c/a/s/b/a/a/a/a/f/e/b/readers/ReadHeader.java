/*
 * Reads a path record as a brush header, an int mode, and exactly one typed segment from
 * ReadTypedObject, stored as a one-element array.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.emf.model.EmfPathRecord;
import com.belvovio.comparison.internal.emf.model.EmfPathSegment;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class ReadHeader {
	public static EmfPathRecord readHeader(StreamReader reader) {
		EmfPathRecord target = new EmfPathRecord();
		target.setHeader(BrushHeaderReader.readBrushHeader(reader));
		target.setMode(reader.readInt());

		EmfPathSegment[] results = new EmfPathSegment[1];
		results[0] = ReadTypedObject.readObject(reader);

		target.setSegments(results);
		return target;
	}
}
