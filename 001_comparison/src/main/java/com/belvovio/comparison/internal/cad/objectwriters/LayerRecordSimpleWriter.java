/*
 * Writes a layer record in the simple layout: the common fields, then the color as a raw short,
 * then a zero short. Before writing, a negative color is made non-negative on the layer object
 * itself. getStyle and getAttributes derive their values from the layer's flags and color sign.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

/// <summary>
/// Table entry writer of layer object
/// </summary>
public class LayerRecordSimpleWriter extends LayerRecordWriter
{
    public LayerRecordSimpleWriter(CadBitStream b, CadLayerTable layer, ObjectContext context)
        {
            super(b, layer, context);
        }

    /// <inheritdoc />
    @Override
    public void write()
        {
            writeCommonFields();

            // Examples: -5 becomes 5 and -1 becomes 0. The layer is changed in place, so
            // isColorNegative and getAttributes return the new result on later calls.
            if (isColorNegative())
                {
                    if (getLayer().getColorId() < -1)
                        {
                            getLayer().setColorId((short)(getLayer().getColorId() * -1));
                        }
                    else if (getLayer().getColorId() == -1)
                        {
                            getLayer().setColorId((short)0);
                        }
                }

            writeRawShort(getLayer().getColorId());
            writeRawShort((short)0);
        }

    /// <inheritdoc />
    @Override
    protected byte getStyle()
        {
            // The narrowing cast keeps only the low 8 bits of the layer flags.
            return (byte)getLayer().getFlags();
        }

    /// <inheritdoc />
    @Override
    protected short getAttributes()
        {
            // 0 for a negative color, 1 otherwise.
            return (short)(isColorNegative() ? 0 : 1);
        }
}
