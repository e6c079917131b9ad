/*
 * Reads two floats into a size record, width first and then height.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.emf.model.EmfFloatSizeRecord;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class ReadFooter {
	public static EmfFloatSizeRecord readFooter(StreamReader sourceReader) {
		EmfFloatSizeRecord target = new EmfFloatSizeRecord();
		target.setWidth(sourceReader.readFloat());
		target.setHeight(sourceReader.readFloat());
		return target;
	}
}
