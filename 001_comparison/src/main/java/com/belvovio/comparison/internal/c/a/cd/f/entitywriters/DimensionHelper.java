/*
 * Writes an aligned dimension on top of DimensionWriterBase: the shared dimension groups, then the
 * aligned subclass marker, then two definition points in groups 13/23/33 and 14/24/34.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class DimensionHelper extends DimensionWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        super.writeEntityData(entity, writer);
        writer.writeMarker(100, "AcDbAlignedDimension");
        this.writeDefinitionPoints((CadAlignedDimension) entity, writer);
    }

    /**
     * Final and package-private, so other writers in this package can call it but no subclass can
     * override it; it writes only the two points, with no marker.
     */
    final void writeDefinitionPoints(CadAlignedDimension alignedDimension, DxfWriter writer)
    {
        writer.writePoint3D(13, 23, 33, alignedDimension.getDefinitionPoint1());
        writer.writePoint3D(14, 24, 34, alignedDimension.getDefinitionPoint2());
    }
}
