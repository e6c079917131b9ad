package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadValueCodec;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

/// <summary>
/// Table entry writer of layer object
/// </summary>
public class LayerRecordFlagsWriter extends LayerRecordWriter
{
    /// <summary>
    /// Initializes a new instance of the <see cref="LayerRecordFlagsWriter" /> class.
    /// </summary>
    /// <param name="b">Bit stream to write.</param>
    /// <param name="layer">The entity to write.</param>
    /// <param name="context">Context of the object to define limits of the writing data.</param>
    public LayerRecordFlagsWriter(CadBitStream b, CadLayerTable layer, ObjectContext context)
        {
            super(b, layer, context);
        }

		@Override
	protected void computeFlags()
	{
		// Maps the layer flags into one short: 0x01 to bit 0, 0x02 to bit 2, 0x04 to bit 3,
		// negative colour to bit 1, plot flag to bit 4. Example: flags 0x03 with a negative colour
		// give 7 before the line weight.
		short flags = 0;

		short layerFlags = getLayer().getFlags();
		if ((layerFlags & 0x01) != 0)
		{
			flags |= 1;
		}

			if ((layerFlags & 0x02) != 0)
			{
				flags |= 1 << 2;
			}

			if ((layerFlags & 0x04) != 0)
			{
				flags |= 1 << 3;
			}

			if (isColorNegative())
			{
				flags |= 1 << 1;
			}

			// A null plot flag counts as false.
			if (NullCoalescer.coalesce(getLayer().getPlotFlag(), false).booleanValue())
			{
				flags |= 1 << 4;
			}

			// The packed line weight is OR-ed over the flag bits.
			flags |= CadValueCodec.packLength(getLayer().getLineWeight());

			writeShortValue(flags);

	}
}
