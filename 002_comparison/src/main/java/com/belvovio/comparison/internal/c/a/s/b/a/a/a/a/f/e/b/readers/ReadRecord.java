/*
 * Reads two ints into a size record, width before height.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.emf.model.EmfIntSizeRecord;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class ReadRecord {
	public static EmfIntSizeRecord readRecord(StreamReader sourceReader) {
		EmfIntSizeRecord target = new EmfIntSizeRecord();
		target.setWidth(sourceReader.readInt());
		target.setHeight(sourceReader.readInt());
		return target;
	}
}
