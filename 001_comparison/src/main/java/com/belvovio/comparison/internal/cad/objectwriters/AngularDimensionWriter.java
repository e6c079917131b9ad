/*
 * Writes an angular dimension through DimensionEntity with the fixed code 23. It appends a block
 * translation and four 3D points to the shared points, and narrows the dimension type.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAngularDimension;

/**
 * Angular dimension.
 */
public class AngularDimensionWriter extends DimensionEntity {
    private final CadAngularDimension dimension;

    public AngularDimensionWriter(CadBitStream stream, CadAngularDimension dimension, ObjectContext context) {
        super(stream, dimension, context, 23);
        this.dimension = dimension;
    }

    @Override
    protected boolean writePoints() {
        // The order is shared points, block translation, definition point, then the right-bottom,
        // right-top and left-bottom points.
        super.writePoints();
        writeBlockTranslation(dimension.getBlockTranslationVector());
        write3DPoint(dimension.getDefinitionPoint());

        write3DPoint(dimension.getRightBottomPoint());
        write3DPoint(dimension.getRightTopPoint());
        write3DPoint(dimension.getLeftBottomPoint());
        return true;
    }

    @Override
    protected void writeDimensionType() {
        // The mask clears bits 0 and 2 and everything above bit 15, so 0x07 becomes 0x02.
        this.dimensionType = dimension.getDimensionType() & 0xFFFA;
    }
}
