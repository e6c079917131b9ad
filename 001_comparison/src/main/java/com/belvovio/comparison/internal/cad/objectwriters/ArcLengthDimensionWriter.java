/*
 * Writes an arc-length dimension through DimensionEntity with the fixed code 120. After the shared
 * points it appends the arc points, partial and leader flags, the angles and the leader points.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArcLengthDimension;

public class ArcLengthDimensionWriter extends DimensionEntity {
    private final CadArcLengthDimension dimension;

    public ArcLengthDimensionWriter(CadBitStream stream, CadArcLengthDimension dimension, ObjectContext context) {
        super(stream, dimension, context, 120);
        this.dimension = dimension;
    }

    @Override
    protected boolean writePoints() {
        // The leader points are written whether or not the leader flag is set, so every record has
        // the same layout.
        super.writePoints();
        writeBlockTranslation(dimension.getBlockTranslationVector());
        write3DPoint(dimension.getDimLineArcPoint());
        write3DPoint(dimension.getExtensionLine1Point());
        write3DPoint(dimension.getExtensionLine2Point());
        write3DPoint(dimension.getArcCenter());
        // Only a value of exactly 1 gives a true bit; 0, 2 or any other value writes false.
        writeBit(dimension.isPartial() == 1);
        writeDouble(dimension.getStartAngle());
        writeDouble(dimension.getEndAngle());
        writeBit(dimension.hasLeader() == 1);
        write3DPoint(dimension.getLeaderPoint1());
        write3DPoint(dimension.getLeaderPoint2());
        return true;
    }
}
