/*
 * Layer table layout that adds nothing: it reads and writes exactly the fields of
 * LayerTableObjectReader and is the base of LayerTableLegacyReader.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLayerTable;

public class LayerTableSimpleReader extends LayerTableObjectReader {
	public LayerTableSimpleReader(CadLayerTable layerTable, int offset, ObjectContext context) {
		super(layerTable, offset, context);
	}
}
