/*
 * Reads an int count and then path data through PathReader2 into a fill source.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.emf.model.EmfFillSource;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadSection {
	public static EmfFillSource readSection(StreamReader reader) {
		EmfFillSource section = new EmfFillSource();
		section.setCount(reader.readInt());
		section.setSource(PathReader2.readPathData(reader));
		return section;
	}
}
