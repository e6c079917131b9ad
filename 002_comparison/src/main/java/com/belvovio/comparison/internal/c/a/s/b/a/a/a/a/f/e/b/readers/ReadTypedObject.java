/*
 * Reads a type index and dispatches on it to build the segment's target object.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.emf.model.EmfBoundsRecord;
import com.belvovio.comparison.internal.emf.model.EmfObjectBase;
import com.belvovio.comparison.internal.emf.model.EmfPathSegment;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadTypedObject {
	public static EmfPathSegment readObject(StreamReader reader) {
		EmfPathSegment result = new EmfPathSegment();
		result.setIndex(reader.readInt());
		EmfObjectBase target = null;
		// Indices 1 to 5 map to EntryFactory kinds 0 to 4. 0x10000000 makes a bounds record
		// without reading any bytes, and 0x10000001 reads a section.
		switch (result.getIndex())
		{
			case 0x00000001:
				target = ((new EntryFactory(0)).read(reader));
				break;
			case 0x00000002:
				target = ((new EntryFactory(1)).read(reader));
				break;
			case 0x00000003:
				target = ((new EntryFactory(2)).read(reader));
				break;
			case 0x00000004:
				target = ((new EntryFactory(3)).read(reader));
				break;
			case 0x00000005:
				target = ((new EntryFactory(4)).read(reader));
				break;
			case 0x10000000:
				target = new EmfBoundsRecord();
				break;
			case 0x10000001:
				target = ReadSection.readSection(reader);
				break;
		}

		// Any other index leaves the target null while the index is still recorded, and no further
		// bytes are read.
		result.setTarget(target);
		return result;
	}
}
