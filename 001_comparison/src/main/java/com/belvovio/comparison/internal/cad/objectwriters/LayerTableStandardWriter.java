package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

/// <summary>
/// Layers table writer
/// </summary>
public class LayerTableStandardWriter extends LayerTableEntriesWriter
{
	/// <summary>
	/// Initializes a new instance of the <see cref="LayerTableStandardWriter" /> class.
	/// </summary>
	/// <param name="b">Bit stream to write.</param>
	/// <param name="layerTable">The entity to write.</param>
	/// <param name="context">Context of the object to define limits of the writing data.</param>
	public LayerTableStandardWriter(CadBitStream b, CadLayerTable layerTable, ObjectContext context)
		{
		super(b, layerTable, context);
		
		}

	/// <inheritdoc />
	@Override
	protected void writeExtraEntries()
		{
		// Writes true when no code-3 hard-owner handle is listed. It reads the entries, so
		// resolveReferences must run before write; otherwise the bit is always true.
		writeBit(getEntries().find(new Predicate2<CadHandleInfo>() {
			@Override
			public boolean matches(CadHandleInfo e) {
				return e.getCode() == 3;
			}
			}) == null);
		}
}
