/*
 * Layer table layout whose postamble is a single bit, read and discarded, and written back as
 * false.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLayerTable;

public class LayerTableLegacyReader extends LayerTableSimpleReader {
	public LayerTableLegacyReader(CadLayerTable layerTable, int offset, ObjectContext context) {
		super(layerTable, offset, context);
	}

	@Override
	protected void readPostamble() {
		readBit();
	}

	@Override
	protected void writePostamble() {
		Writer.writeBit(false);
	}
}
