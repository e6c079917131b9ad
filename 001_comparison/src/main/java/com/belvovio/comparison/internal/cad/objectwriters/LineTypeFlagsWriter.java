/*
 * Line type writer variant in which writeBit2 writes nothing and shape numbers go out through
 * writeShortValue; all other output comes from LineTypeTextTableWriter.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLineTypeTableObject;

/// <summary>
/// Line type table writer
/// </summary>
public class LineTypeFlagsWriter extends LineTypeTextTableWriter
{
    public LineTypeFlagsWriter(CadBitStream b, CadLineTypeTableObject ltype, ObjectContext context)
    {
        super(b, ltype, context);
    }

    /**
     * Empty override, so the is256 bit is not written for this writer.
     */
    @Override
    protected void writeBit2(boolean is256)
    {
    }

    @Override
    protected void writeShapeNumber(short value)
    {
        writeShortValue(value);
    }
}
