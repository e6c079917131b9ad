/*
 * Writes an arc-length dimension. After DimensionWriterBase writes the shared dimension groups,
 * this class adds the arc dimension subclass marker, the two extension line points, the arc
 * center, a partial flag, the start and end angles, a leader flag and two leader points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArcLengthDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class ArcLengthDimensionWriter extends DimensionWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        CadArcLengthDimension dimension = (CadArcLengthDimension) entity;

        super.writeEntityData(entity, writer);

        writer.writeMarker(100, "AcDbArcDimension");

        writer.writePoint3D(13, 23, 33, dimension.getExtensionLine1Point());
        writer.writePoint3D(14, 24, 34, dimension.getExtensionLine2Point());
        writer.writePoint3D(15, 25, 35, dimension.getArcCenter());
        // The partial flag and the leader flag below are both written through writeShort, as
        // groups 70 and 71.
        writer.writeShort(70, dimension.isPartial());

        writer.writeDouble(40, dimension.getStartAngle());
        writer.writeDouble(41, dimension.getEndAngle());

        writer.writeShort(71, dimension.hasLeader());

        writer.writePoint3D(16, 26, 36, dimension.getLeaderPoint1());
        writer.writePoint3D(17, 27, 37, dimension.getLeaderPoint2());
    }
}
