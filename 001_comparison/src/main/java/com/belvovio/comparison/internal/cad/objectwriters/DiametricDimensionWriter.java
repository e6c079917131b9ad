/*
 * Writes a diametric dimension through DimensionEntity with the fixed code 26. It appends a block
 * translation, two points and the leader length, and narrows the dimension type.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDiametricDimension;

public class DiametricDimensionWriter extends DimensionEntity {
    /**
     * The field is protected and not final, so subclasses can read or replace it after
     * construction.
     */
    protected CadDiametricDimension dimension;

    public DiametricDimensionWriter(CadBitStream stream, CadDiametricDimension dimension, ObjectContext context) {
        super(stream, dimension, context, 26);
        this.dimension = dimension;
    }

    @Override
    protected boolean writePoints() {
        // The shared points come first, then the block translation, the radius definition point,
        // the main definition point and finally the leader length as a double.
        super.writePoints();
        writeBlockTranslation(dimension.getBlockTranslationVector());

        write3DPoint(dimension.getRadiusDefinitionPoint());
        write3DPoint(dimension.getDefinitionPoint());
        writeDouble(dimension.getLeaderLength());
        return true;
    }

    @Override
    protected void writeDimensionType() {
        // The mask clears bits 0 and 1 and everything above bit 15, so 0x0B becomes 0x08.
        this.dimensionType = dimension.getDimensionType() & 0xFFFC;
    }
}
