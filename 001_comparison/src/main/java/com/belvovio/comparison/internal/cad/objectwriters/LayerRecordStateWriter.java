package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

/// <summary>
/// Table entry writer of layer object
/// </summary>
public class LayerRecordStateWriter extends LayerRecordWriter
{
    /// <summary>
    /// Initializes a new instance of the <see cref="LayerRecordStateWriter" /> class.
    /// </summary>
    /// <param name="b">Bit stream to write.</param>
    /// <param name="layer">The entity to write.</param>
    /// <param name="context">Context of the object to define limits of the writing data.</param>
    public LayerRecordStateWriter(CadBitStream b, CadLayerTable layer, ObjectContext context)
        {
            super(b, layer, context);
        }


    @Override
    protected void computeFlags()
            {
            // Writes four bits in this order: flag 0x01, negative colour, flag 0x02, flag 0x04.
            // Example: flags 0x05 with a positive colour give 1, 0, 0, 1.
            short flags = getLayer().getFlags();

            boolean f64 = (flags & 0x01) > 0;
            boolean f16 = (flags & 0x02) > 0;
            boolean f32 = (flags & 0x04) > 0;

            writeBit(f64);
            writeBit(isColorNegative());
            writeBit(f16);
            writeBit(f32);
            }
}
