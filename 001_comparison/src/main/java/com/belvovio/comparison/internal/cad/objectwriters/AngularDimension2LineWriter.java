/*
 * Writes a two-line angular dimension through DimensionEntity with the fixed code 24. It appends
 * its block translation and arc and definition points after the shared points, and narrows the
 * dimension type.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2LineAngularDimension;

/**
 * Two-line angular dimension.
 */
public class AngularDimension2LineWriter extends DimensionEntity {
    private final Cad2LineAngularDimension dimension;

    public AngularDimension2LineWriter(CadBitStream stream, Cad2LineAngularDimension dimension, ObjectContext context) {
        super(stream, dimension, context, 24);
        this.dimension = dimension;
    }

    @Override
    protected boolean writePoints() {
        // The shared points come first, then the block translation. The arc definition point
        // follows as X and Y bit doubles only, with no Z. Last come the two definition points, the
        // radius point and the main definition point.
        super.writePoints();
        writeBlockTranslation(dimension.getBlockTranslationVector());

        writeBitDouble(dimension.getAngularArcDefinitionPoint().getX());
        writeBitDouble(dimension.getAngularArcDefinitionPoint().getY());
        write3DPoint(dimension.getDefinitionPoint1());
        write3DPoint(dimension.getDefinitionPoint2());
        write3DPoint(dimension.getRadiusDefinitionPoint());
        write3DPoint(dimension.getDefinitionPoint());
        return true;
    }

    @Override
    protected void writeDimensionType() {
        // The mask clears bits 0 and 1 and everything above bit 15, so 0x07 becomes 0x04.
        this.dimensionType = dimension.getDimensionType() & 0xFFFC;
    }
}
