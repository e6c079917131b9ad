/*
 * Writes a rotated dimension through DimensionEntity with the fixed code 21. It adds an insertion
 * point, three definition points and two angles converted to radians, and passes the dimension
 * type through unchanged.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRotatedDimension;

/**
 * AcDbRotatedDimension.
 */
public class RotatedDimensionWriter extends DimensionEntity {
    private final CadRotatedDimension dimension;

    public RotatedDimensionWriter(CadBitStream stream, CadRotatedDimension dimension, ObjectContext context) {
        super(stream, dimension, context, 21);
        this.dimension = dimension;
    }

    @Override
    protected boolean writePoints() {
        // The insertion point goes ahead of the shared points from super.writePoints. The three
        // definition points follow, then the extension line angle and the rotation angle.
        writeInsertionPoint(dimension.getInsertionPoint());
        super.writePoints();
        write3DPoint(dimension.getDefinitionPoint1());
        write3DPoint(dimension.getDefinitionPoint2());
        write3DPoint(dimension.getDefinitionPoint());
        // A missing extension line angle is written as 0.0. Angles are held in degrees and written
        // in radians, so 90 becomes about 1.5708.
        writeDouble(AngleConversion.degreesToRadians(NullCoalescer.coalesce(dimension.getExtensionLineAngle(), 0.0)));
        writeDouble(AngleConversion.degreesToRadians(dimension.getRotationAngle()));
        return true;
    }

    @Override
    protected void writeDimensionType() {
        // Unlike the other dimension writers in this package, this one copies the type without
        // masking any bits.
        this.dimensionType = dimension.getDimensionType();
    }
}
