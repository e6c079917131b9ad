/*
 * Writes an aligned dimension through DimensionEntity, passing the fixed code 22 to the base. It
 * supplies its own point sequence and a masked dimension type.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;

/**
 * AcDbAlignedDimension.
 */
public class AlignedDimensionWriter extends DimensionEntity {
    private final CadAlignedDimension dimension;

    public AlignedDimensionWriter(CadBitStream stream, CadAlignedDimension dimension, ObjectContext context) {
        super(stream, dimension, context, 22);
        this.dimension = dimension;
    }

    @Override
    protected boolean writePoints() {
        // The insertion point goes ahead of the shared points from super.writePoints. The two
        // definition points and the main definition point follow, so this call order is the field
        // order in the stream.
        writeInsertionPoint(dimension.getInsertionPoint());
        super.writePoints();
        write3DPoint(dimension.getDefinitionPoint1());
        write3DPoint(dimension.getDefinitionPoint2());
        write3DPoint(dimension.getDefinitionPoint());

        writeDouble(0.0); //ext line rotation.
        return true;
    }

    @Override
    protected void writeDimensionType() {
        // The mask clears bit 0 and every bit above 15, so a type of 0x21 becomes 0x20.
        this.dimensionType = dimension.getDimensionType() & 0xFFFE;
    }
}
