package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

/// <summary>
/// Layers table writer
/// </summary>
public class LayerTableDefaultWriter extends LayerTableWriter
{
    /// <summary>
    /// Initializes a new instance of the <see cref="LayerTableDefaultWriter" /> class.
    /// </summary>
    /// <param name="b">Bit stream to write.</param>
    /// <param name="layerTable">The entity to write.</param>
    /// <param name="context">Context of the object to define limits of the writing data.</param>
    public LayerTableDefaultWriter(CadBitStream b, CadLayerTable layerTable, ObjectContext context)
        {
            // Differs from LayerTableWriter only in writing a default value.
            super(b, layerTable, context);
        }

    /// <inheritdoc />
    @Override
    protected void writeDefaults()
        {
            // The defaults are one zero long, written after the xdata and before the zero int in
            // LayerTableWriter.write. The base hook writes nothing.
            writeLong(0L);
        }
}
