/*
 * Line type layout that reads a real flags short, where LineTypeTextReader returns 0 without
 * reading. It reads no bit for the inverted flag, so that flag is always false.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLineTypeTableObject;

public class LineTypeLegacyReader extends LineTypeTextReader {

	public LineTypeLegacyReader(CadLineTypeTableObject lineTypeTable, int offset, ObjectContext context) {
		super(lineTypeTable, offset, context);
	}

	@Override
	protected short readFlags() {
		return readBitShort();
	}

	@Override
	protected boolean readBitFlag() {
		return false;
	}
}
