/*
 * Turns one row of a StringValueReader into a StyleState. It matches each header name in names
 * against a fixed six-entry lookup and calls the matching setter with that column's value, read as
 * the type the setter needs. A name's index in names is also its column index in the reader.
 */
package com.belvovio.comparison.internal.core.engine.model;

import com.belvovio.comparison.internal.core.engine.model.runtime.operators.FieldLookup;

final class RecordReader implements Source3 {

	private final String[] names;

	RecordReader(String[] names) {
		this.names = names;
	}

	public final StyleState parse(StringValueReader reader) {
		StyleState info = new StyleState();
		// The loop starts at 1, so column 0 is never mapped. A name whose lookup index falls
		// outside 0–5 is skipped, and a repeated name overwrites the earlier value.
		for (int i = 1; i < this.names.length; i++) {
			int fieldIndex = LOOKUP.indexOf(this.names[i]);
			if (fieldIndex == 0)
				info.setCount(reader.getIntAt(i));
			else if (fieldIndex == 1)
				info.setDepth(reader.getIntAt(i));
			else if (fieldIndex == 2)
				info.setOrder(reader.getIntAt(i));
			else if (fieldIndex == 3)
				info.setFillFormat(reader.getSizeAt(i).copy());
			else if (fieldIndex == 4)
				info.setLineFormat(reader.getColorAt(i).toPen());
			else if (fieldIndex == 5)
				info.setLabel(reader.getTextAt(i));
		}
		return info;
	}

	@Override
	public Object read(StringValueReader r) {
		return this.parse(r);
	}

	private static final FieldLookup LOOKUP = new FieldLookup(EncodedStrings.decode(new byte[] {}),
			EncodedStrings.decode(new byte[] {}),
			EncodedStrings.decode(new byte[] {}),
			EncodedStrings.decode(new byte[] {}),
			EncodedStrings.decode(new byte[] {}),
			EncodedStrings.decode(new byte[] {}));

}
