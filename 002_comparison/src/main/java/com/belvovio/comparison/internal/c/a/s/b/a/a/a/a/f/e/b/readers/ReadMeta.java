/*
 * Reads a float scale and an int flag; any positive int enables the entry, while zero or a
 * negative value disables it.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfMetaRecord;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class ReadMeta {
	public static EmfMetaRecord readMeta(StreamReader reader) {
		EmfMetaRecord entry = new EmfMetaRecord();
		entry.setScale(reader.readFloat());
		entry.setEnabled((reader.readInt() > 0));
		return entry;
	}
}
