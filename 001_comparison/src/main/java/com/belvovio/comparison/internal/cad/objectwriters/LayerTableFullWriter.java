package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

/// <summary>
/// Layers table writer
/// </summary>
public class LayerTableFullWriter extends LayerTableStandardWriter
{
	/// <summary>
	/// Initializes a new instance of the <see cref="LayerTableFullWriter" /> class.
	/// </summary>
	/// <param name="b">Bit stream to write.</param>
	/// <param name="layerTable">The entity to write.</param>
	/// <param name="context">Context of the object to define limits of the writing data.</param>
	public LayerTableFullWriter(CadBitStream b, CadLayerTable layerTable, ObjectContext context)
		{
		super(b, layerTable, context);	
		}
		
	/// <inheritdoc />
	@Override
	public void write() 
		{
		// The header precedes the whole base body, and the context is flushed only after the
		// handles are written.
		writeHeader();
		super.write();
		flushContext();
		}


	/// <inheritdoc />
	@Override
	protected void writeTrailer()
		{
		// The trailer is a single false bit, written just before the entry count.
		writeBit(false);
		}

	/// <inheritdoc />
	@Override
	public void writeString(String value)
		{
		writeString2(value);
		}

	@Override
	protected void writeHandles() 
		{
		// Calls advancePosition before the inherited handle loop; LayerRecordFullWriter does the
		// same.
		advancePosition();
		super.writeHandles();
		}
}
