package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

/// <summary>
/// Layers table entries writer
/// </summary>
public class LayerTableEntriesWriter extends LayerTableWriter {
	/**
	 * Initializes a new instance of the {@link LayerTableEntriesWriter} class.
	 *
	 * @param b
	 *            Bit stream to write.
	 * @param layerTable
	 *            The entity to write.
	 * @param context
	 *            Context of the object to define limits of the writing data.
	 */
	public LayerTableEntriesWriter(CadBitStream b, CadLayerTable layerTable, ObjectContext context) {
		// Adds nothing to LayerTableWriter; LayerTableStandardWriter extends it to supply the
		// extra-entries bit.
		super(b, layerTable, context);
	}
}
