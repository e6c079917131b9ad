/*
 * Reads the older line type layout: label fields via readFields, a fixed-length description read
 * with length 48, byte-sized alignment and element count, a raw-double pattern length and one
 * raw-double dash length per element. It bypasses hasExtraData and readTrailer, so no element
 * objects, shape texts or handles are filled.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLineTypeTableObject;

public class LineTypeR12Reader extends LineTypeObjectReader {

	public LineTypeR12Reader(CadLineTypeTableObject lineTypeTable, int offset, ObjectContext context) {
		super(lineTypeTable, offset, context);
	}

	@Override
	public void read() {
		readFields();
		getLineTypeTable().setName(label);
		getLineTypeTable().setDescription(readFixedText(getVersion(), 48));
		getLineTypeTable().setAlignmentCode((short) (readRowChar() & 0xFF));
		getLineTypeTable().setNumberOfLinetypeElements((short) (readRowChar() & 0xFF));
		// Here the pattern length comes after the element count, the reverse of the order used in
		// hasExtraData.
		getLineTypeTable().setPatternLength(readRowDouble());

		for (int i = 0; i < getLineTypeTable().getNumberOfLinetypeElements(); i++)
		{
			getLineTypeTable().getDashDotLengths().addItem(readRowDouble());
		}
	}
}
