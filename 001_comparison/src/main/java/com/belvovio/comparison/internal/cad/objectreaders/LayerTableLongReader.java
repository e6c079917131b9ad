/*
 * Layer table layout with a raw long as its preamble. The value read is discarded, and 0 is
 * written in its place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLayerTable;

public class LayerTableLongReader extends LayerTableObjectReader {
	public LayerTableLongReader(CadLayerTable layerTable, int offset, ObjectContext context) {
		super(layerTable, offset, context);
	}

	@Override
	protected void readPreamble() {
		readRowLong();
	}

	@Override
	protected void writePreamble() {
		Writer.writeRowLong(0L);
	}
}
