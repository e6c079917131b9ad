/*
 * Writes a two-line angular dimension. After the shared dimension groups and its subclass marker,
 * it writes four points: two definition points, a radius definition point and an angular arc
 * definition point. They use groups 13 to 16, each with Y and Z codes ten and twenty higher, such
 * as 13/23/33.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2LineAngularDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class TwoLineAngularDimensionWriter extends DimensionWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        Cad2LineAngularDimension dimension = (Cad2LineAngularDimension) entity;
        super.writeEntityData(entity, writer);

        writer.writeMarker(100, "AcDb2LineAngularDimension");

        writer.writePoint3D(13, 23, 33, dimension.getDefinitionPoint1());
        writer.writePoint3D(14, 24, 34, dimension.getDefinitionPoint2());
        writer.writePoint3D(15, 25, 35, dimension.getRadiusDefinitionPoint());
        writer.writePoint3D(16, 26, 36, dimension.getAngularArcDefinitionPoint());
    }
}
